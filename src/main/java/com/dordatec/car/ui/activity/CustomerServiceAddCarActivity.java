/*
 * Lets a customer-service user fill in a car order and send it: brand and model, exterior and
 * interior colours, discount, prices, pickup details, vehicle location and an optional
 * configuration-sheet image. When the order is created, the new car goes back as JSON to the
 * activity that started this one. initView asks the presenter for the order details of the car id
 * in the starting intent, and onShowData fills the form from that reply. The selection dialogs
 * call back into the onSelect methods to change the car, colours or area, and each discount edit
 * flows through showTransactionPrice into the transaction and member price fields. showSendOrder
 * checks the form, and only onShowSendOrder closes the screen with RESULT_OK.
 */
package com.dordatec.car.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddOrderDetailParent;
import com.dordatec.car.bean.AreaBean;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CarColorBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CustomerServiceAddCarParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.dialog.SelectCarAddressDialogFragment;
import com.dordatec.car.dialog.SelectCarColorDialogFragment;
import com.dordatec.car.dialog.SelectCarModelDialogFragment;
import com.dordatec.car.dialog.popwin.SelectPreferentialAmountPop;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.CustomerServiceAddCarPresenter;
import com.dordatec.car.mvp.view.CustomerServiceAddCarView;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.view.DecimalInputTextWatcher;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.utils.CarInoUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the MVP view for its presenter and also the listener for the model, colour and
 * address dialogs, which report the user's choices by calling the onSelect methods further down.
 */
public class CustomerServiceAddCarActivity extends BaseMvpViewActivity<CustomerServiceAddCarView, CustomerServiceAddCarPresenter> implements CustomerServiceAddCarView, SelectCarModelDialogFragment.OnSelectCarModelFragmentListener, SelectCarColorDialogFragment.OnSelectCarColorFragmentListener, SelectCarAddressDialogFragment.OnSelectCarAddressDialogFragmentListener {

    /**
     * Request code used by startCustomerServiceAddCarActivity; the caller's onActivityResult
     * matches it to read the "carInfoToJson" extra that onShowSendOrder returns.
     */
    public static final int REQUEST_CODE_CUSTOMER_SERVICE = 200;

    @BindView(R.id.tv_yuan_or_point)
    TTFTextView tv_yuan_or_point;
    @BindView(R.id.tv_car_brand_desc)
    TTFTextView tv_car_brand_desc;
    @BindView(R.id.tv_car_vehicle_desc)
    TTFTextView tv_car_vehicle_desc;
    @BindView(R.id.tv_car_model_desc)
    TTFTextView tv_car_model_desc;//车型
    @BindView(R.id.tv_car_exterior_color)
    TTFTextView tv_car_exterior_color;
    @BindView(R.id.tv_car_interior_color)
    TTFTextView tv_car_interior_color;
    @BindView(R.id.tv_guidance_price_yuan)
    TTFTextView tv_guidance_price_yuan;
    @BindView(R.id.et_intent_price)
    TTFEditText et_intent_price;
    @BindView(R.id.tv_intent_price_yuan)
    TTFTextView tv_intent_price_yuan;
    @BindView(R.id.tv_select_preferential_amount)
    TTFTextView tv_select_preferential_amount;//意向价优惠金额
    @BindView(R.id.tv_upload_configuration_sheet)
    TTFTextView tv_upload_configuration_sheet;
    @BindView(R.id.iv_upload_configuration_sheet)
    ImageView iv_upload_configuration_sheet;//上传配置单
    @BindView(R.id.et_guide_price)
    TTFEditText et_guide_price;//指导价
    @BindView(R.id.et_discount_price)
    TTFEditText et_discount_price;//意向价
    @BindView(R.id.et_transaction_price)
    TTFEditText et_transaction_price;//到手价
    @BindView(R.id.et_member_price)
    TTFEditText et_member_price;//会员价
    @BindView(R.id.et_pick_car_address)
    TTFEditText et_pick_car_address;//提车地址
    @BindView(R.id.et_deposit)
    TTFEditText et_deposit;//定金
    @BindView(R.id.et_pick_car_time)
    TTFEditText et_pick_car_time;//提车时间
    @BindView(R.id.et_add_card_address_desc)
    TTFEditText et_add_card_address_desc;//上牌地
    @BindView(R.id.et_remarks)
    TTFEditText et_remarks;//备注
    @BindView(R.id.tv_select_car_area)
    TTFTextView tv_select_car_area;//选择车辆所在地
    @BindView(R.id.ll_select_preferential_amount)
    LinearLayout ll_select_preferential_amount;
    @BindView(R.id.rl_car_intent)
    RelativeLayout rl_car_intent;
    @BindView(R.id.view_intent)
    View view_intent;
    @BindView(R.id.rl_pay_money)
    RelativeLayout rl_pay_money;
    @BindView(R.id.view_pay_money)
    View view_pay_money;

