/*
 * Binds one order per list row: the order time, a status label with the action buttons that status
 * allows, the platform tag, the car name, colors, current price, struck-through guide price and
 * deposit. The current user's type and id are read once in the constructor and compared against
 * each order's placer to decide which actions appear. After the texts are set, convert measures
 * the platform tag and caps the car-name width so both fit across the screen. Button taps go
 * through the base adapter's child-click mechanism to whatever listener the caller registers.
 */
package com.dordatec.car.ui.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.utils.DateFormatUtils;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFTextView;

public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Filled from the stored user bean only at construction, so a change of logged-in user is seen
     * only by a new adapter instance.
     */
    private int userType;
    private String userId;
    private int screenWidth;
    /**
     * Fixed 40dp horizontal reserve, in pixels, that the car-name width calculation subtracts
     * along with the measured platform tag; the local of the same name inside convert is a
     * different value.
     */
    private int platformWidth;

    public OrderAdapter(int layoutResId) {
        super(layoutResId);

        screenWidth = ScreenUtils.getScreenWidth();
        platformWidth = SizeUtils.dp2px(40f);

        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        userType = userBean.getUserType();
        userId = userBean.getUserId();
    }

    public OrderAdapter() {
        this(R.layout.item_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean item) {

        // 设置下单时间
        String orderTime = item.getRegTime();
        // For user type 3 the placer's nickname is appended after two spaces, and the service
        // button uses the contact-customer text instead of contact-service.
        if (userType == 3) {
            orderTime += "  " + item.getOrderUser().getUserNickName();
            holder.setText(R.id.tv_find_time, orderTime);
            holder.setText(R.id.tv_service, R.string.contact_customer_user);
        } else {
            holder.setText(R.id.tv_find_time, orderTime);
            holder.setText(R.id.tv_service, R.string.contact_service);
        }
        // 下单人id
        String orderUserId = item.getOrderUser().getUserId();

        // 设置状态相关
        String orderStatus = item.getOrderStatus();
        // With this library setGone(id, true) makes the view visible and false sets it to GONE.
        // Each branch below sets all five action views because rows are recycled, and any view
        // left unset would keep the state of the order shown earlier in that row.
        holder.setGone(R.id.tv_status, true);
        if (orderStatus.equals("1")) {
            holder.setText(R.id.tv_status, R.string.str_order_status2);
            holder.setGone(R.id.iv_delete_order, false);
            // Cancel and pay are offered only when the logged-in user placed this order; other
            // viewers see the status without these buttons.
            holder.setGone(R.id.tv_cancel_order, userId.equals(orderUserId));
            holder.setGone(R.id.tv_pay_order, userId.equals(orderUserId));
            holder.setGone(R.id.tv_get_car, false);
            holder.setGone(R.id.tv_order_cancel_time, true);
            // 设置支付截止时间
            String payExpireTime = item.getPayExpireTime();
            // The deadline string is parsed with TimeUtils' default pattern and rewritten in the
            // getDateFormat6 format before it fills the order_cancel_time2 template.
            payExpireTime = TimeUtils.millis2String(TimeUtils.string2Millis(payExpireTime),
                    DateFormatUtils.getDateFormat6());
            String format = String.format(mContext.getString(R.string.order_cancel_time2), payExpireTime);
            holder.setText(R.id.tv_order_cancel_time, format);
        } else if (orderStatus.equals("2")) {
            holder.setText(R.id.tv_status, R.string.str_order_status3);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_cancel_order, false);
            holder.setGone(R.id.tv_pay_order, false);
            // Pick-up is offered only to the order's placer.
            holder.setGone(R.id.tv_get_car, userId.equals(orderUserId));
            holder.setGone(R.id.tv_order_cancel_time, false);
        } else if (orderStatus.equals("3")) {
            holder.setText(R.id.tv_status, R.string.str_order_status4);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_cancel_order, false);
            holder.setGone(R.id.tv_pay_order, false);
            holder.setGone(R.id.tv_get_car, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
        } else if (orderStatus.equals("4")) {
            holder.setText(R.id.tv_status, R.string.str_order_status5);
            // In this status deleting is offered only to the order's placer.
            holder.setGone(R.id.iv_delete_order, userId.equals(orderUserId));
            holder.setGone(R.id.tv_cancel_order, false);
            holder.setGone(R.id.tv_pay_order, false);
            holder.setGone(R.id.tv_get_car, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
        } else if (orderStatus.equals("5")) {// 已退款
            holder.setText(R.id.tv_status, R.string.completed_refund);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_cancel_order, false);
            holder.setGone(R.id.tv_pay_order, false);
            holder.setGone(R.id.tv_get_car, false);
            holder.setGone(R.id.tv_order_cancel_time, false);

        } else if (orderStatus.equals("6")) {// 待审核
            holder.setText(R.id.tv_status, R.string.to_audited);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_cancel_order, false);
            holder.setGone(R.id.tv_pay_order, false);
            holder.setGone(R.id.tv_get_car, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
        } else {
            // Unknown status hides the status label itself; every bind shows it again first.
            holder.setGone(R.id.tv_status, false);
            holder.setGone(R.id.iv_delete_order, false);
            holder.setGone(R.id.tv_cancel_order, false);
            holder.setGone(R.id.tv_pay_order, false);
            holder.setGone(R.id.tv_get_car, false);
            holder.setGone(R.id.tv_order_cancel_time, false);
        }

        // 车系列品牌名
        TTFTextView tvCarModel = holder.getView(R.id.tv_car_model);
        TTFTextView tvPlatform = holder.getView(R.id.tv_platform);
        // 设置平台
        int platformType = item.getOrderCar().getPlatformType();
        String platformName = item.getOrderCar().getPlatformName();
        // Type 1 falls back to sel_busi, and any type other than 1 or 2 falls back to flash_sale,
        // when the platform name is empty; type 2 always shows the fixed manufacturer-finance
        // text.
        if (platformType == 1) {
            tvPlatform.setText(TextUtils.isEmpty(platformName) ?
                    mContext.getString(R.string.sel_busi) : platformName);
        } else if (platformType == 2) {
            tvPlatform.setText(R.string.manufacturer_finance);
        } else {
            tvPlatform.setText(TextUtils.isEmpty(platformName) ?
                    mContext.getString(R.string.flash_sale) : platformName);
        }

        CarInfoBean carInfo = item.getOrderCar().getCarInfo();
        BrandVehicleBean brandVehicle = item.getOrderCar().getCarInfo()
                .getBrandVehicle();
        // Stays empty when the car has no brand data, so the row then shows no car name.
        String name = "";
        if (brandVehicle != null) {
            name = brandVehicle.getBrandName() + "  " + brandVehicle.getVehicleName()
                    + "  " + carInfo.getCarModel();
        }
        tvCarModel.setText(name);

        // An UNSPECIFIED spec lets each TextView report the width its current text needs without a
        // parent limit, so the texts must already be set when these measurements run.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 测量平台的宽度
        tvPlatform.measure(widthSpec, widthSpec);
        int platformWidth = tvPlatform.getMeasuredWidth();

        // Width left for the car name is the screen width minus the tag's measured width minus the
        // 40dp reserve. For example a 1080px screen, a 200px tag and a 120px reserve (40dp at
        // density 3) leave 760px; a name measuring 900px is capped at 760px, and one measuring
        // 500px gets exactly 500px.
        int carModelWidth = screenWidth - platformWidth - this.platformWidth;
        tvCarModel.measure(widthSpec, widthSpec);
        int measuredWidth = tvCarModel.getMeasuredWidth();
        if (measuredWidth >= carModelWidth) {
            ViewGroup.LayoutParams layoutParams = tvCarModel.getLayoutParams();
            layoutParams.width = carModelWidth;
            tvCarModel.setLayoutParams(layoutParams);
        } else {
            // The width is written in both branches so a recycled row never keeps the width
            // computed for an earlier, longer name.
            ViewGroup.LayoutParams layoutParams = tvCarModel.getLayoutParams();
            layoutParams.width = measuredWidth;
            tvCarModel.setLayoutParams(layoutParams);
        }

        // 车的属性
        String carColor = item.getOrderCar().getCarColorOutsideName()
                + "/" + item.getOrderCar().getCarColorInsideName();
        holder.setText(R.id.tv_car_color,
                String.format(mContext.getString(R.string.item_exterior_interior),
                        carColor));

        // 现价
        String money = NumberUtil.toThou(item.getOrderCar().getSellPrice());
        TextView tvPresentPrice = holder.getView(R.id.tv_present_price);
        String presentPrice = String.format(mContext.getString(R.string.present_price),
                money);
        // The yuan text followed by the formatted amount is searched for inside the filled
        // template, so present_price is expected to place the yuan text directly before the
        // number; that stretch is drawn at 1.5 times size in normal style.
        String targetText = mContext.getString(R.string.yuan) + money;
        int start = presentPrice.indexOf(targetText);
        SpannableString style = new SpannableString(presentPrice);
        style.setSpan(new StyleSpan(Typeface.NORMAL), start, start
                + targetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new RelativeSizeSpan(1.5f), start, start
                + targetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPresentPrice.setText(style);

        // 原价
        String carGuidePrice = item.getOrderCar().getCarInfo().getCarGuidePrice();
        TTFTextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        // setFlags replaces the paint's flags with exactly strike-through plus anti-aliasing, and
        // this is re-applied on every bind.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint
                .ANTI_ALIAS_FLAG);
        tvOriginalPrice.setText(String.format(mContext.getString(R.string.original_price),
                NumberUtil.toThou(carGuidePrice)));

        // 定金
        String earnestMoney = String.valueOf(item.getOrderCar()
                .getSubscriptPrice());
        // The deposit is turned into text first and then rounded to two decimals for the
        // earnest_money_yuan template.
        holder.setText(R.id.tv_earnest_money,
                String.format(mContext.getString(R.string.earnest_money_yuan),
                        NumberUtil.doubleToTwoDecimal(earnestMoney)));

        // 给子View设置监听
        holder.addOnClickListener(R.id.iv_delete_order);
        holder.addOnClickListener(R.id.tv_service);
        holder.addOnClickListener(R.id.tv_pay_order);
        holder.addOnClickListener(R.id.tv_cancel_order);
        holder.addOnClickListener(R.id.tv_get_car);
    }
}
