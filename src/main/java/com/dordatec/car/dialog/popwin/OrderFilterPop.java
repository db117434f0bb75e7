/*
 * Shows a full-width order filter panel under an anchor view, with start and end time fields, a
 * section list of status and type options, a reset button and a confirm button. The adapter's
 * items 1 and 3 carry the status options (single choice) and the type options (multiple choice,
 * where option 0 means "all"). Their selection flags are changed in place and redrawn with
 * notifyDataSetChanged. The shared timePickerView field acts as a guard: while a picker is open,
 * any tap on the panel's controls only closes it. Confirm turns the choices into code strings for
 * OnOrderFilterListener and closes the panel.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.dordatec.car.R;
import com.dordatec.car.bean.adapter.OrderFilterSection;
import com.dordatec.car.ui.adapter.OrderFilterAdapter;
import com.dordatec.car.utils.ToastUtil;
import com.dordatec.car.view.fonts.TTFTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderFilterPop {

    private Activity activity;
    private View currentView;
    private final LayoutInflater mLayoutInflater;

    /**
     * Non-null only while a picker built by showSelectTime is alive; it is nulled on each
     * dismissal path in this class so the next tap opens a fresh picker.
     */
    private TimePickerView timePickerView;//时间选择器
    private OrderFilterAdapter orderFilterAdapter;
    /**
     * Optional; confirm skips the callback when it is null.
     */
    private OnOrderFilterListener onOrderItemFilterListener;

    public void setOnOrderFilterListener(OnOrderFilterListener onOrderItemFilterListener) {
        this.onOrderItemFilterListener = onOrderItemFilterListener;
    }

    public OrderFilterPop(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        this.mLayoutInflater = LayoutInflater.from(activity);
    }

    private PopupWindow mPopupWindow;

    /**
     * Builds a new view and adapter on each call; the handlers index the adapter at 1 and 3, so
     * allData must have at least four items, with option lists in t at those positions.
     */
    public void showPopupWindow(List<OrderFilterSection> allData) {
        View view = mLayoutInflater.inflate(R.layout.pop_order_filter, null);
        TTFTextView tv_start_time = view.findViewById(R.id.tv_start_time);
        TTFTextView tv_end_time = view.findViewById(R.id.tv_end_time);
        TTFTextView tv_reset = view.findViewById(R.id.tv_reset);
        TTFTextView tv_define = view.findViewById(R.id.tv_define);
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while the picker is showing closes it instead of opening a second one, so
                // a second tap is needed to open it.
                if (timePickerView != null && timePickerView.isShowing()) {
                    timePickerView.dismiss();
                    timePickerView = null;
                    return;
                }
                showSelectTime(tv_start_time, true);
            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timePickerView != null && timePickerView.isShowing()) {
                    timePickerView.dismiss();
                    timePickerView = null;
                    return;
                }
                showSelectTime(tv_end_time, false);
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重置
                tv_start_time.setText(R.string.start_time);
                // The time fields are reset before the picker check, so a tap with a picker open
                // clears the times and closes the picker but leaves the option lists unchanged.
                tv_start_time.setSelected(false);
                tv_end_time.setText(R.string.time_end);
                tv_end_time.setSelected(false);
                if (timePickerView != null && timePickerView.isShowing()) {
                    timePickerView.dismiss();
                    timePickerView = null;
                    return;
                }
                OrderFilterSection orderStatusOrFilterSection = orderFilterAdapter.getItem(1);
                OrderFilterSection orderTypeOrFilterSection = orderFilterAdapter.getItem(3);
                List<OrderFilterSection.OrderFilterSelect> orderStatusList = orderStatusOrFilterSection.t;
                List<OrderFilterSection.OrderFilterSelect> orderTypeList = orderTypeOrFilterSection.t;
                // Restores the defaults: only the first option of each list stays selected.
                for (int i = 0; i < orderStatusList.size(); i++) {
                    if (i == 0) {
                        orderStatusList.get(i).setSelected(true);
                    } else {
                        orderStatusList.get(i).setSelected(false);
                    }
                }
                for (int i = 0; i < orderTypeList.size(); i++) {
                    if (i == 0) {
                        orderTypeList.get(i).setSelected(true);
                    } else {
                        orderTypeList.get(i).setSelected(false);
                    }
                }
                orderFilterAdapter.notifyDataSetChanged();
            }
        });
        tv_define.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timePickerView != null && timePickerView.isShowing()) {
                    timePickerView.dismiss();
                    timePickerView = null;
                    return;
                }
                //筛选，选中数据
                String startTime = tv_start_time.getText().toString();
                String endTime = tv_end_time.getText().toString();
                // A field still showing its placeholder text counts as unset and is sent as an
                // empty string.
                if (startTime.equals(activity.getString(R.string.start_time))) {
                    startTime = "";
                }
                if (endTime.equals(activity.getString(R.string.time_end))) {
                    endTime = "";
                }
                // Both times or neither are required; a lone start or end time shows a toast and
                // keeps the panel open.
                if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    ToastUtil.showToast(activity, R.string.select_time_end);
                    return;
                }
                if (!TextUtils.isEmpty(endTime) && TextUtils.isEmpty(startTime)) {
                    ToastUtil.showToast(activity, R.string.select_start_time);
                    return;
                }
                StringBuilder orderTypeText = new StringBuilder();
                String orderStatus = "";
                OrderFilterSection orderStatusOrFilterSection = orderFilterAdapter.getItem(1);
                OrderFilterSection orderTypeOrFilterSection = orderFilterAdapter.getItem(3);
                List<OrderFilterSection.OrderFilterSelect> orderStatusList = orderStatusOrFilterSection.t;
                // Maps the status option index to a code: 0→"1", 1→"2", 2→"3", 3→"0". If nothing
                // is selected, as after picking a time, the code stays "". If several were
                // selected, the last one wins.
                for (int i = 0; i < orderStatusList.size(); i++) {
                    if (orderStatusList.get(i).isSelected()) {
                        if (i == 0) {
                            orderStatus = "1";
                        } else if (i == 1) {
                            orderStatus = "2";
                        } else if (i == 2) {
                            orderStatus = "3";
                        } else if (i == 3) {
                            orderStatus = "0";
                        }
                    }
                }
                List<OrderFilterSection.OrderFilterSelect> orderTypeList = orderTypeOrFilterSection.t;
                for (int i = 0; i < orderTypeList.size(); i++) {
                    boolean select = orderTypeList.get(i).isSelected();
                    // Option 0 ("all") adds nothing, so selecting it gives an empty type string.
                    if (i == 0) {
                        if (select) {
                            orderTypeText = new StringBuilder();
                        }
                        continue;
                    }
                    // Options 1 to 4 add their own index as the code; higher indexes are ignored.
                    // For example, options 2 and 4 build "2,4,".
                    if (select) {
                        if (i == 1) {
                            orderTypeText.append("1").append(",");
                        } else if (i == 2) {
                            orderTypeText.append("2").append(",");
                        } else if (i == 3) {
                            orderTypeText.append("3").append(",");
                        } else if (i == 4) {
                            orderTypeText.append("4").append(",");
                        }
                    }
                }
                String orderType = orderTypeText.toString();
                if (!TextUtils.isEmpty(orderType)) {
                    // Drops the trailing comma, so "2,4," becomes "2,4"; an empty string stays
                    // empty.
                    orderType = orderType.substring(0, orderType.length() - 1);
                }
                if (onOrderItemFilterListener != null) {
                    // Times are sent either as "yyyy-MM-dd HH:00:00" strings from the picker or as
                    // "".
                    onOrderItemFilterListener.onOrderFilter(orderStatus, orderType, startTime, endTime);
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        //筛选列表
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        orderFilterAdapter = new OrderFilterAdapter(allData);
        recyclerView.setAdapter(orderFilterAdapter);
        orderFilterAdapter.setOnOrderItemFilterListener(new OrderFilterAdapter.OnOrderItemFilterListener() {
            @Override
            public void onOrderGroupItem(View view, int groupPosition, int childPosition) {
                //分组内的子条目点击
                if (timePickerView != null && timePickerView.isShowing()) {
                    timePickerView.dismiss();
                    timePickerView = null;
                    return;
                }
                OrderFilterSection orderOrFilterSection = orderFilterAdapter.getItem(groupPosition);
                // Status is single choice: only the tapped child stays selected.
                if (groupPosition == 1) {
                    //单选
                    List<OrderFilterSection.OrderFilterSelect> orderStatusList = orderOrFilterSection.t;
                    for (int i = 0; i < orderStatusList.size(); i++) {
                        orderStatusList.get(i).setSelected(i == childPosition);
                    }
                } else if (groupPosition == 3) {
                    List<OrderFilterSection.OrderFilterSelect> orderTypeList = orderOrFilterSection.t;
                    //多选
                    if (childPosition == 0) {
                        //第一个选中的话，其它的全部取消
                        orderTypeList.get(0).setSelected(true);
                        for (int i = 1; i < orderTypeList.size(); i++) {
                            orderTypeList.get(i).setSelected(false);
                        }
                    } else {
                        orderTypeList.get(0).setSelected(false);//取消第一个
                        //取反
                        orderTypeList.get(childPosition).setSelected(!orderTypeList.get(childPosition).isSelected());
                    }
                }
                orderFilterAdapter.notifyDataSetChanged();
            }
        });
        // Full width, content height, focusable. The empty ColorDrawable gives the window a
        // transparent, non-null background before it is shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAsDropDown(currentView, 0, 0);
    }

    /**
     * Returns the adapter's data with its current selection flags. Valid only after
     * showPopupWindow, which creates orderFilterAdapter.
     */
    public List<OrderFilterSection> getAllData() {
        return orderFilterAdapter.getData();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Opens an hour-precision date picker dialog for one time field. A chosen time is written into
     * tvTime and clears every status option's selected and click flags.
     */
    private void showSelectTime(TTFTextView tvTime, boolean isStartTime) {
        // Start and end fields use different dialog layouts; both must contain a tv_define view,
        // since customLayout looks it up.
        int dateLayoutResId = isStartTime ? R.layout.dialog_select_start_time : R.layout.dialog_select_end_time;
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Calendar curCal = Calendar.getInstance();
        int curYear = curCal.get(Calendar.YEAR);
        int curMonth = curCal.get(Calendar.MONTH);
        int curDay = curCal.get(Calendar.DAY_OF_MONTH);
        int hour = curCal.get(Calendar.HOUR_OF_DAY);
        curCal.get(Calendar.MINUTE);
        Calendar selectedDate = Calendar.getInstance();
        // The picker opens on the current hour, which is also the top of the allowed range.
        selectedDate.set(curYear, curMonth, curDay, hour, 0, 0);//当前所选时间，显示在范围内
        //最小时间限制
        startDate.set(2020, 0, 1, 0, 0, 0);
        //最大时间限制
        endDate.set(curYear, curMonth, curDay, hour, 0, 0);
        timePickerView = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats only up to the hour; minutes and seconds are appended as a literal
                // ":00:00", matching the picker having no minute or second columns.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
                String selectTime = TimeUtils.date2String(date, sdf);
                tvTime.setSelected(true);
                tvTime.setText(selectTime + ":00:00");
                //选择时间后，清空第二个条目的筛选状态
                if (orderFilterAdapter != null) {
                    // Choosing a time leaves no status option selected, so a confirm afterwards
                    // sends an empty status code unless the user picks a status again.
                    OrderFilterSection orderStatusFilterSection = orderFilterAdapter.getItem(1);
                    if (orderStatusFilterSection != null) {
                        List<OrderFilterSection.OrderFilterSelect> orderStatusList = orderStatusFilterSection.t;
                        for (int i = 0; i < orderStatusList.size(); i++) {
                            orderStatusList.get(i).setSelected(false);
                            orderStatusList.get(i).setClick(false);
                        }
                        orderFilterAdapter.notifyDataSetChanged();
                    }
                }
            }
        }).setShowCurrentHour(false)
                .setDate(selectedDate)//当前所选时间，显示在范围内
                .setRangDate(startDate, endDate)
                .setLayoutRes(dateLayoutResId, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件
                        TTFTextView tv_define = v.findViewById(R.id.tv_define);
                        tv_define.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确定选择时间
                                timePickerView.returnData();
                                timePickerView.dismiss();
                                timePickerView = null;
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel(activity.getString(R.string.year),
                        activity.getString(R.string.month),
                        activity.getString(R.string.day),
                        activity.getString(R.string.hour),
                        activity.getString(R.string.minutes),
                        activity.getString(R.string.sec))
                .setLineSpacingMultiplier(3f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(activity.getResources().getColor(R.color.bge3))
                .isDialog(true)
                .build();
        // The picker is stored in the field before it is shown, so the panel's click handlers can
        // detect and close it.
        timePickerView.show();
    }

    /**
     * Receives the status code, the comma-joined type codes and the two time strings; each may be
     * empty.
     */
    public interface OnOrderFilterListener {
        void onOrderFilter(String orderStatus, String orderType, String startTime, String endTime);
    }

}