    @BindView(R.id.rl_car_intent_price)
    RelativeLayout rl_car_intent_price;
    @BindView(R.id.view_car_intent_price)
    View view_car_intent_price;

    @BindView(R.id.iv_select_preferential_amount)
    ImageView iv_select_preferential_amount;

    /**
     * Selected car; set by onShowData or onSelectCarModel. While it is null, colour selection and
     * sending are refused with a toast.
     */
    private CarInfoBean mCarInfo;
    /**
     * Both colour ids stay null until a colour pair is picked and are cleared again whenever
     * another model is chosen, so showSendOrder rejects the order until both are set.
     */
    private String carColorOutsideId;
    private String carColorInsideId;
    /**
     * Holds the storage path of the uploaded configuration sheet, not its display URL; it stays
     * null if nothing was uploaded and is sent as it is.
     */
    private String configurationSheetPathUrl;
    /**
     * Id of the most specific area level picked in onSelectCarAddress; null until an area is
     * chosen, and sent as it is.
     */
    private String regionId;
    /**
     * Every check in this class treats any value other than 1 as the percentage mode; onShowData
     * overwrites this default with the discount type from the server.
     */
    private int selectIntentPriceType = 1;//1指导价减金额 否则指导价减百分比
    /**
     * Kept from the detail reply for setPreferentialAmount and for the car id sent with the order;
     * null until onShowData runs.
     */
    private AddOrderDetailParent addOrderDetailParent;

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected boolean isVisibleLine() {
        return false;
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_customer_service_add_caractivity;
    }

    /**
     * Starts the screen for a result so the created car reaches the caller; carId is read back in
     * initView and, as a fallback, in showSendOrder.
     */
    public static void startCustomerServiceAddCarActivity(Activity activity, String carId) {
        Intent intent = new Intent(activity, CustomerServiceAddCarActivity.class);
        intent.putExtra("carId", carId);
        activity.startActivityForResult(intent, REQUEST_CODE_CUSTOMER_SERVICE);
    }

    @Override
    protected void initView(View view) {
        String carId = getIntent().getStringExtra("carId");
        rl_car_intent_price.setVisibility(View.GONE);
        view_car_intent_price.setVisibility(View.GONE);
        // Only the discount field accepts a sign; the member price, deposit and transaction price
        // fields below accept unsigned decimals only.
        et_discount_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        DecimalInputTextWatcher decimalInputTextWatcher = new DecimalInputTextWatcher(et_discount_price, 15, 2);
        // Each discount edit recomputes the transaction and member prices. An emptied field counts
        // as 0, which shows the guide price unchanged. A value above the guide price in amount
        // mode, or above 100 in percentage mode, only raises a toast and leaves the previous
        // prices on screen.
        decimalInputTextWatcher.setOnEditContentCallBack(content -> {
            if (TextUtils.isEmpty(content)){
                content = "0";
            }
            Log.e("price", "content = " + content);
            String guide_price = et_guide_price.getText().toString();
            if (selectIntentPriceType == 1) {
                //当前是指导价减
                if (NumberUtil.getStringToDouble(content) > NumberUtil.getStringToDouble(guide_price)) {
                    showToast(R.string.discount_cannot_guide);
                    return;
                }
                showTransactionPrice(guide_price, content);
            } else {
                //当前是百分比减
                if (NumberUtil.getStringToDouble(content) > 100) {
                    showToast(R.string.discount_cannot_100);
                    return;
                }
                // The typed percentage is multiplied by 0.01 before pricing: 5 becomes 0.05, so a
                // guide price of 200000 yields a transaction price of 190000.
                content = NumberUtil.multiplyWithFour(content, "0.01");
                showTransactionPrice(guide_price, content);
            }
        });
        et_discount_price.addTextChangedListener(decimalInputTextWatcher);


        et_member_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputTextWatcher decimalInputTextWatcher2 = new DecimalInputTextWatcher(et_member_price, 15, 2);
        et_member_price.addTextChangedListener(decimalInputTextWatcher2);


        et_deposit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputTextWatcher decimalInputTextWatcher3 = new DecimalInputTextWatcher(et_deposit, 15, 2);
        et_deposit.addTextChangedListener(decimalInputTextWatcher3);


        et_transaction_price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DecimalInputTextWatcher decimalInputTextWatcher4 = new DecimalInputTextWatcher(et_transaction_price, 15, 2);
        et_transaction_price.addTextChangedListener(decimalInputTextWatcher4);

        //隐藏意向金额
        rl_car_intent.setVisibility(View.GONE);
        view_intent.setVisibility(View.GONE);
        rl_pay_money.setVisibility(View.GONE);
        view_pay_money.setVisibility(View.GONE);


        // The form stays mostly empty until the presenter answers through onShowData or
        // onShowError.
        mPresenter.onRequestAddCarOrderDetails(carId);
    }

