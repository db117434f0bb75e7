/*
 * Shows a drop-down list of car colours, grouped into an exterior section and an interior section,
 * and reports the user's choice through a listener. showPopupWindow must run first, because it
 * builds the adapter and the PopupWindow that the other methods use. createList turns the flat
 * bean list into header and item rows, and makes sure each non-empty group has a selected item. It
 * also sets hasOutColor, which the item-click handler later checks. Paging is handled outside: the
 * adapter's load-more request is forwarded to an external listener, and the caller feeds each page
 * back through showMoreData, loadMoreFail or loadMoreEnd.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.adapter.SelectColorPlatSection;
import com.dordatec.car.bean.base.PageBean;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.ui.adapter.PlatAllColorAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The class registers itself with the adapter as its load-more listener, and only relays those
 * requests to requestLoadMoreListener.
 */
public class PlatColorFilterPop implements BaseQuickAdapter.RequestLoadMoreListener {
    private Activity activity;
    private final LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;

    private View currentView;
    private PlatAllColorAdapter platAllColorAdapter;

    private BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener;
    private OnClickDialogOrFragmentViewListener<List<SelectColorPlatSection>> onClickDialogOrFragmentViewListener;

    public void
    setOnClickDialogOrFragmentViewListener(OnClickDialogOrFragmentViewListener<List<SelectColorPlatSection>> onClickDialogOrFragmentViewListener) {
        this.onClickDialogOrFragmentViewListener = onClickDialogOrFragmentViewListener;
    }

    /**
     * currentView is the anchor the popup drops down from; the activity is kept for string
     * resources and the list's layout manager.
     */
    public PlatColorFilterPop(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(activity);
    }


    /**
     * Each call inflates fresh content, and creates a new adapter and a new PopupWindow that
     * replace the fields. Those fields are what getAllData, showMoreData and the click handlers
     * work on.
     */
    public void showPopupWindow(List<CarColorBean> carColorBeans) {
        // 一个自定义的布局，作为显示的内容
        View contentView = mLayoutInflater.inflate(R.layout.pop_car_color_filter, null);
        TTFTextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        // With ten or more beans the colour area is fixed at 60% of the screen height and the full
        // screen width, so the list scrolls instead of growing; for example, a 2000 px tall screen
        // gives a height of 1200 px.
        if (carColorBeans != null && carColorBeans.size() >= 10) {
            LinearLayout ll_color = contentView.findViewById(R.id.ll_color);
            ViewGroup.LayoutParams layoutParams = ll_color.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.6D);
            layoutParams.width = ScreenUtils.getScreenWidth();
            ll_color.setLayoutParams(layoutParams);
        }

