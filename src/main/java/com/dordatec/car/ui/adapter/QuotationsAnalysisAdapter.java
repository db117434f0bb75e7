/*
 * Binds each market-analysis entry to one recycler row: its title, an optional brand-and-vehicle
 * line, a formatted update time, and a play block shown only when the entry carries media. The
 * play block's icon and label depend on the media type. Clicks on the play block go through the
 * adapter's child-click listener, so the host screen has to register that listener to react.
 */
package com.dordatec.car.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.MediaBean;
import com.dordatec.car.bean.QuotationsAnalysisBean;
import com.dordatec.car.view.fonts.TTFTextView;

public class QuotationsAnalysisAdapter extends BaseQuickAdapter<QuotationsAnalysisBean, BaseViewHolder> {

    /**
     * Uses the brand-select section content layout, so that layout must contain every view id
     * bound in convert.
     */
    public QuotationsAnalysisAdapter() {
        this(R.layout.item_section_content_brand_select);
    }

    public QuotationsAnalysisAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuotationsAnalysisBean item) {
        helper.setText(R.id.tv_title, item.getMarketInfoTitle());

        BrandVehicleBean brandVehicleModel = item.getBrandVehicleModel();
        // With no brand vehicle the car-model text is cleared, so a recycled row never keeps an
        // earlier value.
        if (null != brandVehicleModel) {
            helper.setText(R.id.tv_car_model, brandVehicleModel.getBrandName() + "   " + brandVehicleModel.getVehicleName());
        } else {
            helper.setText(R.id.tv_car_model, "");
        }

        helper.setText(R.id.tv_time, String.format(mContext.getString(R.string.update_time), item.getLastUptTime()));

        MediaBean media = item.getMedia();
        // BaseQuickAdapter's setGone with false sets the view to GONE, so rows without media take
        // no space for the play block.
        if (null == media) {
            helper.setGone(R.id.ll_play, false);
        } else {
            helper.setGone(R.id.ll_play, true);
            int mediaType = media.getMediaFileType();
            ImageView ivPlay = helper.getView(R.id.iv_play);
            TTFTextView tvPlay = helper.getView(R.id.tv_play);
            // Type 1 gets the video icon and label. Every other value, including unknown ones,
            // falls back to the voice icon and label.
            if (mediaType == 1) {
                ivPlay.setImageResource(R.drawable.ic_hollow_triangle);
                tvPlay.setText(R.string.click_video_play);
            } else {
                ivPlay.setImageResource(R.drawable.ic_voice);
                tvPlay.setText(R.string.click_voice_play);
            }

            helper.addOnClickListener(R.id.ll_play);
        }

    }

}