    /**
     * Only dispatches clicks. There is no separate interior colour entry because the dialog opened
     * from the exterior colour row returns both colours.
     */
    @OnClick({R.id.iv_back, R.id.rl_exterior_color, R.id.rl_brand, R.id.tv_send_order, R.id.rl_upload_configuration_sheet, R.id.rl_select_car_area, R.id.iv_select_preferential_amount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_exterior_color:
                showSelectCarColor();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_brand:
                showSelectCarBrand();
                break;
            case R.id.tv_send_order:
                showSendOrder();
                break;
            case R.id.rl_upload_configuration_sheet:
                showUploadConfigurationSheet();
                break;
            case R.id.rl_select_car_area:
                showSelectCarAddress();
                break;
            case R.id.iv_select_preferential_amount:
                showSelectPreferentialAmount();
                break;
        }
    }

    /**
     * Opens the area picker; its choice comes back through onSelectCarAddress.
     */
    private void showSelectCarAddress() {
        SelectCarAddressDialogFragment.newInstance("", "").show(getSupportFragmentManager(), SelectCarAddressDialogFragment.class.getSimpleName());
    }

    /**
     * Lets the user pick a single image and uploads it; the result arrives in onShowFile or
     * onShowFileError, and cancelling the picker does nothing.
     */
    private void showUploadConfigurationSheet() {
        FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // An empty result or an empty path shows a dialog and starts no upload.
                if (result == null || result.size() == 0) {
                    showCustomDialog(R.string.no_cant_get_image_path);
                    return;
                }
                String path = FileSelector.getSinglePath(result.get(0));
                if (TextUtils.isEmpty(path)) {
                    showCustomDialog(R.string.no_cant_get_image_path);
                    return;
                }
                // The placeholder text is hidden when the upload starts, before the server has
                // answered.
                tv_upload_configuration_sheet.setVisibility(View.GONE);
                mPresenter.onRequestFileUpload(path);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Popup that switches between subtracting an amount from the guide price and subtracting a
     * percentage of it; the listener receives the chosen mode as type.
     */
    private void showSelectPreferentialAmount() {
        SelectPreferentialAmountPop selectPreferentialAmountPop = new SelectPreferentialAmountPop(this, ll_select_preferential_amount);
        selectPreferentialAmountPop.showPopupWindow2();
        selectPreferentialAmountPop.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener<Integer>() {
            @Override
            public void onClickView(View view, Integer type) {
                selectIntentPriceType = type;
                //指导减金额
                if (selectIntentPriceType == 1) {
                    tv_select_preferential_amount.setText(R.string.preferential_amount);
                    tv_yuan_or_point.setText(R.string.tv_yuan);
                } else {
                    //指导价百分比
                    tv_select_preferential_amount.setText(R.string.intent_point);
                    tv_yuan_or_point.setText(R.string.point);
                }
                // The discount field is cleared on every mode switch so a number typed as an
                // amount is not read as a percentage, or the other way round.
                if (!TextUtils.isEmpty(et_discount_price.getText().toString())) {
                    et_discount_price.setText("");
                }
            }
        });
    }

