/*
 * Binds one car listing per row: a platform label with a background sized to it, the buy button
 * text, car name, colors, regions, a guide price with a discount line and two emphasized prices.
 * Customer-order mode, turned on by setCustomerOrder, shows edit, send-order and contract preview.
 * Normal mode shows the collect icon and picks labels from platform type, car type and remaining
 * quantity. The user type is read once at construction and only decides the contract preview in
 * normal mode. Button taps reach the caller through the base adapter's child-click listener.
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
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.StringTextView;
import com.dordatec.car.view.fonts.TTFTextView;

/**
 * 车源列表Adapter
 */
public class PlatformCarListAdapter extends BaseQuickAdapter<CarBean, BaseViewHolder> {

    private final int userType;
    /**
     * Read on every bind, so setCustomerOrder affects only rows bound afterwards; rows already on
     * screen need a refresh.
     */
    private boolean isCustomerOrder;

    public PlatformCarListAdapter(int layoutResId) {
        super(layoutResId);
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        userType = userBean.getUserType();
    }

    public PlatformCarListAdapter() {
        this(R.layout.item_car_brand_filter);
    }

    public void setCustomerOrder(boolean customerOrder) {
        isCustomerOrder = customerOrder;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarBean item) {
        TTFTextView tvPlatformName = holder.getView(R.id.tv_platform_name);
        ImageView ivEdit = holder.getView(R.id.iv_edit_carinfo);
        ImageView ivCollect = holder.getView(R.id.iv_collect);
        TTFTextView tvMemberBuy = holder.getView(R.id.tv_member_buy);
        TTFTextView tvPrevContract = holder.getView(R.id.tv_preview_contract);
        TTFTextView tvNatureName = holder.getView(R.id.tv_nature_name);

        if (isCustomerOrder) {
            ivEdit.setVisibility(View.VISIBLE);
            ivCollect.setVisibility(View.GONE);
            tvPrevContract.setVisibility(View.VISIBLE);
            tvMemberBuy.setText(R.string.send_order);
            tvNatureName.setVisibility(View.GONE);
        } else {
            ivEdit.setVisibility(View.GONE);
            ivCollect.setVisibility(View.VISIBLE);
            int carType = item.getCarType();
            // Platform type 4 takes precedence over car type for the label and is the only case
            // that shows the nature name; for other platforms car types 1, 2 and 3 choose label
            // and button text, and any other car type leaves both texts as they were.
            if (item.getPlatformType() == 4) {
                tvPlatformName.setText(R.string.preferential_car);
                tvMemberBuy.setText(R.string.str_buy);
                tvNatureName.setText(item.getCarNatureName());
                tvNatureName.setVisibility(View.VISIBLE);
            }else {
                tvNatureName.setVisibility(View.GONE);
                if (carType == 1) {
                    tvPlatformName.setText(R.string.self_vehicles);
                    tvMemberBuy.setText(R.string.str_buy);
                } else if (carType == 2) {
                    tvPlatformName.setText(R.string.need_define);
                    tvMemberBuy.setText(R.string.car_define);
                } else if (carType == 3) {
                    tvPlatformName.setText(R.string.refer_market_price);
                    tvMemberBuy.setText(R.string.str_find_car);
                }
            }
            // 剩余数量为0时显示"需定义"
            if (item.getRemainingQuantity() == 0) {
                // Runs after the type rules, so a remaining quantity of 0 overrides them, platform
                // type 4 included; for example a type-1 car with none left shows need_define and
                // car_define instead of self_vehicles and str_buy.
                tvPlatformName.setText(R.string.need_define);
                tvMemberBuy.setText(R.string.car_define);
            }

            if (userType == 3) {
                tvPrevContract.setVisibility(View.VISIBLE);
            } else {
                tvPrevContract.setVisibility(View.GONE);
            }
        }

        // Must run after the label text is final, because the background is sized from the label's
        // measured width.
        setGradientDrawable(tvPlatformName, holder.getView(R.id.view_bg));

        // Same view as ivCollect; its selected state follows the car's collect flag on every bind.
        ImageView imgCollect = holder.getView(R.id.iv_collect);
        imgCollect.setSelected(item.isCollect());
        // 车名
        String carDetail = "";
        if (item.getCarInfo().getBrandVehicle() != null) {
            carDetail = item.getCarInfo().getBrandVehicle().getBrandName()
                    + "  " + item.getCarInfo().getBrandVehicle().getVehicleName() + "  "
                    + item.getCarInfo().getCarModel();
        }

        // 内外颜色
        String colorName = item.getCarColorOutsideName() + "/" + item.getCarColorInsideName();
        holder.setText(R.id.tv_car_detail, carDetail);
        holder.setText(R.id.tv_car_color, String.format(mContext.getString(R.string.out_in_color),
                colorName));
        // 区域
        holder.setText(R.id.tv_area, String.format(mContext.getString(R.string.area),
                item.getCarRegion().getRegionName()));
        // 上牌区域
        holder.setText(R.id.tv_licensed_area, String.format(mContext.getString(R.string.license_region_area), item.getCarLicenseRegion()));
        // 指导价
        String guidePrice = item.getCarInfo().getCarGuidePrice();
        guidePrice = NumberUtil.toThou(guidePrice);
        guidePrice = String.format(mContext.getString(R.string.guidance_price_num), guidePrice);

        // 直降 或 让利
        String envaluePrice = "";

        // Discount type 1 is an amount: any decimal part is cut off before grouping, e.g.
        // "1500.50" becomes "1500". When NumberUtil.isLessThan reports true the minus sign is
        // removed and the add_sell_price3 template is used, otherwise sell_price2.
        if (item.getDiscountType() == 1) {
            envaluePrice = item.getDiscountValue();
            if (envaluePrice.contains(".")) {
                String[] split = envaluePrice.split("\\.");
                envaluePrice = split[0];

            }
            // 格式化数字
            envaluePrice = NumberUtil.toThou(envaluePrice);

            if (NumberUtil.isLessThan(envaluePrice)) {
                envaluePrice = String.format(mContext.getString(R.string.add_sell_price3),
                        envaluePrice.replace("-", ""));
            } else {
                envaluePrice = String.format(mContext.getString(R.string.sell_price2), envaluePrice);
            }

        } else {
            // Every other discount type goes through NumberUtil.toHundred and uses the point
            // templates, again choosing add_discount_point with the minus sign removed when
            // isLessThan reports true.
            envaluePrice = item.getDiscountValue();
            // 格式化数字
            envaluePrice = NumberUtil.toHundred(envaluePrice);
            if (NumberUtil.isLessThan(envaluePrice)) {
                envaluePrice = String.format(mContext.getString(R.string.add_discount_point),
                        envaluePrice.replace("-", ""));
            } else {
                envaluePrice = String.format(mContext.getString(R.string.discount_point),
                        envaluePrice);
            }
        }
        // 特约价,改变中间内容的大小
        String price = NumberUtil.toThou(item.getMemberPrice());
        // The same formatted price fills the template and is passed as the target text, so the
        // emphasis falls on the number inside the sentence; the member price is scaled 1.9 and the
        // sell price below it 1.4.
        String sellPrice = String.format(mContext.getString(R.string.sell_price), price);
        TTFTextView tvMemberPrice = holder.getView(R.id.tv_member_price);
        new StringTextView(tvMemberPrice).setStrText(sellPrice)
                // 设置字体颜色
                .setColor(Color.WHITE)
                // 设置字体大小
                .setTextSize(1.9f)
                // 指定字体大小的内容
                .setTargetText(price)
                // 内容是否加粗
                .setBold(true).create();

        TTFTextView tvPoint = holder.getView(R.id.tv_member_point);
        // Guide price and discount line share one view, split onto two lines.
        tvPoint.setText(guidePrice + "\n" + envaluePrice);

        // 显示直降之后的价格
        String afterPrice = item.getSellPrice();
        afterPrice = NumberUtil.toThou(afterPrice);
        String sellPriceStr = String.format(mContext.getString(R.string.sell_price),
                afterPrice);
        TTFTextView tvMemberGuidPrice = holder.getView(R.id.tv_member_guid_price);
        new StringTextView(tvMemberGuidPrice).setStrText(sellPriceStr)
                // 设置字体颜色
                .setColor(Color.WHITE)
                // 设置字体大小
                .setTextSize(1.4f)
                // 指定字体大小的内容
                .setTargetText(afterPrice)
                // 内容是否加粗
                .setBold(true).create();

        // Edit, buy, collect and contract-preview taps go to the adapter's child-click listener
        // together with this row's position.
        holder.addOnClickListener(R.id.iv_edit_carinfo);
        holder.addOnClickListener(R.id.tv_member_buy);
        // 收藏
        holder.addOnClickListener(R.id.iv_collect);
        // 预览合同
        holder.addOnClickListener(R.id.tv_preview_contract);
    }

    // 给背景设置对应的宽度
    private void setGradientDrawable(TextView tvPlatformName, View viewBg) {
        // An UNSPECIFIED spec gives the width the label's current text needs, and view_bg is set
        // to exactly that width, so the background follows the label on every bind.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvPlatformName.measure(makeMeasureSpec, makeMeasureSpec);

        // 获取视图的实际宽度
        int widthPaltName = tvPlatformName.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = viewBg.getLayoutParams();
        // 动态设置View的宽度
        layoutParams.width = widthPaltName;
        // 重新设置背景的宽度
        viewBg.setLayoutParams(layoutParams);
    }
}
