/*
 * Shows one car's order details and leads the user to place an order for it. The screen starts
 * with a car id and some flags, then asks the presenter for the car details. When they arrive,
 * onShowAddCarOrderDetail fills in prices, discount, region and colour, and it also sets the
 * button label and which agreement and customer-info panels show. The order button needs the
 * agreement box ticked whenever that box is visible, then requests the agreement; onClickView
 * ticks the box and moves on to the electronic-signature screen with the remarks, phone and
 * uploaded ID-card paths. Other taps open the car images, the configuration sheet, chat, or a
 * permission-gated phone call that picks a customer-service member through a dialog.
 */
package com.dordatec.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.bean.AddOrderDetailParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.bean.CarImageParent;
import com.dordatec.car.bean.ContractOrderParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.dialog.BuyCarAgreementDialogFragment;
import com.dordatec.car.dialog.CustomDialog;
import com.dordatec.car.dialog.SelectCustomerServiceDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.AddCarOrderPresenter;
import com.dordatec.car.mvp.view.AddCarOrderView;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFButton;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;

import java.util.List;

/**
 * Serves as the MVP view for AddCarOrderPresenter, whose results arrive through the
 * AddCarOrderView callbacks below. It is also an OnClickDialogOrFragmentViewListener, whose
 * onClickView continues the order flow.
 */
