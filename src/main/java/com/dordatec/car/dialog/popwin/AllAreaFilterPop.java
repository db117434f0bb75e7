/*
 * Shows a drop-down popup for choosing a region from a tree of AreaBean items laid out in up to
 * three columns: top regions, their children and their grandchildren. showPopupWindow builds the
 * view and the first column, then calls showPro to fill the second column, and showPro calls
 * showCity to fill the third. Each column uses its selected item to decide what the next column
 * shows. Selection lives in the isSelect flags of the passed beans, and a column with nothing
 * selected gets its first item selected. The "All" buttons, leaf clicks and cancel each report a
 * name and id pair to OnSelectAreaListener.
 */
package com.dordatec.car.dialog.popwin;

import android.app.Activity;
import android.graphics.Color;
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
import com.dordatec.car.bean.AreaBean;
import com.dordatec.car.ui.adapter.AllAreaAdapter;
import com.dordatec.car.ui.adapter.AllCityAdapter;
import com.dordatec.car.ui.adapter.AllProAdapter;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

@SuppressWarnings({"unchecked", "FieldCanBeLocal"})
public class AllAreaFilterPop {

    private final LayoutInflater mLayoutInflater;

    private Activity activity;
    private PopupWindow mPopupWindow;
    // Adapter of the first column, created in showPopupWindow and read by tvAll2 and getAllData.
    private AllAreaAdapter allAreaAdapter;
    // Replaced each time showPro shows a non-empty column, so tvAll3 always reads the second
    // column currently on screen.
    private AllProAdapter allProAdapter;

