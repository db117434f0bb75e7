/*
 * Binds CarBean rows for a flash-sale list. The title joins brand, vehicle and model, and the
 * color line combines the exterior and interior color names. The action button's text and
 * background follow the sale flag and timeType. Prices are formatted by NumberUtil.toThou, with
 * the sale amount enlarged and normal-weight inside its label and the market price struck through.
 * Taps on the collect icon and the action button are registered as child clicks for the adapter's
 * child click listener.
 */
package com.dordatec.car.ui.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.fonts.TTFTextView;

public class FlashSaleAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {

    public FlashSaleAdapter() {
        this(R.layout.item_flash_sale);
    }

    public FlashSaleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarBean item) {
        // getCarInfo and getBrandVehicle are dereferenced directly, so every bean needs both of
        // them set.
        BrandVehicleBean brandVehicle = item.getCarInfo().getBrandVehicle();
        String carModelStr = brandVehicle.getBrandName() + " " + brandVehicle.getVehicleName() + " " + item.getCarInfo().getCarModel();

        holder.setText(R.id.tv_car_model, carModelStr);
        ImageView iv_collect = holder.getView(R.id.iv_collect);
        boolean collect = item.isCollect();
        iv_collect.setSelected(collect);
        String carColorOutsideName = item.getCarColorOutsideName();
        String carColorInsideName = item.getCarColorInsideName();

        // For example, outside "White" and inside "Black" give "White/Black", which is then
        // formatted into the out_in_color resource.
        String outIn = carColorOutsideName + "/" + carColorInsideName;
        String outColorIn = String.format(mContext.getString(R.string.out_in_color), outIn);

        holder.setText(R.id.tv_exterior_color, outColorIn);

        TTFTextView tv_flash_sale = holder.getView(R.id.tv_flash_sale);
        TTFTextView tv_contact_service = holder.getView(R.id.tv_contact_service);
        int timeType = item.getTimeType();
        boolean flashSaleFlg = item.isFlashSaleFlg();
        // flashSaleFlg is checked first and overrides timeType. Neither the flag branch nor an
        // unlisted timeType sets the price color, so a recycled row keeps the previous item's
        // color; an unlisted timeType also leaves the button unchanged.
        if(flashSaleFlg){
            tv_contact_service.setText(R.string.complete_flash_sale);
            tv_contact_service.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray99_corner4));
        }else if (timeType == 0) {
            tv_flash_sale.setTextColor(mContext.getResources().getColor(R.color.gray66));
            tv_contact_service.setText(R.string.start_flash_sale);
            tv_contact_service.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray99_corner4));
        } else if (timeType == 1) {
            tv_flash_sale.setTextColor(mContext.getResources().getColor(R.color.redff1));

            // A zero total quantity, or a zero remaining quantity, shows the
            // flash_sale_remaining_qty text on gray; only a nonzero remaining count gets the
            // yellow gradient button.
            if (item.getFlashSaleQty() == 0) {
                tv_contact_service.setText(R.string.flash_sale_remaining_qty);
                tv_contact_service.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray99_corner4));
            } else {
                if (item.getFlashSaleRemainingQty() == 0) {
                    tv_contact_service.setText(R.string.flash_sale_remaining_qty);
                    tv_contact_service.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray99_corner4));
                } else {
                    tv_contact_service.setText(R.string.start_flash_sale);
                    tv_contact_service.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gradient_yellow_corner4));
                }
            }
        } else if (timeType == 2) {
            tv_flash_sale.setTextColor(mContext.getResources().getColor(R.color.redff1));

            // timeType 2 shows the completed text, but on the yellow gradient background rather
            // than gray.
            tv_contact_service.setText(R.string.completed);
            tv_contact_service.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gradient_yellow_corner4));
        }

        String toThou = NumberUtil.toThou(item.getFlashSalePrice());
        String flashPriceStr = String.format(mContext.getString(R.string.flash_sale_price), toThou);

        // The flash_sale_price format must place the yuan string directly before the amount.
        // Otherwise indexOf returns -1, and setSpan rejects the range.
        String waitUnitPrice = mContext.getString(R.string.yuan) + toThou;
        int indexOf = flashPriceStr.indexOf(waitUnitPrice);

        SpannableString spannableString = new SpannableString(flashPriceStr);
        // Both spans cover the same range, giving the yuan sign and amount normal style and 1.5
        // times the surrounding text size.
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), indexOf, indexOf + waitUnitPrice.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new RelativeSizeSpan(1.5f), indexOf, indexOf + waitUnitPrice.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_flash_sale.setText(spannableString);

        TTFTextView tv_market_price = holder.getView(R.id.tv_market_price);
        // setFlags replaces all existing paint flags, so only anti-aliasing and strike-through
        // remain set.
        tv_market_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
        String sellPrice = NumberUtil.toThou(item.getSellPrice());
        tv_market_price.setText(String.format(mContext.getString(R.string.market_price), sellPrice));

        TTFTextView tv_guidance_price = holder.getView(R.id.tv_guidance_price);
        String carGuidePrice = item.getCarInfo().getCarGuidePrice();
        String copyStr = NumberUtil.toThou(carGuidePrice);
        tv_guidance_price.setText(String.format(mContext.getString(R.string.guid_price), copyStr));

        // Both views report taps through the adapter's item child click listener along with the
        // row position.
        holder.addOnClickListener(R.id.iv_collect);
        holder.addOnClickListener(R.id.tv_contact_service);
    }
}