public class AddOrderActivity extends BaseMvpViewActivity<AddCarOrderView, AddCarOrderPresenter>
        implements AddCarOrderView, OnClickDialogOrFragmentViewListener {

    /**
     * Tags that say which ID-card side the next upload result belongs to. One is stored in
     * selectType before the picker opens and is read back in onShowFile.
     */
    private final static int IDCARD_FRONT = 100;
    private final static int IDCARD_BACK = 101;
    @BindView(R.id.tv_car_image)
    TTFTextView tvCarImage;
    @BindView(R.id.tv_configuration_sheet)
    TTFTextView tv_configuration_sheet;
    @BindView(R.id.tv_car_info)
    TTFTextView tvCarInfo;
    @BindView(R.id.tv_sell_price)
    TTFTextView tvSellPrice;
    @BindView(R.id.tv_member_sell_price)
    TTFTextView tv_member_sell_price;
    @BindView(R.id.tv_car_source)
    TTFTextView tvCarSource;
    @BindView(R.id.tv_car_color)
    TTFTextView tvCarColor;
    @BindView(R.id.tv_other_desc)
    TTFTextView tvOtherDesc;
    @BindView(R.id.tv_car_card)
    TTFTextView tvCarCard;
    @BindView(R.id.tv_car_guide_price)
    TTFTextView tvGuidePrice;
    @BindView(R.id.tv_car_price_prefer)
    TTFTextView tvPricePrefer;
    @BindView(R.id.tv_car_rate_price)
    TTFTextView tvSubscriptPrice;
    @BindView(R.id.tv_platform_name)
    TTFTextView tvPlatformName;
    @BindView(R.id.tv_interest_free)
    TTFTextView tvInterestFree;
    @BindView(R.id.et_remarks)
    TTFEditText etRemarks;
    @BindView(R.id.tv_contact_customer)
    TTFTextView tvContactCustomer;
    @BindView(R.id.btn_add_order)
    TTFButton btnAddOrder;
    @BindView(R.id.cbx_remember_agreement)
    CheckBox cbx_remember_agreement;
    @BindView(R.id.ll_agreement)
    LinearLayout ll_agreement;
    @BindView(R.id.ll_contact)
    LinearLayout ll_contact;
    @BindView(R.id.ll_customer_info)
    LinearLayout ll_customer_info;
    @BindView(R.id.et_customer_phone)
    TTFEditText et_customer_phone;
    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;
    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;
    @BindView(R.id.tv_idcard_front)
    TTFTextView tv_idcard_front;
    @BindView(R.id.tv_idcard_back)
    TTFTextView tv_idcard_back;
    @BindView(R.id.ll_rate_price)
    LinearLayout ll_rate_price;
    @BindView(R.id.ll_remarks)
    LinearLayout ll_remarks;
    /**
     * Car details from the last successful detail response. This is null until then, and most tap
     * handlers return early while it is null.
     */
    private CarBean dataListBean;
    private int selectType;
    private String idcardBackImg;
    private String idcardFrontImg;
    private CarImageParent carImageParent;
    /**
     * Picks agreement type 2 over 1, chat type "5" over "3", and the order type passed to the
     * signature screen.
     */
    private boolean isFlashSale;
    /**
     * carId comes from the intent and is replaced by the id in the detail response. msgId and
     * createOrderApplyNumBeanData are only passed along, except that a non-empty
     * createOrderApplyNumBeanData switches both the labels and the button logic to the
     * subscription-area flow.
     */
    private String carId, msgId, createOrderApplyNumBeanData;
    private boolean isCustomerSendOrder;
    /**
     * Starts as "1", but initView overwrites it with the intent extra, which may be null. It is
     * only used to pick the statistics page name.
     */
    private String platformType = "1";

    /**
     * Does nothing when carId is null or empty, so the screen never opens without a car to load.
     * Each argument goes under an extra key that initView reads back by the same name.
     */
    public static void startAddOrderActivity(Context context, String carId, boolean isFlashSale, String msgId, String createOrderApplyNumBeanData, boolean isCustomerSendOrder, String platformType) {
        if (TextUtils.isEmpty(carId)) {
            return;
        }
        Intent intent = new Intent(context, AddOrderActivity.class);
        intent.putExtra("carId", carId);
        intent.putExtra("isFlashSale", isFlashSale);
        intent.putExtra("msgId", msgId);
        intent.putExtra("createOrderApplyNumBeanData", createOrderApplyNumBeanData);
        intent.putExtra("isCustomerSendOrder", isCustomerSendOrder);
        intent.putExtra("platformType", platformType);
        context.startActivity(intent);
    }

    @Override
    protected boolean isVisibleLine() {
        return false;
    }

    @Override
    protected String getBaiduStatActivityName() {
        // Platform type "4" gets its own statistics name. "1", every other value, null and empty
        // all fall back to the same default name.
        if (!TextUtils.isEmpty(platformType)) {
            if (platformType.equals("4")) {
                return "特价专区";
            } else if (platformType.equals("1")) {
                return "自营车辆";
            } else {
                return "自营车辆";
            }
        } else {
            return "自营车辆";
        }
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        isFlashSale = intent.getBooleanExtra("isFlashSale", false);
        carId = intent.getStringExtra("carId");
        msgId = intent.getStringExtra("msgId");
        createOrderApplyNumBeanData = intent.getStringExtra("createOrderApplyNumBeanData");
        isCustomerSendOrder = intent.getBooleanExtra("isCustomerSendOrder", false);
        platformType = intent.getStringExtra("platformType");
        // Detail loading starts here. The result arrives in onShowAddCarOrderDetail, which fills
        // the screen and sets dataListBean for the tap handlers that need it.
        mPresenter.onRequestAddCarOrderDetails(carId);
        // User type 3 sees the details only: the contact, agreement and order controls are hidden.
        // onShowAddCarOrderDetail applies the same user-type rule to the agreement panel again.
        if (SharedPUtils.getInstance().getUserBean().getUserType() == 3) {//采购游客
            tvContactCustomer.setVisibility(View.GONE);
            ll_agreement.setVisibility(View.GONE);
            btnAddOrder.setVisibility(View.GONE);
            ll_contact.setVisibility(View.GONE);
        } else {
            tvContactCustomer.setVisibility(View.VISIBLE);
            ll_agreement.setVisibility(View.VISIBLE);
            btnAddOrder.setVisibility(View.VISIBLE);
            ll_contact.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_add_order;
    }

    @OnClick({R.id.iv_back, R.id.tv_contact_customer, R.id.tv_car_agreement, R.id.tv_car_image, R.id.btn_add_order, R.id.rl_idcard_front, R.id.rl_idcard_back, R.id.tv_configuration_sheet, R.id.tv_call_phone, R.id.tv_call_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_contact_customer://联系客服
                contactService(false);
                break;
            case R.id.tv_car_agreement://购车约定
                // Lets the agreement be viewed directly. The response opens the agreement dialog
                // in onShowData.
                mPresenter.onRequestAgreement(carId, isFlashSale ? 2 : 1);
                break;
            case R.id.tv_car_image://车源图片
                // The image list comes separately from the details, through onShowCarImgList. Taps
                // before it arrives, or when it holds zero images, are ignored.
                if (carImageParent == null) {
                    return;
                }
                if (carImageParent.getData().getTotalCarImgSize() == 0) {
                    return;
                }
                CarSourceDetailActivity.startCarSourceDetailActivity(this,
                        carImageParent.getData(), false);
                break;
            case R.id.btn_add_order://开启订单
                if (dataListBean == null) {
                    return;
                }
                // An empty createOrderApplyNumBeanData means the user did not come from the
                // subscription area. In that case the platform type and car type decide what the
                // button does. When it is present, the agreement step always follows.
                if (TextUtils.isEmpty(createOrderApplyNumBeanData)) {//不是经过认购金区的
                    // Worked cases: carType 1 on platform 2 checks the tick and then the quota.
                    // carType 1 on platform 4, or carType 4 on any platform, checks only the tick.
                    // carType 2 or 3 on platform 1 goes straight to chat.
                    int carType = dataListBean.getCarType();
                    if (carType == 1 && dataListBean.getPlatformType() != 4) {//自营车
                        // The tick is required only when the agreement panel is visible, so this
                        // check depends on the visibility onShowAddCarOrderDetail left in place.
                        if (ll_agreement.getVisibility() == View.VISIBLE) {//协议要显示的时候需要勾选
                            if (!cbx_remember_agreement.isChecked()) {//没有勾选
                                showToast(R.string.pls_buy_agreement);
                                return;
                            }
                        }
                        // A remaining quantity of zero sends the user to chat instead of the
                        // agreement. onShowAddCarOrderDetail labels the same case with the
                        // car_define button text.
                        if (dataListBean.getRemainingQuantity() == 0) {//额度满了，
                            contactService(false);
                            return;
                        }
                        // The agreement response opens the dialog; onClickView is what moves on to
                        // payment.
                        mPresenter.onRequestAgreement(carId, isFlashSale ? 2 : 1);
                    } else if (carType == 4 || dataListBean.getPlatformType() == 4) {//只有自营车和特价车可以，其余的只能联系客服
                        if (ll_agreement.getVisibility() == View.VISIBLE) {//协议要显示的时候需要勾选
                            if (!cbx_remember_agreement.isChecked()) {//没有勾选
                                showToast(R.string.pls_buy_agreement);
                                return;
                            }
                        }
                        mPresenter.onRequestAgreement(carId, isFlashSale ? 2 : 1);
                    } else {//其余车源
                        contactService(false);
                    }
                } else {//经过认购金区的
                    if (ll_agreement.getVisibility() == View.VISIBLE) {//协议要显示的时候需要勾选
                        if (!cbx_remember_agreement.isChecked()) {//没有勾选
                            showToast(R.string.pls_buy_agreement);
                            return;
                        }
                    }
                    mPresenter.onRequestAgreement(carId, isFlashSale ? 2 : 1);
                }
                break;
            case R.id.rl_idcard_front:
                // Set before the picker opens so that onShowFile knows which image an upload
                // belongs to. If the other side is tapped before an upload returns, that result
                // goes to the side tapped last.
                selectType = IDCARD_FRONT;
                FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // An empty selection, or a media item with no usable path, shows an error
                        // dialog and uploads nothing.
                        if (result == null || result.size() == 0) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        String filePath = FileSelector.getSinglePath(result.get(0));
                        if (TextUtils.isEmpty(filePath)) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        // The hint text is hidden as soon as the upload starts, before its result
                        // is known.
                        tv_idcard_front.setVisibility(View.GONE);
                        mPresenter.onRequestFileUpload(filePath);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.rl_idcard_back:
                // Same flow as the front side, but tagged IDCARD_BACK so the result fills the back
                // image.
                selectType = IDCARD_BACK;
                FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        String filePath = FileSelector.getSinglePath(result.get(0));
                        if (TextUtils.isEmpty(filePath)) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        tv_idcard_back.setVisibility(View.GONE);
                        mPresenter.onRequestFileUpload(filePath);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.tv_configuration_sheet://配置单
                if (dataListBean == null) {
                    return;
                }
                // Only the first configuration image is opened, even when several are listed.
                List<CarColorImageBean> carConfigImgList = dataListBean.getCarConfigImgList();
                if (carConfigImgList == null || carConfigImgList.size() == 0) {
                    return;
                }
                ImageWatcher.startImageWatcherShowDown(this, carConfigImgList.get(0).getImgUrl());
                break;
            case R.id.tv_call_phone:
                if (dataListBean == null) {
                    return;
                }
                // This assumes getCarInfo is non-null. A null getBrandVehicle ignores the tap, as
                // the detail screen also checks getBrandVehicle for null.
                if (dataListBean.getCarInfo().getBrandVehicle() == null) {
                    return;
                }
                String brandId = dataListBean.getCarInfo().getBrandVehicle().getBrandId();
                // The customer-service lookup runs only once CALL_PHONE is granted, and a refusal
                // ends the flow without a message. The chain continues in onShowCustomerService
                // and then onShowPhoneNumberBean.
                PermissionController controller = new PermissionController(this);
                controller.setOnPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onHasPermission(boolean permit) {
                        if (permit) {
                            mPresenter.onRequestCustomerService(brandId);
                        }
                    }
                });
                controller.requestPermission(PermissionConstant.CALL_PHONE);
                break;
            case R.id.tv_call_voice:
                contactService(true);
                break;
            default:
                break;
        }
    }

    /**
     * 联系客服
     */
    private void contactService(boolean isVoiceRing) {
        // Chat type is "5" for flash-sale cars and "3" otherwise, and isVoiceRing is true only
        // from the voice button. The current dataListBean is passed as it stands, so it is null
        // until details arrive.
        new ContactChat(this, dataListBean, isFlashSale ? "5" : "3", isVoiceRing).requestContact();
    }

    @Override
    public void onShowData(ContractOrderParent data) {
        // Shows the agreement returned for this car in a dialog fragment tagged with its class
        // name.
        BuyCarAgreementDialogFragment.newInstance(data.getData())
                .show(getSupportFragmentManager(), BuyCarAgreementDialogFragment.class.getSimpleName());
    }

    @Override
    public void onShowError(String msg) {
        showToast(msg);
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
    protected AddCarOrderPresenter createPresenter() {
        return new AddCarOrderPresenter(this);
    }

    @Override
    public void onShowAddCarOrderDetail(AddOrderDetailParent parent) {
        // A null payload leaves the screen unfilled and dataListBean null, so the order and detail
        // taps keep returning early.
        dataListBean = parent.getData();
        if (dataListBean == null) {
            return;
        }
        if (dataListBean != null) {
            List<CarColorImageBean> carColorImageBeans = dataListBean.getCarConfigImgList();
            if (carColorImageBeans != null) {
                if (carColorImageBeans.size() != 0) {
                    // The "see" label appears only when at least one configuration image exists;
                    // otherwise the layout's own text stays.
                    tv_configuration_sheet.setText(R.string.see);
                }
            }
        }
        // Images are fetched with the car id from the response, not the one from the intent.
        mPresenter.onRequestCarImgList(dataListBean.getCarId());
        String sellPrice = NumberUtil.toThou(dataListBean.getSellPrice());
        String platFormPrice = String.format(getString(R.string.car_buy_price1), sellPrice);
        tvSellPrice.setText(platFormPrice);
        String memberPrice = NumberUtil.toThou(dataListBean.getMemberPrice());
        String memberPricePrice = String.format(getString(R.string.car_member_price), memberPrice);
        tv_member_sell_price.setText(memberPricePrice);
        int userType = SharedPUtils.getInstance().getUserBean().getUserType();
        // The button text set here also works as a mode flag that onClickView and the final check
        // below compare against. Examples: carType 2 or carType 1 with zero quantity gives
        // car_define; carType 3 gives str_find_car; platform 4, the subscription flow and any
        // other carType give car_pay.
        if (TextUtils.isEmpty(createOrderApplyNumBeanData)) {//不是经过认购金区的
            if (dataListBean.getPlatformType() == 4) {
                tvPlatformName.setText(R.string.preferential_car);
                btnAddOrder.setText(R.string.car_pay);
                ll_agreement.setVisibility(View.VISIBLE);
            } else {
                int carType = dataListBean.getCarType();
                if (carType == 1) {//自营类型
                    if (dataListBean.getRemainingQuantity() == 0) {
                        tvPlatformName.setText(R.string.need_define);
                        btnAddOrder.setText(R.string.car_define);
                        hideAgreementView();
                    } else {
                        tvPlatformName.setText(R.string.self_vehicles);
                        btnAddOrder.setText(R.string.car_pay);
                        ll_agreement.setVisibility(View.VISIBLE);
                    }
                } else if (carType == 2) {
                    tvPlatformName.setText(R.string.need_define);
                    btnAddOrder.setText(R.string.car_define);
                    hideAgreementView();
                } else if (carType == 3) {
                    tvPlatformName.setText(R.string.refer_market_price);
                    btnAddOrder.setText(R.string.str_find_car);
                    hideAgreementView();
                } else {
                    tvPlatformName.setText(R.string.self_vehicles);
                    btnAddOrder.setText(R.string.car_pay);
                    ll_agreement.setVisibility(View.VISIBLE);
                }
            }
        } else {//经过认购金区
            tvPlatformName.setText(R.string.self_vehicles);
            btnAddOrder.setText(R.string.car_pay);
            ll_agreement.setVisibility(View.VISIBLE);
        }
        // This runs after the branches above, so for any user other than type 3 the agreement
        // panel is made visible again even where hideAgreementView ran. The check at the end hides
        // it again when the button is not the pay action.
        if (userType == 3) {
            ll_agreement.setVisibility(View.GONE);
        } else {
            ll_agreement.setVisibility(View.VISIBLE);
        }
        String interestFree = dataListBean.getInterestFree();
        if (TextUtils.isEmpty(interestFree)) {
            tvInterestFree.setVisibility(View.GONE);
        } else {
            tvInterestFree.setVisibility(View.VISIBLE);
            tvInterestFree.setText(interestFree);
        }
        String carInfo = "";
        // With no brand/vehicle the car info text stays empty; otherwise brand, vehicle and model
        // are joined with two spaces.
        if (dataListBean.getCarInfo().getBrandVehicle() != null) {
            carInfo = dataListBean.getCarInfo().getBrandVehicle().getBrandName() + "  "
                    + dataListBean.getCarInfo().getBrandVehicle().getVehicleName() + "  "
                    + dataListBean.getCarInfo().getCarModel();
        }
        tvCarInfo.setText(carInfo);
        tvCarSource.setText(dataListBean.getCarRegion().getRegionName());
        tvCarCard.setText(dataListBean.getCarLicenseRegion());
        // The placeholder appears only when both names are empty. Otherwise the text is
        // outside/inside, e.g. "Black" and "Beige" give "Black/Beige".
        String carColor1 = TextUtils.isEmpty(dataListBean.getCarColorOutsideName())
                && TextUtils.isEmpty(dataListBean.getCarColorInsideName()) ?
                getString(R.string.empty) :
                dataListBean.getCarColorOutsideName() + "/" + dataListBean.getCarColorInsideName();
        tvCarColor.setText(carColor1);
        String carMemo = dataListBean.getCarMemo();
        if (TextUtils.isEmpty(carMemo)) {
            tvOtherDesc.setText(R.string.empty);
        } else {
            tvOtherDesc.setText(carMemo);
        }
        String guidePriceWan = NumberUtil.toThou(dataListBean.getCarInfo().getCarGuidePrice()) + getString(R.string.wan);
        tvGuidePrice.setText(guidePriceWan);
        String preferTxt;
        // Discount type 1 is an amount formatted with toThou, and any other type is a point value
        // formatted with toHundred. A negative result has its minus sign removed and uses the
        // markup string, while zero or positive uses the discount string.
        if (dataListBean.getDiscountType() == 1) {
            String discountValue = TextUtils.isEmpty(dataListBean.getDiscountValue()) ? "" : dataListBean.getDiscountValue();
            // Drops the fractional part before formatting, e.g. "-5000.50" becomes "-5000", which
            // is then shown as a 0.5万 markup.
            if (discountValue.contains(".")) {
                discountValue = discountValue.split("\\.")[0];
            }
            discountValue = NumberUtil.toThou(discountValue);
            if (NumberUtil.isLessThan(discountValue)) {//小于零,负
                preferTxt = String.format(getString(R.string.add_sell_price3), discountValue.replace("-", ""));
            } else {
                preferTxt = String.format(getString(R.string.sell_price2), discountValue);
            }
        } else {
            String discountPoint = NumberUtil.toHundred(dataListBean.getDiscountValue());
            if (NumberUtil.isLessThan(discountPoint)) {//小于零,负
                preferTxt = String.format(getString(R.string.add_discount_point), discountPoint.replace("-", ""));
            } else {
                preferTxt = String.format(getString(R.string.discount_point), discountPoint);
            }
        }
        tvPricePrefer.setText(preferTxt);
        // The subscription price is shown with two decimals and the yuan suffix. Its row is hidden
        // along with the agreement by hideAgreementView.
        String subscriptPrice = NumberUtil.doubleToTwoDecimal(dataListBean.getSubscriptPrice());
        tvSubscriptPrice.setText(subscriptPrice + getString(R.string.yuan2));
        // Later agreement, chat and signature calls use the car id the server returned.
        carId = dataListBean.getCarId();
        // Status 2 hides the button and the agreement and shows a toast. The button keeps its
        // text, so the check below can still show the customer-info panel.
        if (dataListBean.getCarStatus() == 2) {
            btnAddOrder.setVisibility(View.GONE);
            hideAgreementView();
            showToast(R.string.car_removed);
        }
        // The customer phone and ID-card inputs are only for the pay path. Any other label hides
        // them along with the agreement and rate rows.
        if (btnAddOrder.getText().toString().equals(getString(R.string.car_pay))) {
            ll_customer_info.setVisibility(View.VISIBLE);
        } else {
            ll_customer_info.setVisibility(View.GONE);
            hideAgreementView();
        }
    }

    /**
     * Hides the subscription rate row together with the agreement, so the two always disappear
     * together.
     */
    private void hideAgreementView() {
        ll_agreement.setVisibility(View.GONE);
        ll_rate_price.setVisibility(View.GONE);
    }

    @Override
    public void onShowAddCarOrderDetailError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowCarImgList(CarImageParent data) {
        carImageParent = data;
        // The count is shown in brackets, e.g. 12 images give "(12)". The image tap reads the same
        // count to decide whether to open the gallery.
        int totalCarImgSize = data.getData().getTotalCarImgSize();
        tvCarImage.setText("(" + totalCarImgSize + ")");
    }

    @Override
    public void onShowCarImgListError(String msg) {
    }

    @Override
    public void onShowFile(FileUploadParent data) {
        showToast(R.string.uploading_success);
        // Uses only the first uploaded file. It assumes the list is non-empty.
        String fileUrl = data.getData().get(0).getFileUrl();
        // The server path is kept for the order submission, while the URL is only used to show the
        // thumbnail.
        String filePath = data.getData().get(0).getFilePath();
        // The result is routed by whichever side was tagged last in onClick.
        if (selectType == IDCARD_FRONT) {
            idcardFrontImg = filePath;
            tv_idcard_front.setVisibility(View.GONE);
            GlideShowUtils.showImage(this, iv_idcard_front, fileUrl);
        } else if (selectType == IDCARD_BACK) {
            idcardBackImg = filePath;
            tv_idcard_back.setVisibility(View.GONE);
            GlideShowUtils.showImage(this, iv_idcard_back, fileUrl);
        }
    }

    @Override
    public void onShowFileError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowPhoneNumberBean(PhoneNumberBean data) {
        String phone = data.getData();
        // An empty number shows a retry dialog. Otherwise PhoneUtils.call dials it, relying on the
        // CALL_PHONE permission requested before the lookup.
        if (TextUtils.isEmpty(phone)) {
            new CustomDialog(this, getString(R.string.not_get_phone_retry)).show();
        } else {
            PhoneUtils.call(phone);
        }
    }

    @Override
    public void onShowPhoneNumberBeanError(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowCustomerService(CustomerService data) {
        // A null response shows a failure dialog instead of an empty member list.
        if (data == null) {
            showCustomDialog(R.string.operation_failed_pls_waiting);
            return;
        }
        List<CustomerServiceUserBean> mData = data.getData();
        SelectCustomerServiceDialog dialog = new SelectCustomerServiceDialog(this, mData);
        dialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View view, Object object) {
                // Dialog items are CustomerServiceUserBean, so the cast takes the chosen member's
                // user id for the phone lookup, whose result arrives in onShowPhoneNumberBean.
                String userId = ((CustomerServiceUserBean) object).getUserId();
                mPresenter.onRequestPhoneNumber(userId, true);
            }
        });
        dialog.show();
    }

    @Override
    public void onShowCustomerServiceError(String msg) {
        showToast(msg);
    }

    @Override
    public void onClickView(View view, Object data) {//点击了查看协议dialog
        // Confirming the agreement ticks the box, so later order taps pass the tick check.
        cbx_remember_agreement.setChecked(true);
        // After 500 ms the button label decides the next step: the define and find-car labels stop
        // here, and every other label goes to the signature screen.
        tvContactCustomer.postDelayed(new Runnable() {
            @Override
            public void run() {
                String payMoney = btnAddOrder.getText().toString();
                if (payMoney.equals(getString(R.string.car_define)) || payMoney.equals(getString(R.string.str_find_car))) {
                    return;
                } else {
                    showPayActivity();
                }
            }
        }, 500);
    }

    private void showPayActivity() {
        // Remarks and phone are optional. A phone number is checked with RegexUtils.isMobileSimple
        // only when one is typed, and a bad number stops the move to signing.
        String remarks = etRemarks.getText().toString();
        String customerPhone = et_customer_phone.getText().toString();
        if (!TextUtils.isEmpty(customerPhone)) {
            if (!RegexUtils.isMobileSimple(customerPhone)) {
                showToast(R.string.phone_format_error);
                return;
            }
        }
        // The ID-card paths are passed as onShowFile stored them and stay null for any side that
        // was never uploaded. The order type follows isFlashSale, 2 or 1.
        ElectronicSignatureActivity.startElectronicSignatureActivity(this, carId, remarks,
                isFlashSale ? 2 : 1, msgId, createOrderApplyNumBeanData,
                idcardFrontImg, idcardBackImg, customerPhone);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen at once, with no prompt about typed remarks or uploaded images.
        finish();
    }

    @Override
    protected boolean isOpenBaiduStat() {
        // Turns on statistics tracking under the name getBaiduStatActivityName supplies.
        return true;
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }
}