    //发送订单
    private void showSendOrder() {
        // The checks run in this order and stop at the first failure: a model, then the exterior
        // colour, then the interior colour, then the discount limit of the current mode.
        if (mCarInfo == null) {
            showToast(getString(R.string.first_select_car_brand));
            return;
        }
        if (TextUtils.isEmpty(carColorOutsideId)) {
            showToast(getString(R.string.pls_exterior_color));
            return;
        }
        if (TextUtils.isEmpty(carColorInsideId)) {
            showToast(getString(R.string.pls_interior_color));
            return;
        }
        String carInfoId = mCarInfo.getCarInfoId();
        String guide_price = et_guide_price.getText().toString();
        String discount_price = et_discount_price.getText().toString();
        // Repeats the limits of the discount watcher in initView, because that watcher only shows
        // a toast and the field can still hold an over-limit value.
        if (selectIntentPriceType == 1) {
            //当前是指导价减
            if (NumberUtil.getStringToDouble(discount_price) > NumberUtil.getStringToDouble(guide_price)) {
                showToast(R.string.discount_cannot_guide);
                return;
            }
        } else {
            //当前是百分比减
            if (NumberUtil.getStringToDouble(discount_price) > 100) {
                showToast(R.string.discount_cannot_100);
                return;
            }
            discount_price = NumberUtil.multiplyWithFour(discount_price, "0.01");
        }
        // These fields are sent as typed, empty strings included, without further checks.
        String pick_car_address = et_pick_car_address.getText().toString();
        String pick_car_time = et_pick_car_time.getText().toString();
        String add_card_address_desc = et_add_card_address_desc.getText().toString();
        String member_price = et_member_price.getText().toString();
        String deposit = et_deposit.getText().toString();
        String remarks = et_remarks.getText().toString();
        // The percentage mode sends the fraction, not the typed percentage: typing 5 sends 0.05
        // together with discount type 2. addOrderDetailParent is set only in onShowData, so
        // before the detail request has answered the car id from the starter intent is sent.
        String carId = addOrderDetailParent != null ? addOrderDetailParent.getData().getCarId() : getIntent().getStringExtra("carId");
        // Member price and deposit come from their fields, so any change the user made after they
        // were filled in is sent as edited.
        mPresenter.onRequestSendOrder(carInfoId, carId, carColorInsideId, carColorOutsideId,
                pick_car_address, pick_car_time, String.valueOf(selectIntentPriceType), discount_price,
                add_card_address_desc, member_price, remarks, deposit, configurationSheetPathUrl,regionId);
    }

    //选择车辆颜色的地方
    private void showSelectCarColor() {
        // Colours are listed per brand and vehicle, so a model must be known first; if the model
        // has no brand and vehicle data, the tap is ignored.
        if (mCarInfo == null) {
            showToast(R.string.first_select_car_model);
            return;
        }
        BrandVehicleBean brandVehicle = mCarInfo.getBrandVehicle();
        if (brandVehicle == null) return;
        SelectCarColorDialogFragment.newInstance(brandVehicle.getBrandId(), brandVehicle.getVehicleId()).show(getSupportFragmentManager(), SelectCarColorDialogFragment.class.getSimpleName());
    }

    //选择品牌车系
    private void showSelectCarBrand() {
        // Opens the model picker; its choice comes back through onSelectCarModel.
        SelectCarModelDialogFragment.newInstance("", "").show(getSupportFragmentManager(), SelectCarModelDialogFragment.class.getSimpleName());
    }

    /**
     * Stores both colour ids for sending and shows both colour names; only the exterior label is
     * switched to the darker text colour.
     */
    @Override
    public void onSelectCarColor(CarColorBean CarColorBeanOut, CarColorBean CarColorBeanIn) {
        carColorOutsideId = CarColorBeanOut.getCarColorId();
        carColorInsideId = CarColorBeanIn.getCarColorId();

        String carColor = CarColorBeanOut.getCarColor();
        String carColor1 = CarColorBeanIn.getCarColor();
        tv_car_exterior_color.setTextColor(getResources().getColor(R.color.gray33));
        tv_car_exterior_color.setText(carColor);
        tv_car_interior_color.setText(carColor1);
    }

