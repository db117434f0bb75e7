/*
 * Shows a drop-down order filter built from sections, but only reads and edits the section at
 * adapter position 1, as a multi-select list whose item 0 means all. Taps in that section keep
 * item 0 exclusive of the others, and reset returns to item 0 alone. Confirm turns the selected
 * items into a comma-separated code string, passes it as the second listener argument with an
 * empty first argument, then dismisses. The section list must hold at least two sections.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.bean.adapter.OrderFilterSection;
import com.dordatec.car.ui.adapter.OrderFilterAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

/**
 * @Description 订单筛选
 */
public class FindcarOrderFilterPop {

    private PopupWindow mPopupWindow;
    private Activity activity;
    private View currentView;
    private OrderFilterAdapter orderFilterAdapter;
    private final LayoutInflater mLayoutInflater;
    /**
     * Called only from the confirm button; may be unset, in which case confirm just dismisses.
     */
    private OnOrderFilterListener onOrderItemFilterListener;

    public void setOnOrderFilterListener(OnOrderFilterListener onOrderItemFilterListener) {
        this.onOrderItemFilterListener = onOrderItemFilterListener;
    }

    public FindcarOrderFilterPop(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(this.activity);
    }

    /**
     * The custom order-time block is always hidden by this popup.
     */
    public void showPopupWindow(List<OrderFilterSection> orderFilterList) {
        View view = mLayoutInflater.inflate(R.layout.pop_order_filter, null);
        LinearLayout llCustomTime = view.findViewById(R.id.ll_custom_order_time);
        llCustomTime.setVisibility(View.GONE);
        TTFTextView tvReset = view.findViewById(R.id.tv_reset);
        TTFTextView tvDefine = view.findViewById(R.id.tv_define);

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset touches only section 1; other sections keep their state, and the popup
                // stays open.
                OrderFilterSection lastOrderFilterSection = orderFilterAdapter.getItem(1);
                List<OrderFilterSection.OrderFilterSelect> lastOrderSelectList = lastOrderFilterSection.t;
                for (int i = 0; i < lastOrderSelectList.size(); i++) {
                    if (i == 0) {
                        lastOrderSelectList.get(i).setSelected(true);
                    } else {
                        lastOrderSelectList.get(i).setSelected(false);
                    }
                }
                orderFilterAdapter.notifyDataSetChanged();
            }
        });
        tvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected item at index 1 to 6 maps to a fixed code, appended with a
                // trailing comma. Index 0 being selected only resets the builder, and since it is
                // visited first, later selected items are still appended. Items past index 6 add
                // nothing. For example, items 1 and 4 selected give "1,3,".
                StringBuilder stringBuffer = new StringBuilder();

                OrderFilterSection lastOrderFilterSection = orderFilterAdapter.getItem(1);
                List<OrderFilterSection.OrderFilterSelect> lastOrderSelectList = lastOrderFilterSection.t;
                for (int i = 0; i < lastOrderSelectList.size(); i++) {
                    boolean selected = lastOrderSelectList.get(i).isSelected();
                    if (i == 0) {
                        if (selected) {  //全部不筛选
                            stringBuffer = new StringBuilder();
                        }
                    } else {
                        if (selected) {
                            if (i == 1) {
                                stringBuffer.append("1");
                                stringBuffer.append(",");
                            } else if (i == 2) {
                                stringBuffer.append("2");
                                stringBuffer.append(",");
                            } else if (i == 3) {
                                stringBuffer.append("6");
                                stringBuffer.append(",");
                            } else if (i == 4) {
                                stringBuffer.append("3");
                                stringBuffer.append(",");
                            } else if (i == 5) {
                                stringBuffer.append("4");
                                stringBuffer.append(",");
                            } else if (i == 6) {
                                stringBuffer.append("7");
                                stringBuffer.append(",");
                            }
                        }
                    }
                }
                String status = stringBuffer.toString();
                // Drops the trailing comma, so "1,3," becomes "1,3"; with nothing appended, the
                // string stays empty.
                if (!TextUtils.isEmpty(status)) {
                    status = status.substring(0, status.length() - 1);
                }
                if (onOrderItemFilterListener != null) {
                    // orderStatus is always passed as an empty string here.
                    onOrderItemFilterListener.onOrderFilter("", status);
                }

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
        RecyclerView rvData = view.findViewById(R.id.recyclerView);
        rvData.setLayoutManager(new LinearLayoutManager(activity));
        orderFilterAdapter = new OrderFilterAdapter(orderFilterList);
        rvData.setAdapter(orderFilterAdapter);
        orderFilterAdapter.setOnOrderItemFilterListener(new OrderFilterAdapter.OnOrderItemFilterListener() {
            @Override
            public void onOrderGroupItem(View view, int groupPosition, int itemPosition) {
                OrderFilterSection itemBean = orderFilterAdapter.getItem(groupPosition);
                if (groupPosition == 1) {
                    List<OrderFilterSection.OrderFilterSelect> lastOrderSelectList = itemBean.t;
                    if (itemPosition == 0) {
                        lastOrderSelectList.get(0).setSelected(true);
                        for (int j = 1; j < lastOrderSelectList.size(); j++) {
                            lastOrderSelectList.get(j).setSelected(false);
                        }
                    } else {
                        lastOrderSelectList.get(0).setSelected(false);
                        lastOrderSelectList.get(itemPosition).setSelected(!lastOrderSelectList.get(itemPosition).isSelected());
                    }
                }
                orderFilterAdapter.notifyDataSetChanged();
            }
        });

        // 创建PopupWindow，宽度铺满，高度自适应
        this.mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置显示的位置
        this.mPopupWindow.showAsDropDown(this.currentView, 0, 0);
    }

    /**
     * Needs a prior showPopupWindow, since the adapter is created there.
     */
    public List<OrderFilterSection> getAllData() {
        return orderFilterAdapter.getData();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Callback for the confirm button; payState holds the selected codes joined by commas, or an
     * empty string.
     */
    public interface OnOrderFilterListener {

        /**
         * @param payState 多个以","号分割
         */
        void onOrderFilter(String orderStatus, String payState);
    }
}
