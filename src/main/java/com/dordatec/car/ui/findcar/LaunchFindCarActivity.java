/*
 * Collects a car-search request: the user picks a car model, then the exterior and interior colors
 * for that model, a whole-hour deadline, and an intent amount in either ten-thousand-yuan or point
 * units, plus an address and remarks. The model and color dialogs report back through the two
 * listener callbacks, which fill mCarInfo and the color ids, and the time picker fills
 * mSelectDate. The pay button checks these in a fixed order and hands the values to
 * LaunchFindCarPresenter, whose result arrives in onShowData and opens the payment screen. Colors
 * can only be chosen after a model, and choosing a new model clears them.
 */
package com.dordatec.car.ui.findcar;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.FindCarBean;
import com.dordatec.car.bean.FindCarParent;
import com.dordatec.car.dialog.SelectCarColorDialogFragment;
import com.dordatec.car.dialog.SelectCarModelDialogFragment;
import com.dordatec.car.dialog.popwin.SelectIntentPriceTypePop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.LaunchFindCarPresenter;
import com.dordatec.car.mvp.view.LaunchFindCarView;
import com.dordatec.car.ui.activity.FindCarNoticeActivity;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.DecimalInputTextWatcher;
import com.dordatec.car.view.fonts.TTFButton;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 发起找车界面
 */