        // Cancel reports a null payload, so the listener can tell it apart from a real selection,
        // and then closes the popup.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(v, null);
                }
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        platAllColorAdapter = new PlatAllColorAdapter();
        platAllColorAdapter.setEmptyView(R.layout.layout_empty_data, recyclerView);
        // Because this instance is the load-more listener, scrolling to the end calls
        // onLoadMoreRequested, which hands the request to the external listener.
        platAllColorAdapter.setOnLoadMoreListener(this, recyclerView);
        // createList has to run before the click handler can fire, because it sets hasOutColor; a
        // null input list gives null data here.
        List<SelectColorPlatSection> dataList = createList(carColorBeans);
        platAllColorAdapter.setNewData(dataList);

        recyclerView.setAdapter(platAllColorAdapter);

        platAllColorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SelectColorPlatSection selectColorPlatSection = platAllColorAdapter.getItem(position);
                // Header rows carry no bean and cannot be picked.
                if (selectColorPlatSection == null) return;
                if (selectColorPlatSection.isHeader) return;
                CarColorBean carColorBean = selectColorPlatSection.t;

                if (carColorBean == null) return;

                // 先处理 选中数据
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    SelectColorPlatSection item = platAllColorAdapter.getItem(i);
                    if (item == null) continue;
                    CarColorBean item1 = item.t;
                    if (item1 == null) continue;

                    // 同类型
                    if (carColorBean.getCarColorType() == item1.getCarColorType()) {
                        item1.setSelect(i == position);
                    }
                }
                // A full refresh is used because any number of rows in the group may have changed
                // their selected flag.
                platAllColorAdapter.notifyDataSetChanged();


                // 有外观色时，必须有选中的外观色才回调
                boolean haveSelect = false;
                // When an exterior group exists, the callback fires only if some type-2 bean is
                // selected. Otherwise the method returns early and the popup stays open with the
                // new selection shown.
                if (hasOutColor) {
                    // 判断有选中
                    for (SelectColorPlatSection selectColorPlatSection2 : platAllColorAdapter.getData()) {
                        CarColorBean carColorBean1 = selectColorPlatSection2.t;
                        if (carColorBean1 != null && carColorBean1.getCarColorType() == 2) {
                            if (carColorBean1.isSelect()) {
                                // 选中有颜色
                                haveSelect = true;
                                break;
                            }
                        }
                    }

                    if (!haveSelect) {
                        // 没有选中颜色
                        return;
                    }
                }


                // The listener receives the whole section list, headers included, and reads the
                // chosen colours from each bean's selected flag.
                if (onClickDialogOrFragmentViewListener != null) {
                    onClickDialogOrFragmentViewListener.onClickView(view, platAllColorAdapter.getData());
                }

                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }

        });

        // The popup is focusable, spans the full width and wraps its height. An empty
        // ColorDrawable, which is transparent, is set as its background before it is shown below
        // the anchor with no offset.
        mPopupWindow = new PopupWindow(
                contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());

        // 显示
        mPopupWindow.showAsDropDown(currentView, 0, 0);
    }

    /**
     * These flags are reset at the start of createList and set to true there, so they describe the
     * most recently built list.
     */
    private boolean hasOutColor;
    private boolean hasIntColor;

    /**
     * Beans of type 1 go to the interior group and every other type goes to the exterior group. If
     * a non-empty group has nothing selected, its first bean is selected, which changes the
     * caller's beans. The exterior rows come first, then the interior rows, each group under its
     * own header. For example, [A(1), B(2), C(3)] with nothing selected becomes [exterior header,
     * B*, C, interior header, A*].
     */
    private List<SelectColorPlatSection> createList(List<CarColorBean> carColorBeans) {
        hasOutColor = false;
        hasIntColor = false;
        // The flags are cleared before this return, so a null input leaves both groups marked
        // absent.
        if (carColorBeans == null) return null;

        List<SelectColorPlatSection> mSectionData = new ArrayList<>();


        List<CarColorBean> interList = new ArrayList<>();
        List<CarColorBean> exterList = new ArrayList<>();

        for (CarColorBean carColorBean : carColorBeans) {
            if (carColorBean.getCarColorType() == 1) {
                interList.add(carColorBean);
                continue;
            }
            exterList.add(carColorBean);
        }

        // 如果内饰色不为空，再去选中
        if (interList.size() != 0) {

            hasIntColor = true;

            // 统计选中数量
            int i = 0;
            for (CarColorBean carColorBean : interList) {
                if (carColorBean.isSelect()) {
                    i++;
                }
            }
            // 如果数据都是false,那么取默认第一个
            if (i == 0) {
                interList.get(0).setSelect(true);
            }
        }


        // 如果外观色不为空，再去选中
        if (exterList.size() != 0) {

            hasOutColor = true;

            // 统计选中数量
            int i = 0;
            for (CarColorBean carColorBean : exterList) {
                if (carColorBean.isSelect()) {
                    i++;
                }
            }
            // 如果数据都是false,那么取默认第一个
            if (i == 0) {
                exterList.get(0).setSelect(true);
            }
        }

        if (exterList.size() != 0) {
            mSectionData.add(new SelectColorPlatSection(true, activity.getString(R.string.exterior_color)));
            for (CarColorBean carColorBean : exterList) {
                mSectionData.add(new SelectColorPlatSection(carColorBean));
            }
        }

        if (interList.size() != 0) {
            mSectionData.add(new SelectColorPlatSection(true, activity.getString(R.string.interior_color)));
            for (CarColorBean carColorBean : interList) {
                mSectionData.add(new SelectColorPlatSection(carColorBean));
            }
        }


        return mSectionData;
    }

    /**
     * This relies on showPopupWindow having created the adapter. It returns the same bean objects,
     * without headers, in display order.
     */
    public List<CarColorBean> getAllData() {
        List<CarColorBean> carColorBeans = new ArrayList<>();
        for (SelectColorPlatSection selectColorPlatSection : platAllColorAdapter.getData()) {
            if (!selectColorPlatSection.isHeader) {
                carColorBeans.add(selectColorPlatSection.t);
            }
        }
        return carColorBeans;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * A null page ends paging. Otherwise the new beans are added after the current ones and the
     * sections are rebuilt. The current beans keep their selected flags, so a default is applied
     * only to a group that has no selection at all.
     */
    public void showMoreData(PageBean<CarColorBean> moreListData) {
        if (moreListData == null) {
            platAllColorAdapter.loadMoreEnd(true);
        } else {
            List<CarColorBean> dataList = moreListData.getDataList();

            if (!dataList.isEmpty()) {
                List<CarColorBean> carColorBeans = getAllData();
                carColorBeans.addAll(dataList);
                List<SelectColorPlatSection> dataList1 = createList(carColorBeans);
                platAllColorAdapter.setNewData(dataList1);
            }

            // Paging ends once offset reaches totalSize; for example, offset 20 with total 20 ends
            // it, and offset 10 with total 20 allows another load.
            if (moreListData.getOffset() >= moreListData.getTotalSize()) {
                platAllColorAdapter.loadMoreEnd(true);
            } else {
                platAllColorAdapter.loadMoreComplete();
            }
        }
    }


    /**
     * These null checks let failure or end signals arrive before showPopupWindow has built the
     * adapter.
     */
    public void loadMoreFail() {
        if (platAllColorAdapter != null) {
            platAllColorAdapter.loadMoreFail();
        }
    }

    public void loadMoreEnd() {
        if (platAllColorAdapter != null) {
            platAllColorAdapter.loadMoreEnd(true);
        }
    }


    public void setRequestLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener) {
        this.requestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * The external listener has to be set through setRequestLoadMoreListener before the adapter
     * asks for more data.
     */
    @Override
    public void onLoadMoreRequested() {
        this.requestLoadMoreListener.onLoadMoreRequested();
    }
}