    private OnSelectAreaListener onSelectAreaListener;
    public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
        this.onSelectAreaListener = onSelectAreaListener;
    }

    // currentView is the anchor below which the popup drops down.
    public AllAreaFilterPop(Activity activity, View currentView) {
        this.activity = activity;
        this.currentView = currentView;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    // Builds a new view, new adapters and a new PopupWindow on every call, and writes selection
    // flags into the beans of allAreas.
    public void showPopupWindow(List<AreaBean> allAreas) {
        RecyclerView rv_all_area;
        TTFTextView tx_cancel;

        // If no top region is flagged, the first one is selected so that the second column has a
        // source to show.
        boolean hasSelect = false;
        for (AreaBean bean : allAreas) {
            if (bean.isSelect()) {
                hasSelect = true;
                break;
            }
        }
        if (!hasSelect) {
            allAreas.get(0).setSelect(true);
        }

        View showView = mLayoutInflater.inflate(R.layout.pop_all_area_filter, null);
        LinearLayout ll_area_filter = showView.findViewById(R.id.ll_area_filter);
        ViewGroup.LayoutParams layoutParams = ll_area_filter.getLayoutParams();
        // The filter panel takes half the screen height and the full width, for example 960 px
        // tall on a 1920 px screen.
        layoutParams.height = ScreenUtils.getScreenHeight() / 2;
        layoutParams.width = ScreenUtils.getScreenWidth();
        ll_area_filter.setLayoutParams(layoutParams);
        tx_cancel = showView.findViewById(R.id.tv_cancel);
        tx_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports two empty strings, unlike tvAll1, which reports the all_area
                // string as the name.
                if (null != onSelectAreaListener) {
                    onSelectAreaListener.onSelectArea("", "");
                }
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
            }
        });

        // These fields must be assigned before showPro and showCity run at the end of this method,
        // because those methods set their visibility.
        tvAll1 = showView.findViewById(R.id.tv_all1);
        tvAll2 = showView.findViewById(R.id.tv_all2);
        tvAll3 = showView.findViewById(R.id.tv_all3);

        tvAll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                if(null!=onSelectAreaListener){
                    onSelectAreaListener.onSelectArea(activity.getString(R.string.all_area),"");
                }
            }
        });

        tvAll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the first flagged item of the first column, or two empty strings if none
                // is flagged.
                String regionId = "";
                String regionName = "";
                List<AreaBean> data = allAreaAdapter.getData();
                for (AreaBean bean : data) {
                    if (bean.isSelect()) {
                        regionId = bean.getRegionId();
                        regionName = bean.getRegionName();
                        break;
                    }
                }
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                if(null!=onSelectAreaListener){
                    onSelectAreaListener.onSelectArea(regionName,regionId);
                }
            }
        });

        tvAll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String regionId = "";
                String regionName = "";
                // Reads the second column's current adapter, so this reports the selected
                // second-level region.
                List<AreaBean> data = allProAdapter.getData();
                for (AreaBean bean : data) {
                    if (bean.isSelect()) {
                        regionId = bean.getRegionId();
                        regionName = bean.getRegionName();
                        break;
                    }
                }
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                if(null!=onSelectAreaListener){
                    onSelectAreaListener.onSelectArea(regionName,regionId);
                }
            }
        });

        // The whole-area button is shown only when there are top regions.
        if (allAreas.size() != 0) {
            tvAll1.setVisibility(View.VISIBLE);
        } else {
            tvAll1.setVisibility(View.GONE);
        }

        rv_all_area = showView.findViewById(R.id.rv_all_area);
        rv_all_area.setLayoutManager(new LinearLayoutManager(activity));
        allAreaAdapter = new AllAreaAdapter();
        allAreaAdapter.setNewData(allAreas);
        rv_all_area.setAdapter(allAreaAdapter);
        allAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Besides keeping one selected item in this column, this clears the flags of the
                // children and grandchildren of every top region. showPro and showCity then find
                // nothing selected and select their first item. Example: after tapping index 2
                // while index 0 and one of its children were selected, both lose their flags,
                // index 2 is selected, and the first child of index 2 becomes selected in the
                // second column.
                for (int i = 0; i < allAreaAdapter.getData().size(); i++) {
                    AreaBean bean = allAreaAdapter.getData().get(i);
                    if (i == position) {
                        bean.setSelect(true);
                    } else {
                        bean.setSelect(false);
                    }
                    List<AreaBean> childrenRegions = bean.getChildrenRegions();
                    if (null != childrenRegions && childrenRegions.size() != 0) {
                        for (int m = 0; m < childrenRegions.size(); m++) {
                            AreaBean areaBean = childrenRegions.get(m);
                            areaBean.setSelect(false);
                            List<AreaBean> mChildrenRegions = areaBean.getChildrenRegions();
                            if (mChildrenRegions == null || mChildrenRegions.size() == 0) {
                                continue;
                            }

                            for (int j = 0; j < mChildrenRegions.size(); j++) {
                                AreaBean mChildrenBean = mChildrenRegions.get(j);
                                mChildrenBean.setSelect(false);
                            }
                        }
                    }
                }
                allAreaAdapter.notifyDataSetChanged();
                AreaBean areaBean = allAreaAdapter.getItem(position);
                if (null != areaBean) {
                    // Rebuilds the second and, through it, the third column for the tapped region.
                    showPro(showView, areaBean.getChildrenRegions());
                }
            }
        });

        // The popup is focusable, full width and as tall as its content, and sits directly below
        // the anchor with no offset.
        mPopupWindow = new PopupWindow(showView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        mPopupWindow.showAsDropDown(currentView, 0, 0);

        // The loop does not break, so if several flags are set the last one wins: with flags at 1
        // and 3, i ends as 3.
        int i = 0;
        for (int m = 0; m < allAreas.size(); m++) {
            if (allAreas.get(m).isSelect()) {
                i = m;
            }
        }
        showPro(showView, allAreas.get(i).getChildrenRegions());
    }

    private RecyclerView rv_all_pro;
    private TTFTextView tvAll1,tvAll2,tvAll3;
    // Fills the second column. An empty or null list hides it and its "All" button, hides the
    // third column as well, and returns.
    private void showPro(View showView, List<AreaBean> AreaBeans) {
        rv_all_pro = showView.findViewById(R.id.rv_all_pro);
        if(null!=AreaBeans&&AreaBeans.size()!=0){
            rv_all_pro.setVisibility(View.VISIBLE);
            tvAll2.setVisibility(View.VISIBLE);
        }else{
            rv_all_pro.setVisibility(View.GONE);
            tvAll2.setVisibility(View.GONE);
            showCity(showView, null);
            return;
        }
        boolean hasSelect = false;
        for (AreaBean bean : AreaBeans) {
            if (bean.isSelect()) {
                hasSelect = true;
                break;
            }
        }
        if (!hasSelect) {
            AreaBeans.get(0).setSelect(true);
        }

        rv_all_pro.setLayoutManager(new LinearLayoutManager(activity));
        // A fresh adapter per call, assigned to the field that tvAll3 reads.
        allProAdapter = new AllProAdapter();
        allProAdapter.setNewData(AreaBeans);
        rv_all_pro.setAdapter(allProAdapter);

        allProAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Makes the tapped item the only selected one in this column.
                for (int i = 0; i < adapter.getItemCount() ; i++) {
                    AreaBean item = allProAdapter.getItem(i);
                    if (i != position) {
                        if(null!=item){
                            item.setSelect(false);
                        }
                    } else {
                        if(null!=item){
                            item.setSelect(true);
                        }
                    }
                }
                allProAdapter.notifyDataSetChanged();

                AreaBean areaBean = allProAdapter.getItem(position);
                if (null == areaBean) {
                    return;
                }
                List<AreaBean> AreaBeans = areaBean.getChildrenRegions();
                // An item with no children is a leaf: the popup closes and reports its name and
                // id. Otherwise the third column shows its children.
                if (null == AreaBeans || AreaBeans.size() == 0) {
                    if (null != mPopupWindow) {
                        mPopupWindow.dismiss();
                    }
                    if (null != onSelectAreaListener) {
                        onSelectAreaListener.onSelectArea(areaBean.getRegionName(), areaBean.getRegionId());
                    }
                } else {
                    //展示二级地区
                    showCity(showView, areaBean.getChildrenRegions());
                }
            }
        });

        // As in showPopupWindow, the last flagged item decides what the third column shows.
        if (AreaBeans.size() != 0) {
            int i = 0;
            for (int m = 0; m < AreaBeans.size(); m++) {
                if (AreaBeans.get(m).isSelect()) {
                    i = m;
                }
            }
            showCity(showView, AreaBeans.get(i).getChildrenRegions());
        }

    }

    private RecyclerView rv_all_city;
    // Fills the third column. An empty or null list hides it and tvAll3 and returns.
    private void showCity(View showView, List<AreaBean> AreaBeans) {
        rv_all_city = showView.findViewById(R.id.rv_all_city);

        if(null!=AreaBeans&&AreaBeans.size()!=0){
            rv_all_city.setVisibility(View.VISIBLE);
            tvAll3.setVisibility(View.VISIBLE);
        }else{
            rv_all_city.setVisibility(View.GONE);
            tvAll3.setVisibility(View.GONE);
            return;
        }

        boolean hasSelect = false;
        for (AreaBean bean : AreaBeans) {
            if (bean.isSelect()) {
                hasSelect = true;
                break;
            }
        }
        // If no item is flagged, the first one is selected.
        if (!hasSelect) {
            AreaBeans.get(0).setSelect(true);
        }

        rv_all_city.setLayoutManager(new LinearLayoutManager(activity));
        // Kept local, so only its own click listener refers to it.
        AllCityAdapter allCityAdapter = new AllCityAdapter();
        allCityAdapter.setNewData(AreaBeans);
        rv_all_city.setAdapter(allCityAdapter);

        allCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tap here is final: it marks the item, closes the popup and reports its name
                // and id.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    AreaBean item = allCityAdapter.getItem(i);
                    if (i != position) {
                        if(null!=item){
                            item.setSelect(false);
                        }
                    } else {
                        if(null!=item){
                            item.setSelect(true);
                        }
                    }
                }
                allCityAdapter.notifyDataSetChanged();
                AreaBean areaBean = allCityAdapter.getItem(position);
                if(null==areaBean){
                    return;
                }
                //点击结束
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                if(null!=onSelectAreaListener){
                    onSelectAreaListener.onSelectArea(areaBean.getRegionName(),areaBean.getRegionId());
                }
            }
        });
    }

    // Returns null until showPopupWindow has run.
    public PopupWindow getPopupWindow(){
        return mPopupWindow;
    }

    // Valid only after showPopupWindow has created the adapter. Returns the first-column items
    // together with the selection flags the popup set.
    public List<AreaBean> getAllData(){
        return allAreaAdapter.getData();
    }

    private View currentView;

    // msg carries the region name, the all_area string or an empty string. extra carries the
    // region id or an empty string.
    public interface OnSelectAreaListener{
        void onSelectArea(String msg, String extra);
    }
}