public class LaunchFindCarActivity extends BaseMvpViewActivity<LaunchFindCarView, LaunchFindCarPresenter>
        implements LaunchFindCarView
                , SelectCarModelDialogFragment.OnSelectCarModelFragmentListener
                , SelectCarColorDialogFragment.OnSelectCarColorFragmentListener {
    @BindView(R.id.ll_car_detail)
    LinearLayout llCarDetail;
    @BindView(R.id.tv_car_detail)
    TTFTextView tvCarDetail;
    @BindView(R.id.tv_car_price)
    TTFTextView tvCarPrice;
    @BindView(R.id.tv_car_brand_desc)
    TTFTextView tvCarBrandDesc;
    @BindView(R.id.tv_car_color_desc)
    TTFTextView tvCarColorDesc;
    @BindView(R.id.tv_deadline_desc)
    TTFTextView tvDeadlineDesc;
    @BindView(R.id.et_intent_price)
    EditText etIntentPrice;
    @BindView(R.id.et_add_card_address_desc)
    TTFEditText etCarAddressDesc;
    @BindView(R.id.tv_intent_money)
    TTFTextView tvIntentMoney;
    @BindView(R.id.et_remarks)
    TTFEditText etRemarks;
    @BindView(R.id.btn_define_pay)
    TTFButton btnDefine;
    @BindView(R.id.tv_select_intent_price)
    TTFTextView tvSelectIntentPrice;
    @BindView(R.id.tv_yuan_or_point)
    TTFTextView tvYuanOrPoint;
    @BindView(R.id.ll_select_intent_price)
    LinearLayout llSelectIntentPrice;
    /**
     * Deadline last confirmed in the picker. It stays null until then, which blocks submission and
     * makes the picker open at the next whole hour.
     */
    private Date mSelectDate;
    /**
     * Kept as a field because the custom confirm button inside the picker's own layout has to
     * reach the built picker.
     */
    private TimePickerView timePickerView;
    /**
     * Color ids stay null until onSelectCarColor runs and are reset by onSelectCarModel. They are
     * passed to the presenter as they are, null included.
     */
    private String carColorInsideId;
    private String carColorOutsideId;
    /**
     * Set only by onSelectCarModel; a null value means no model has been chosen yet, and both
     * submit and color selection test for it.
     */
    private CarInfoBean mCarInfo;
    /**
     * Sent to the presenter in its string form, and decides whether the entered amount is
     * converted from ten-thousands or scaled as points.
     */
    private int selectIntentPriceType = 1;//1--万元 2--点 默认为1---万元

    /**
     * 启动发起找车界面
     */
    public static void startLaunchFindCarActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, LaunchFindCarActivity.class));
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_launch_find_car;
    }

    @Override
    protected void initView(View decorView) {
        setTitleCenter(R.string.launch_find_car);
        // Number input with the decimal flag admits digits and a point but no minus sign, so the
        // watcher below only has to cap the integer and fraction lengths.
        etIntentPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputTextWatcher textWatcher = new DecimalInputTextWatcher(etIntentPrice, 15, 2);    //整数长度15位  小数2位
        etIntentPrice.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.rl_car_model, R.id.rl_car_color, R.id.rl_end_time, R.id.iv_select_intent_price, R.id.btn_define_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_car_model://选择品牌
                showSelectCarBrand();
                break;
            case R.id.rl_car_color://选择车颜色
                showSelectCarColor();
                break;
            case R.id.rl_end_time://选择截止时间
                showSelectTime();
                break;
            case R.id.iv_select_intent_price://选择意向金类型（万元，点）
                showSelectIntentPrice();
                break;
            case R.id.btn_define_pay://确定支付
                // Checks run in this order: model, amount present, amount parseable (ten-thousands
                // mode), point range, deadline. The first failure shows a toast and nothing is
                // sent.
                if (mCarInfo == null) {//没有选择品牌，也就没有车款信息
                    showToast(getString(R.string.first_select_car_model));
                    return;
                }
                //意向金金额
                String tempIntentPrice = etIntentPrice.getText().toString();
                if (TextUtils.isEmpty(tempIntentPrice)) {//没有填写意向金
                    if (selectIntentPriceType == 1) {// 1--万元 2--点 默认为1---万元
                        showToast(getString(R.string.input_pls) + getString(R.string.intent_price0));
                    } else {
                        showToast(getString(R.string.intent_point1));
                    }
                    return;
                }
                if (selectIntentPriceType == 1) {//为万元时才去计算乘以10000,如果选择的是点 则传进来的就是0.01的百分比
                    try {
                        // The parse result is discarded; it only rejects text such as a lone point
                        // before NumberUtil.wanToNum converts the amount.
                        Double.parseDouble(tempIntentPrice);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getString(R.string.input_pls) + getString(R.string.intent_price1));
                        return;
                    }
                    tempIntentPrice = NumberUtil.wanToNum(tempIntentPrice);
                }
                // In point mode the raw entry must lie in (0, 100]: 0 and 100.5 are rejected,
                // while 100 is accepted.
                if (selectIntentPriceType == 2 && (Double.parseDouble(tempIntentPrice) > 100 || Double.parseDouble(tempIntentPrice) <= 0)) {//意向金为点的 时候做判断 0<点<=100
                    showToast(getString(R.string.intent_point1));
                    return;
                }
                // Points are multiplied by 0.01 through NumberUtil.multiplyWithFour, so an entry
                // of 5 is sent as the product 5 × 0.01. A ten-thousand amount passes through as
                // converted above.
                String intentPrice = selectIntentPriceType == 2 ? NumberUtil.multiplyWithFour(tempIntentPrice, "0.01") : tempIntentPrice;
                //车款id
                String carInfoId = mCarInfo.getCarInfoId();
                if (mSelectDate == null) {//没有选择截止时间
                    showToast(R.string.pls_select_deadline);
                    return;
                }
                //截止时间
                String deadline = tvDeadlineDesc.getText().toString() + ":00";
                //车辆地址
                String carAddress = etCarAddressDesc.getText().toString();
                //备注
                String remarks = etRemarks.getText().toString();
                // The deadline is read from the label, which already ends in ':00', so adding
                // another ':00' gives 'yyyy-MM-dd HH:00:00'; a 14 o'clock pick is sent ending in
                // '14:00:00'.
                mPresenter.onRequestFindCar(intentPrice, String.valueOf(selectIntentPriceType), carInfoId, carColorInsideId, carColorOutsideId, deadline, carAddress, remarks);
                break;
        }
    }

    /**
     * 选择意向金类型
     */
    private void showSelectIntentPrice() {
        // The popup is anchored on the amount row. The listener is attached after showing, and on
        // a choice it switches the unit and both labels without clearing the entered number, which
        // is then read in the new unit at submit.
        SelectIntentPriceTypePop popWindow = new SelectIntentPriceTypePop(this, llSelectIntentPrice);
        popWindow.showPopupWindow2();
        //设置监听
        popWindow.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<Integer>() {
            @Override
            public void onClickView(View view, Integer integer) {
                selectIntentPriceType = integer;
                if (selectIntentPriceType == 1) {// 1--万元 2--点 默认为1---万元
                    tvSelectIntentPrice.setText(R.string.intent_price0);
                    tvYuanOrPoint.setText(R.string.tv_wan_yuan);
                } else {
                    tvSelectIntentPrice.setText(R.string.intent_point);
                    tvYuanOrPoint.setText(R.string.point);

                }
            }
        });
    }

    /**
     * 选择截止时间
     */
    private void showSelectTime() {
        // The start bound is the next whole hour: at 09:40 it is 10:00, and at 23:40 hour 24 makes
        // the lenient Calendar roll over to 00:00 of the next day.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        Calendar nowCalendar = Calendar.getInstance();
        int year = nowCalendar.get(Calendar.YEAR);
        int month = nowCalendar.get(Calendar.MONTH);
        int date = nowCalendar.get(Calendar.DATE);
        int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = nowCalendar.get(Calendar.MINUTE);
        Calendar selectedDate = Calendar.getInstance();
        // Reopening shows the last confirmed deadline; the first time, the picker starts at that
        // same next whole hour.
        if (mSelectDate != null) {
            selectedDate.setTimeInMillis(mSelectDate.getTime());
        } else {
            selectedDate.set(year, month, date, hour + 1, 0, 0);
        }
        //可选范围：下一个整点到五年后年底
        startCalendar.set(year, month, date, hour + 1, 0, 0);
        // Month index 11 is December. Only year, month and day are set, so the end bound keeps the
        // current time of day.
        endCalendar.set(year + 5, 11, 31);
        //时间选择器
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Runs when the picker returns data. The label gets the hour plus ':00', and the
                // darker text color marks that a value has been chosen.
                mSelectDate = date;
                String selectTime = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault()));
                tvDeadlineDesc.setTextColor(getResources().getColor(R.color.gray33));
                tvDeadlineDesc.setText(selectTime + ":00");
            }
        })
                .setShowCurrentHour(true)
                .setDate(selectedDate)
                .setRangDate(startCalendar, endCalendar)
                .setLayoutRes(R.layout.dialog_select_deadlinel, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TTFTextView tvDefine = v.findViewById(R.id.tv_define);
                        tvDefine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the wheels' value to onTimeSelect above
                                // before the picker closes; without it the confirm button would
                                // only dismiss.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minutes), getString(R.string.sec))
                .setLineSpacingMultiplier(3.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.bge3))
                .build();
        timePickerView.show();
    }

    /**
     * 选择颜色
     */
    private void showSelectCarColor() {
        if (mCarInfo == null) {//没有选择品牌，也就没有车款信息
            showToast(R.string.first_select_car_model);
            return;
        }
        BrandVehicleBean brandVehicle = mCarInfo.getBrandVehicle();
        // Without brand and vehicle ids the color dialog cannot be scoped, so the click is ignored
        // without a message.
        if (brandVehicle == null) {
            return;
        }
        String brandId = brandVehicle.getBrandId();  //品牌id
        String vehicleId = brandVehicle.getVehicleId(); //车系id
        SelectCarColorDialogFragment.newInstance(brandId, vehicleId).show(getSupportFragmentManager(), SelectCarColorDialogFragment.class.getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_launch_tips, menu);    //标题栏添加item
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            case R.id.action_launch_tips:
                FindCarNoticeActivity.startFindCarNoticeActivity(this);    //启动找车须知文章页面
                return true;
            default:
                // Items other than the tips action are left to the superclass.
                return super.onOptionsItemSelected(menu);
        }
    }

    /**
     * 显示品牌选择
     */
    private void showSelectCarBrand() {
        // Opens the model dialog with empty arguments; the choice comes back through
        // onSelectCarModel.
        SelectCarModelDialogFragment.newInstance("", "")
                .show(getSupportFragmentManager(), SelectCarModelDialogFragment.class.getSimpleName());
    }

    @Override
    protected LaunchFindCarPresenter createPresenter() {
        // The activity passes itself as the LaunchFindCarView to which the presenter reports
        // loading, errors and results.
        return new LaunchFindCarPresenter(LaunchFindCarActivity.this);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    @Override
    public void onShowError(String error) {
        showToast(error);
    }

    @Override
    public void onShowData(FindCarParent data) {
        // Any exception while reading the nested result, such as missing car info, is printed, and
        // the screen stays as it is.
        try {
            FindCarBean carBean = data.getData();
            String numStr = NumberUtil.doubleToTwoDecimal(carBean.getSeekSubscriptPrice());
            // An empty formatted amount stops the hand-off to the payment screen and shows an
            // error toast instead.
            if (TextUtils.isEmpty(numStr)) {
                showToast(R.string.str_pay_money_error);
                return;
            }
            PayActivity.startPayActivityForSeekCar(LaunchFindCarActivity.this,
                    numStr,
                    carBean.getSeekId(),
                    carBean.getPayExpireTime(),
                    carBean.getSeekCarInfo().getBrandVehicle().getBrandMemo(),
                    carBean.getSeekCarInfo().getBrandVehicle().getBrandId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectCarModel(BrandBean brandBean, CarInfoBean carInfoBean) {
        // Picking a new model clears any earlier color ids, since they may belong to a different
        // vehicle.
        this.mCarInfo = carInfoBean;
        carColorInsideId = null;
        carColorOutsideId = null;
        tvCarColorDesc.setText("");
        llCarDetail.setVisibility(View.VISIBLE);
        tvCarBrandDesc.setVisibility(View.GONE);
        BrandVehicleBean brandVehicle = carInfoBean.getBrandVehicle();
        // Names default to empty so that a missing brand/vehicle object still leaves the model
        // name on display.
        String brandName = "";
        String vehicleName = "";
        if (brandVehicle != null) {
            brandName = carInfoBean.getBrandVehicle().getBrandName();
            vehicleName = carInfoBean.getBrandVehicle().getVehicleName();
        }
        String carName = carInfoBean.getCarModel();
        String carGuidePriceStr = carInfoBean.getCarGuidePrice();
        tvCarDetail.setText(brandName + "  " + vehicleName + "  " + carName);
        String guidePriceText = String.format(getString(R.string.guidance_price_num), NumberUtil.toThou(carGuidePriceStr));
        tvCarPrice.setText(guidePriceText);
        // The displayed intent money is the brand's own value when one is set, and otherwise 0.005
        // of the guide price: a guide price of 200000 gives 1000.00 followed by the currency
        // label.
        String brandSeekSubscriptPrice = brandBean.getBrandSeekSubscriptPrice();
        if (TextUtils.isEmpty(brandSeekSubscriptPrice)) {
            double v = Double.parseDouble(carGuidePriceStr) * 0.005;
            tvIntentMoney.setText(NumberUtil.doubleToTwoDecimal(v) + getString(R.string.yuan2));
        } else {
            tvIntentMoney.setText(NumberUtil.doubleToTwoDecimal(brandSeekSubscriptPrice) + getString(R.string.yuan2));
        }
    }

    @Override
    public void onSelectCarColor(CarColorBean carColorOutside, CarColorBean carColorInside) {
        // Both colors arrive together. Their ids are read at submit, and their names are shown
        // side by side.
        carColorOutsideId = carColorOutside.getCarColorId();
        carColorInsideId = carColorInside.getCarColorId();
        String outsideColor = carColorOutside.getCarColor();
        String insideColor = carColorInside.getCarColor();
        tvCarColorDesc.setTextColor(getResources().getColor(R.color.gray33));
        tvCarColorDesc.setText(outsideColor + "  " + insideColor);
    }
}
