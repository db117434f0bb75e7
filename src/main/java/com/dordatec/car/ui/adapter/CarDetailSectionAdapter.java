/*
 * Shows car detail images grouped into sections. Each header shows a title and reports clicks on
 * its "into" view to the adapter's child-click handling. Each content row holds a horizontal list
 * driven by its own CarDetailGridAdapter. A tap on an inner cell is passed to the outer listener
 * together with the whole list of that section.
 */
package com.dordatec.car.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.bean.adapter.CarDetailSection;

import java.util.List;

public class CarDetailSectionAdapter extends BaseSectionQuickAdapter<CarDetailSection, BaseViewHolder> {

    /**
     * Optional. While it is null, taps on images are ignored.
     */
    private OnClickImageViewListener onClickImageViewListener;

    public CarDetailSectionAdapter() {
        this(R.layout.item_section_content_car_details, R.layout.item_section_header_car_detail, null);
    }

    public CarDetailSectionAdapter(int layoutResId, int sectionHeadResId, List<CarDetailSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public void setOnClickImageViewListener(OnClickImageViewListener onClickImageViewListener) {
        this.onClickImageViewListener = onClickImageViewListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CarDetailSection item) {
        helper.setText(R.id.tv_car_img_desc, item.header);
        // Clicks on tv_car_img_into go to whatever child-click listener the caller registered on
        // this adapter.
        helper.addOnClickListener(R.id.tv_car_img_into);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarDetailSection item) {
        final List<CarColorImageBean> imgListBeans = item.t;
        RecyclerView rv_car_img = helper.getView(R.id.rv_car_img);
        // Every bind installs a new layout manager and a new inner adapter, so the inner list
        // always shows exactly this section's images.
        rv_car_img.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false));
        CarDetailGridAdapter adapter = new CarDetailGridAdapter();
        rv_car_img.setAdapter(adapter);
        adapter.setNewData(imgListBeans);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is read when the tap happens, so a listener set after binding still
                // receives taps. The position is the index within this section's list.
                if (onClickImageViewListener != null) {
                    onClickImageViewListener.onClickImage(position, imgListBeans);
                }
            }
        });
    }

    public interface OnClickImageViewListener {
        void onClickImage(int position, List<CarColorImageBean> imgListBeans);
    }
}
