/*
 * Binds each saved-car entry to a list row, reading the CarBean held inside MyCollectBean. The
 * isCustomerOrder flag is set through setCustomerOrder before rows are bound. It switches the row
 * between a send-order mode with an edit icon and a collection mode that shows the platform label
 * and a favourite toggle. convert then fills in the make, colours, regions, guide price, discount
 * text and the member and sell prices, and it sends collect icon taps to the adapter's child-click
 * listener.
 */
package com.dordatec.car.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.MyCollectBean;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.StringTextView;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 * @desc 我的收藏
 */

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean, BaseViewHolder> {

    /**
     * Read on every convert call, so changing it affects only rows bound afterwards; visible rows
     * switch mode only after the list is refreshed, for example with notifyDataSetChanged.
     */
    private boolean isCustomerOrder;

    public void setCustomerOrder(boolean customerOrder) {
        isCustomerOrder = customerOrder;
    }

    /**
     * Uses item_car_brand_filter as the row layout when no layout ID is given.
     */
    public MyCollectAdapter() {
        this(R.layout.item_car_brand_filter);
    }

    public MyCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean item) {
        CarBean carBean = item.getCollectSrc();
        TTFTextView platformNameTV = helper.getView(R.id.tv_platform_name);
        ImageView editCarInfo = helper.getView(R.id.iv_edit_carinfo);
        ImageView iv_collect = helper.getView(R.id.iv_collect);
        TTFTextView tv_member_buy = helper.getView(R.id.tv_member_buy);

        //显示不同的平台 1 自营平台 2 CCBBA定义平台 3参考市场价平台
        if (isCustomerOrder) {
            // Both icons get an explicit visibility in each branch because BaseViewHolder rows are
            // reused, and a row last bound in the other mode would otherwise keep its old state.
            editCarInfo.setVisibility(View.VISIBLE);
            iv_collect.setVisibility(View.GONE);
            tv_member_buy.setText(R.string.send_order);
        } else {
            editCarInfo.setVisibility(View.GONE);
            iv_collect.setVisibility(View.VISIBLE);
            // carType values other than 1, 2 or 3 set neither the platform label nor the button
            // text.
            int carType = carBean.getCarType();
            if (carType == 1) {
                platformNameTV.setText(R.string.self_vehicles);
                tv_member_buy.setText(R.string.str_buy);
            } else if (carType == 2) {
                platformNameTV.setText(R.string.need_define);
                tv_member_buy.setText(R.string.car_define);
            } else if (carType == 3) {
                platformNameTV.setText(R.string.refer_market_price);
                tv_member_buy.setText(R.string.str_find_car);
            }
            //没库存了
            if (carBean.getRemainingQuantity() == 0) {
                // A remaining quantity of exactly 0 overrides whatever carType chose. For example,
                // a type 1 car with none left shows need_define and car_define instead of
                // self_vehicles and str_buy.
                platformNameTV.setText(R.string.need_define);
                tv_member_buy.setText(R.string.car_define);
            }
        }

        //平台名称背景宽度随文字
        setGradientDrawable(platformNameTV, helper.getView(R.id.view_bg));


        // The selected state is written on every bind, in both modes, from carBean.isCollect().
        ImageView iv = helper.getView(R.id.iv_collect);
        iv.setSelected(carBean.isCollect());

        //车品牌 车型号
        String car_make = "";
        // The make text stays empty when getBrandVehicle() is null; otherwise brand, vehicle name
        // and carModel are joined with two spaces each.
        if (carBean.getCarInfo().getBrandVehicle() != null) {
            car_make = carBean.getCarInfo().getBrandVehicle().getBrandName() + "  "
                    + carBean.getCarInfo().getBrandVehicle().getVehicleName() + "  "
                    + carBean.getCarInfo().getCarModel();
        }
        // The outside and inside colour names are joined with a slash and placed into the
        // out_in_color format string.
        String out_in_color = carBean.getCarColorOutsideName() + "/" + carBean.getCarColorInsideName();
        helper.setText(R.id.tv_car_detail, car_make);
        helper.setText(R.id.tv_car_color, String.format(mContext.getString(R.string.out_in_color), out_in_color));
        helper.setText(R.id.tv_area, String.format(mContext.getString(R.string.area), carBean.getCarRegion().getRegionName()));
        helper.setText(R.id.tv_licensed_area, String.format(mContext.getString(R.string.license_region_area), carBean.getCarLicenseRegion()));


        //厂商指导价
        String tv_guidance_price = NumberUtil.toThou(carBean.getCarInfo().getCarGuidePrice());
        // The toThou result for the guide price becomes the argument of guidance_price_num and
        // forms the first line of the point text below.
        tv_guidance_price = String.format(mContext.getString(R.string.guidance_price_num), tv_guidance_price);
        //折现
        String up_down = "";
        //0 折扣 1 折现
        if (carBean.getDiscountType() == 1) {
            String discount_value = carBean.getDiscountValue();
            // For a cash discount (type 1), any fractional part is cut off before toThou, so
            // "-12000.50" splits on the dot to "-12000".
            if (discount_value.contains("."))
                discount_value = discount_value.split("\\.")[0];
            String value = NumberUtil.toThou(discount_value);
            //判断是否小于0  降x万元销售
            if (NumberUtil.isLessThan(value)) {
                // In this branch every minus sign is removed and add_sell_price3 is used, so the
                // chosen string resource carries the direction rather than the number; the other
                // branch keeps the value with sell_price2.
                up_down = String.format(mContext.getString(R.string.add_sell_price3), value.replace("-", ""));
            } else {
                up_down = String.format(mContext.getString(R.string.sell_price2), value);
            }
        } else {
            // Any discountType other than 1 is treated as a point discount. It is formatted by
            // toHundred and split into the same two cases using add_discount_point and
            // discount_point.
            String discount_value = NumberUtil.toHundred(carBean.getDiscountValue());
            if (NumberUtil.isLessThan(discount_value)) {
                up_down = String.format(mContext.getString(R.string.add_discount_point), discount_value.replace("-", ""));
            } else {
                up_down = String.format(mContext.getString(R.string.discount_point), discount_value);
            }
        }

        // The same toThou result is used as the format argument and as the target text, so the
        // target matches the number exactly as it appears in sell_price2.
        String sell_price_member2 = NumberUtil.toThou(carBean.getMemberPrice());
        String sell_price2 = String.format(mContext.getString(R.string.sell_price), sell_price_member2);
        TTFTextView tvMemberPrice = helper.getView(R.id.tv_member_price);
        new StringTextView(tvMemberPrice)
                .setStrText(sell_price2)
                .setColor(Color.WHITE)
                .setTextSize(1.8f)
                .setTargetText(sell_price_member2)
                .setBold(true)
                .create();//会员价格

        TTFTextView tv_member_point = helper.getView(R.id.tv_member_point);
        // The guide price and the discount text share one view, separated by a newline.
        String sb = tv_guidance_price + "\n" + up_down;
        tv_member_point.setText(sb);//平台引导点

        //销售价格
        String sell_price_member1 = NumberUtil.toThou(carBean.getSellPrice());
        // The sell price follows the member-price pattern but uses a smaller size factor, 1.5
        // instead of 1.8.
        String sell_price1 = String.format(mContext.getString(R.string.sell_price), sell_price_member1);
        TTFTextView tvMemberGuidPrice = helper.getView(R.id.tv_member_guid_price);
        new StringTextView(tvMemberGuidPrice)
                .setStrText(sell_price1)
                .setColor(Color.WHITE)
                .setTextSize(1.5f)
                .setTargetText(sell_price_member1)
                .setBold(true)
                .create();

        // The BaseQuickAdapter child-click mechanism delivers taps on the collect icon to the
        // listener registered on the adapter.
        helper.addOnClickListener(R.id.iv_collect);//收藏
    }

    /**
     * Sizes the background view to the text view's natural width. Both measure specs are
     * UNSPECIFIED, so measure reports the width the current text needs with no parent limit. For
     * this reason it must run after the label text is set. The target view must already have
     * layout params, because their width is overwritten and then reapplied.
     */
    private void setGradientDrawable(TextView tvStateOfSale, View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tvStateOfSale.measure(w, h);
        int width = tvStateOfSale.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }
}