    /**
     * A new model makes the earlier colours invalid, because the colour dialog is keyed on brand
     * and vehicle, so they are cleared and must be picked again.
     */
    @Override
    public void onSelectCarModel(BrandBean brandBean, CarInfoBean carInfoBean) {
        mCarInfo = carInfoBean;
        setCarData();
        carColorOutsideId = null;
        carColorInsideId = null;
        tv_car_exterior_color.setText("");
        tv_car_interior_color.setText("");
        // Writing the field's own text back fires its text-change listeners, so the discount
        // watcher set up in initView gets a chance to re-price against the guide price setCarData
        // has just written.
        et_discount_price.setText(et_discount_price.getText().toString());
    }


    /**
     * Fills the form from the detail reply: car data and guide price, discount mode and value, the
     * derived transaction and member prices, and the deposit.
     */
    @Override
    public void onShowData(AddOrderDetailParent addOrderDetailParent) {
        this.addOrderDetailParent = addOrderDetailParent;
        CarBean carBean = addOrderDetailParent.getData();
        mCarInfo = carBean.getCarInfo();
        setCarData();

        // The mode must be set before setPreferentialAmount so the stored discount is shown with
        // the right label and unit.
        selectIntentPriceType = carBean.getDiscountType();
        setPreferentialAmount();//设置指导价减

        String sellPrice = carBean.getDiscountValue();//优惠值
        // Prices are derived from the discount value exactly as the server sent it, which
        // showTransactionPrice reads as a fraction in percentage mode, rather than from the text
        // shown in the discount field.
        showTransactionPrice(carBean.getCarInfo().getCarGuidePrice(), sellPrice);

        // The deposit field shows the subscript price formatted to two decimals.
        et_deposit.setText(NumberUtil.doubleToTwoDecimal(carBean.getSubscriptPrice()));
    }

    //指导价减金额
    private void setPreferentialAmount() {
        // Must run only after addOrderDetailParent is set, as it is in onShowData. Amount mode
        // shows the stored discount with two decimals; percentage mode passes the stored value
        // through NumberUtil.toHundred and switches the labels to points.
        String discount;
        if (selectIntentPriceType == 1) {
             discount = NumberUtil.doubleToTwoDecimal(addOrderDetailParent.getData().getDiscountValue());
            tv_select_preferential_amount.setText(R.string.preferential_amount);
            tv_yuan_or_point.setText(R.string.tv_yuan);
        } else {
            String discountValue = addOrderDetailParent.getData().getDiscountValue();
             discount = NumberUtil.toHundred(discountValue);
            tv_select_preferential_amount.setText(R.string.intent_point);
            tv_yuan_or_point.setText(R.string.point);
        }
        et_discount_price.setText(discount);
    }

    //显示到手价
    private void showTransactionPrice(String guide_price, String sellPrice) {
        // The discount is an amount in mode 1 and a fraction otherwise. For example, a guide price
        // of 200000 with a discount of 5000 gives 195000, and 200000 with 0.05 gives 200000 minus
        // 10000, which is 190000. A discount of 0 copies the guide price string unchanged without
        // any arithmetic.
        double doubleSellPrice = NumberUtil.getStringToDouble(sellPrice);
        if (selectIntentPriceType == 1) {
            //金额
            if (doubleSellPrice == 0) {
                sellPrice = guide_price;
            } else {
                sellPrice = NumberUtil.subtractToString(guide_price, sellPrice);
            }
        } else {
            //百分比
            if (doubleSellPrice == 0) {
                sellPrice = guide_price;
            } else {
                String multiply = NumberUtil.multiply(guide_price, sellPrice);
                sellPrice = NumberUtil.subtractToString(guide_price, multiply);
            }
        }
        // The derived transaction price is also the input for the member price.
        et_transaction_price.setText(sellPrice);//到手价
        //设置会员价
        showMemberPrice(sellPrice);
    }

    //设置会员价
    private void showMemberPrice(String sellPrice) {
        double doubleSellPrice = NumberUtil.getStringToDouble(sellPrice);
        // The member price is the transaction price minus 500, for example 195000 becomes 194500;
        // a transaction price below 500 empties the field instead of showing a negative value,
        // while exactly 500 gives 0.
        if (doubleSellPrice < 500) {
            et_member_price.setText("");
            return;
        }
        sellPrice = NumberUtil.subtractToString(sellPrice, String.valueOf(500));
        et_member_price.setText(sellPrice);
    }

