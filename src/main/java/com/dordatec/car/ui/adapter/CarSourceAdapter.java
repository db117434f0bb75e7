/*
 * Binds car listings to cards that show a title, a cover image, a video marker and an image
 * counter. The title is built from the brand, the vehicle, the model and the formatted guide
 * price. The cover is taken from the first exterior image, or from the first interior image when
 * there are no exterior images.
 */
package com.dordatec.car.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.bean.CarImageBean;
import com.dordatec.car.bean.MediaBean;
import com.dordatec.car.utils.NumberUtil;

import java.util.List;

public class CarSourceAdapter extends BaseQuickAdapter<CarImageBean, BaseViewHolder> {

    public CarSourceAdapter() {
        this(R.layout.item_car_source);
    }

    public CarSourceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarImageBean item) {
        // getCarInfo is called without a null check, so every item must carry car info.
        BrandVehicleBean brandVehicle = item.getCarInfo().getBrandVehicle();
        String brandName = "";
        if (brandVehicle != null) {
            // With no brand-vehicle record the title starts directly with the model, for example
            // "M1\n" followed by the price line. With a record it starts "BrandA  VehX  M1".
            brandName = brandVehicle.getBrandName() + "  " + brandVehicle.getVehicleName() + "  ";
        }
        brandName += item.getCarInfo().getCarModel();
        String carGuidePrice = item.getCarInfo().getCarGuidePrice();
        String thouPrice = NumberUtil.toThou(carGuidePrice);
        String format = String.format(mContext.getString(R.string.guidance_price_num), thouPrice);
        brandName += "\n" + format;
        helper.setText(R.id.tv_title, brandName);

        MediaBean insideVideo = item.getInsideVideo();
        MediaBean outsideVideo = item.getOutsideVideo();
        // With setGone, false hides the play icon, so the icon appears when either an inside or an
        // outside video is present.
        if (insideVideo == null && outsideVideo == null) {
            helper.setGone(R.id.iv_video_stop, false);
        } else {
            helper.setGone(R.id.iv_video_stop, true);
        }

        final List<CarColorImageBean> insideImgList = item.getInsideImgList();
        List<CarColorImageBean> outsideImgList = item.getOutsideImgList();
        SimpleDraweeView sdv_car_img = helper.getView(R.id.sdv_car_img);
        String simpleImgUrl = "";
        // Exterior images take priority. An item with neither exterior nor interior images keeps
        // the empty URL, and no image is set.
        if (outsideImgList == null || outsideImgList.size() == 0) {//内部图片
            if (insideImgList != null && insideImgList.size() != 0) {
                simpleImgUrl = insideImgList.get(0).getImgUrl();
            }
        } else {
            //外部图片
            simpleImgUrl = outsideImgList.get(0).getImgUrl();
        }
        if (!TextUtils.isEmpty(simpleImgUrl)) {//图片不为空
            sdv_car_img.setImageURI(Uri.parse(simpleImgUrl+"?x-oss-process=image/quality,q_50"));
        }

        String imgCountDesc;//图片数量描述
        int totalCarImgSize = item.getTotalCarImgSize();
        // The counter always shows the first image as current, so 12 images give "1/12" and none
        // give "0/0".
        if (totalCarImgSize == 0) {
            imgCountDesc = "0/0";
        } else {
            imgCountDesc = "1/" + item.getTotalCarImgSize();
        }
        helper.setText(R.id.tv_img_num, imgCountDesc);
    }

}