    /**
     * Shows the brand, vehicle, model and guide price of mCarInfo, which must already be set.
     * Missing brand and vehicle data leaves those two labels empty.
     */
    private void setCarData() {
        String brandText = "";
        String vehicleText = "";
        BrandVehicleBean brandVehicle = mCarInfo.getBrandVehicle();
        if (brandVehicle != null) {
            brandText = brandVehicle.getBrandName();
            vehicleText = brandVehicle.getVehicleName();
        }
        tv_car_brand_desc.setText(brandText);
        tv_car_brand_desc.setTextColor(getResources().getColor(R.color.gray33));
        tv_car_vehicle_desc.setText(vehicleText);

        String carModel = mCarInfo.getCarModel();
        tv_car_model_desc.setText(carModel);

        String carGuidePrice = mCarInfo.getCarGuidePrice();
        // The guide price is parsed as a double and shown again with two decimals; the pricing
        // methods later read this formatted text.
        et_guide_price.setText(NumberUtil.doubleToTwoDecimal(Double.parseDouble(carGuidePrice)));
    }


    @Override
    public void onShowError(String message) {
        showToast(message);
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
    protected CustomerServiceAddCarPresenter createPresenter() {
        return new CustomerServiceAddCarPresenter(this);
    }

    /**
     * Builds the chat car card for the created car and returns it to the caller as a JSON string
     * under "carInfoToJson", then closes the screen.
     */
    @Override
    public void onShowSendOrder(CustomerServiceAddCarParent customerServiceAddCarParent) {
        CarBean carBean = customerServiceAddCarParent.getData();

        String id = carBean.getCarId();
        BrandVehicleBean brandVehicle = carBean.getCarInfo().getBrandVehicle();
        // The car id fills both id arguments and the sell price fills two price arguments; the two
        // constant arguments go to CarInoUtils unchanged.
        String carInfoJson = CarInoUtils.carInfoToJson(id, id, brandVehicle.getBrandName(), brandVehicle.getVehicleName(), carBean.getCarInfo().getCarModel()
                , carBean.getCarInfo().getCarGuidePrice()
                , carBean.getSellPrice(), carBean.getMemberPrice(), carBean.getSellPrice(), "3", "2");
        // Parsing the string into a JSONObject means a malformed card is caught here, in which
        // case the stack trace is printed and the screen stays open without a result.
        try {
            JSONObject jsonCard = new JSONObject(carInfoJson);
            Intent intent = new Intent();
            intent.putExtra("carInfoToJson", jsonCard.toString());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShowSendOrderError(String message) {
        showToast(message);
    }

    /**
     * Only the first uploaded entry is used: its URL is loaded into the image view, while its path
     * is kept for sending with the order.
     */
    @Override
    public void onShowFile(FileUploadParent fileUploadParent) {
        showToast(R.string.uploading_success);
        String fileUrl = fileUploadParent.getData().get(0).getFileUrl();
        configurationSheetPathUrl = fileUploadParent.getData().get(0).getFilePath();
        tv_upload_configuration_sheet.setVisibility(View.GONE);
        GlideShowUtils.showImage(this, iv_upload_configuration_sheet, fileUrl);
    }

    @Override
    public void onShowFileError(String message) {
        showToast(message);
    }

    /**
     * The most specific level picked wins: region, else city, else province. regionId and the
     * label always come from the same level, and the province is used only when region and city
     * are both null.
     */
    @Override
    public void onSelectCarAddress(AreaBean selectedProvince, AreaBean selectedCity, AreaBean selectedRegion) {
        //优先返回区域
        if (selectedRegion != null) {
            regionId = selectedRegion.getRegionId();
            String regionName = selectedRegion.getRegionName();
            tv_select_car_area.setText(regionName);
            tv_select_car_area.setTextColor(getResources().getColor(R.color.gray33));
            return;
        }
        //再返回城市
        if (selectedCity != null) {
            regionId = selectedCity.getRegionId();
            String regionName = selectedCity.getRegionName();
            tv_select_car_area.setText(regionName);
            tv_select_car_area.setTextColor(getResources().getColor(R.color.gray33));
            return;
        }
        //最后返回省份
        regionId = selectedProvince.getRegionId();
        String regionName = selectedProvince.getRegionName();
        tv_select_car_area.setText(regionName);
        tv_select_car_area.setTextColor(getResources().getColor(R.color.gray33));
    }
}
