/*
 * Shows one car order loaded through OrderDetailPresenter and offers the actions that fit its
 * status and the viewer's role. initView reads the "orderId" extra and calls onRefresh, and the
 * presenter answers through the OrderDetailView callbacks here. The main callback, onShowData,
 * stores the result in orderDetail and sets every status-dependent view. Click handlers read
 * orderDetail and return early until the first result has arrived. Successful cancel, complete and
 * refund callbacks reload the same detail. The buyer phone and ID-card images are edited in place,
 * with picked paths held in frontImg and backImg until a second click on the edit button submits
 * them.
 */
package com.dordatec.car.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.permission.mine.PermissionConstant;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CarColorImageBean;
import com.dordatec.car.bean.CarImageParent;
import com.dordatec.car.bean.CompleteOrderParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.DeleteOrderParent;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.OrderDetailParent;
import com.dordatec.car.bean.PayRecordBean;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.bean.RefundOrderParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.chat.ContactChat;
import com.dordatec.car.dialog.SelectCustomerServiceDialog;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.mvp.base.BaseMvpViewActivity;
import com.dordatec.car.mvp.presenter.OrderDetailPresenter;
import com.dordatec.car.mvp.view.OrderDetailView;
import com.dordatec.car.permission.OnPermissionListener;
import com.dordatec.car.permission.PermissionController;
import com.dordatec.car.pics.GlideShowUtils;
import com.dordatec.car.pics.selector.FileSelector;
import com.dordatec.car.pics.watcher.ImageWatcher;
import com.dordatec.car.ui.order.CancelOrderActivity;
import com.dordatec.car.utils.DateFormatUtils;
import com.dordatec.car.utils.NumberUtil;
import com.dordatec.car.utils.ToolsUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.car.view.fonts.TTFEditText;
import com.dordatec.car.view.fonts.TTFTextView;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.List;

/**
 * Serves as the view the presenter reports to and as the pull-to-refresh listener, so a swipe runs
 * the same request as the first load.
 */
public class OrderDetailActivity extends BaseMvpViewActivity<OrderDetailView, OrderDetailPresenter> implements OrderDetailView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_voice_service)
    ImageView iv_voice_service;

    /**
     * Holds the status title set by onShowData; onShowDeleteOrder also overwrites it, and the
     * branch for an unknown status hides it.
     */
    @BindView(R.id.tv_order_title)
    TTFTextView tvOrderTitle;
    /**
     * Shows the payment deadline; only the status "1" branch makes it visible.
     */
    @BindView(R.id.tv_order_stop_time_desc)
    TTFTextView tvOrderStopTimeDesc;
    @BindView(R.id.tv_contact_customer)
    TTFTextView tvContactCustomer;
    /**
     * Acts as the pay button for status "1" and, relabelled by onShowData, as the finish-pickup
     * button for status "2". onViewClicked decides what it does by reading the status again.
     */
    @BindView(R.id.tv_pay_order)
    TTFTextView tvPayOrder;
    @BindView(R.id.tv_cancel_order)
    TTFTextView tvCancelOrder;

    /**
     * Shows the car image count in parentheses, filled in by onShowCarImgList.
     */
    @BindView(R.id.tv_car_image)
    TTFTextView tvCarImage;
    @BindView(R.id.tv_car_info)
    TTFTextView tvCarInfo;
    @BindView(R.id.tv_car_source)
    TTFTextView tvCarSource;
    @BindView(R.id.tv_car_card)
    TTFTextView tvCarCard;
    @BindView(R.id.tv_car_color)
    TTFTextView tvCarColor;
    @BindView(R.id.tv_other_desc)
    TTFTextView tvOtherDesc;
    @BindView(R.id.tv_sell_price)
    TTFTextView tvSellPrice;
    @BindView(R.id.tv_member_sell_price)
    TTFTextView tv_member_sell_price;

    @BindView(R.id.tv_car_guide_price)
    TTFTextView tvGuidePrice;
    @BindView(R.id.tv_car_price_prefer)
    TTFTextView tvPricePrefer;
    @BindView(R.id.tv_car_rate_price)
    TTFTextView tvSubscriptPrice;

    @BindView(R.id.tv_interest_free)
    TTFTextView tvInterestFree;
    @BindView(R.id.tv_platform_name)
    TTFTextView tvPlatformName;

    @BindView(R.id.tv_order_code)
    TTFTextView tvOrderCode;
    @BindView(R.id.tv_create_time)
    TTFTextView tvCreateTime;

    @BindView(R.id.ll_buy_car_contract_name)
    LinearLayout ll_buy_car_contract_name;

    @BindView(R.id.tv_buy_car_contract)
    TTFTextView tv_buy_car_contract;

    @BindView(R.id.tv_configuration_sheet)
    TTFTextView tv_configuration_sheet;

    @BindView(R.id.iv_idcard_front)
    ImageView iv_idcard_front;
    @BindView(R.id.tv_idcard_front)
    TTFTextView tv_idcard_front;

    @BindView(R.id.iv_idcard_back)
    ImageView iv_idcard_back;
    @BindView(R.id.tv_idcard_back)
    TTFTextView tv_idcard_back;

    /**
     * Its selected state marks edit mode. The ID-card click cases read this state to choose
     * between viewing the uploaded image and picking a new one.
     */
    @BindView(R.id.tv_edit_customer_info)
    TTFTextView tv_edit_customer_info;

    /**
     * Visible instead of tv_customer_phone_copy only when the viewer may edit, and enabled only
     * while in edit mode.
     */
    @BindView(R.id.et_customer_phone)
    TTFEditText et_customer_phone;

    /**
     * Read-only form of the buyer phone; a long press copies the number.
     */
    @BindView(R.id.tv_customer_phone_copy)
    TTFTextView tv_customer_phone_copy;

    @BindView(R.id.tv_pay_money)
    TTFTextView tvPayMoney;

    @BindView(R.id.rl_call_phone)
    RelativeLayout rl_call_phone;

    @BindView(R.id.ll_order_cancel_time)
    LinearLayout ll_order_cancel_time;
    @BindView(R.id.tv_order_cancel_time)
    TTFTextView tv_order_cancel_time;

    @BindView(R.id.ll_order_cancel_reason)
    LinearLayout ll_order_cancel_reason;
    @BindView(R.id.tv_order_cancel_reason)
    TTFTextView tv_order_cancel_reason;

    @BindView(R.id.ll_order_complete_time)
    LinearLayout ll_order_complete_time;
    @BindView(R.id.tv_get_car_time)
    TTFTextView tv_order_complete_time;

    @BindView(R.id.ll_order_refund_price)
    LinearLayout ll_order_refund_price;
    @BindView(R.id.tv_order_refund_price)
    TTFTextView tv_order_refund_price;

    @BindView(R.id.ll_order_refund_time)
    LinearLayout ll_order_refund_time;
    @BindView(R.id.tv_order_refund_time)
    TTFTextView tv_order_refund_time;

    @BindView(R.id.ll_order_pay_type)
    LinearLayout ll_order_pay_type;
    @BindView(R.id.tv_order_pay_type)
    TTFTextView tv_order_pay_type;

    @BindView(R.id.ll_order_pay_time)
    LinearLayout ll_order_pay_time;
    @BindView(R.id.tv_order_pay_time)
    TTFTextView tv_order_pay_time;

    @BindView(R.id.tv_order_pay_money)
    TTFTextView tv_order_pay_money;

    @BindView(R.id.ll_rate_price)
    LinearLayout llRatePrice;

    /**
     * Comes from the "orderId" intent extra and is used for every reload after an action.
     */
    private String orderId;
    /**
     * Stays null until the first onShowData; each click case that reads it checks it first.
     */
    private OrderDetailParent orderDetail;
    /**
     * Stays null until onShowCarImgList runs, and while null the car image click does nothing.
     */
    private CarImageParent carImageParent;

    /**
     * Counts clicks on the edit button, so odd values mean edit mode was just entered and even
     * values mean submit. Clicks 1, 2 and 3 give 1 (edit), 2 (submit) and 3 (edit again). This
     * class never resets it.
     */
    private int editCount = 0;
    /**
     * Local paths of newly picked ID-card images. Each stays null until picked, and a new pick
     * overwrites the old one.
     */
    private String frontImg,backImg;

    /**
     * Returns without starting anything when the id is null or empty, so this entry point never
     * opens the screen without an order id.
     */
    public static void startOrderDetailActivity(Context context, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean isRemoveAppBar() {
        return true;
    }

    @Override
    protected void initView(View view) {
        // Must run before onRefresh below, because the request is keyed by this id.
        orderId = getIntent().getStringExtra("orderId");

        tv_customer_phone_copy.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String phone = et_customer_phone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    ToolsUtils.copyText(OrderDetailActivity.this, phone);
                    showToast(R.string.copy_complite);
                }
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
        setSwipeRefreshLayoutColor(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the first load at once instead of waiting for a swipe.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Both the first load and every swipe end here. The result arrives in onShowData, or in
        // onShowError on failure.
        mPresenter.onRequestOrderDetail(orderId);
    }

    /**
     * Keeps exactly one of the two phone views visible: true shows the editable field, false shows
     * the copyable text.
     */
    private void showEditPhoneCopy(boolean isShow){
        if (isShow){
            et_customer_phone.setVisibility(View.VISIBLE);
            tv_customer_phone_copy.setVisibility(View.GONE);
        }else {
            et_customer_phone.setVisibility(View.GONE);
            tv_customer_phone_copy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single dispatcher for every bound click. Most cases do nothing until orderDetail has loaded.
     */
    @OnClick({R.id.iv_back, R.id.iv_voice_service, R.id.tv_contact_customer, R.id.tv_pay_order, R.id.tv_car_image
            , R.id.tv_cancel_order, R.id.ll_buy_car_contract_name, R.id.tv_configuration_sheet, R.id.tv_edit_customer_info
            , R.id.rl_call_phone
            , R.id.rl_idcard_front, R.id.rl_idcard_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_voice_service:
                // The voice icon and the contact button share contactService and differ only in
                // the isVoiceService flag passed to it.
                if (orderDetail == null) {
                    return;
                }
                OrderBean orderBean1 = orderDetail.getData();
                contactService(orderBean1, true);
                break;
            case R.id.tv_contact_customer:
                if (orderDetail == null) {
                    return;
                }
                OrderBean orderBean2 = orderDetail.getData();
                contactService(orderBean2, false);
                break;
            case R.id.tv_pay_order:
                if (orderDetail == null) {
                    return;
                }
                OrderBean orderBean3 = orderDetail.getData();
                if (orderBean3 != null) {
                    // The same button serves two statuses. "1" opens payment, "2" asks the
                    // presenter to complete the order, and other statuses do nothing here.
                    String orderStatus = orderBean3.getOrderStatus();
                    //如果按钮为付款，则跳转到付款
                    if (!TextUtils.isEmpty(orderStatus) && orderStatus.equals("1")) {
                        String orderId = orderDetail.getData().getOrderId();
                        String total = orderDetail.getData().getOrderPayPrice();
                        String expireTime = orderDetail.getData().getPayExpireTime();
                        // The getter chain through the order car, car info and brand vehicle runs
                        // inside the try. Any exception there is printed and the pay screen does
                        // not open.
                        try {
                            PayActivity.startPayActivity(this, false,"", total,"", orderId, expireTime, orderBean3.getOrderCar().getCarInfo().getBrandVehicle().getBrandMemo(), orderBean3.getOrderCar().getCarInfo().getBrandVehicle().getBrandId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (orderStatus.equals("2")) {
                        //如果按钮为完成提车，则执行完成提车操作
                        mPresenter.onRequestCompleteOrder(orderId);
                    }
                }

                break;

            /** 查看照片 */
            case R.id.tv_car_image:
                // Only opens when the image list has loaded and holds at least one image.
                if (carImageParent == null || carImageParent.getData().getTotalCarImgSize() == 0) {
                    return;
                }
                OrderBean orderBean4 = orderDetail.getData();
                // Compares the logged-in user id with the order's user id to tell the car-source
                // screen whether the viewer owns the order.
                boolean isSelfCar = SharedPUtils.getInstance().getUserBean().getUserId().equals(orderBean4.getOrderUser().getUserId());
                CarSourceDetailActivity.startCarSourceDetailActivity(this, carImageParent.getData(), isSelfCar);
                break;

            /** 取消订单 */
            case R.id.tv_cancel_order:
                if (orderDetail == null) {
                    return;
                }
                // Cancelling happens in a separate screen. The only guard here is that the detail
                // has loaded.
                CancelOrderActivity.startCancelOrderActivity(this, orderId);
                break;

            /** 查看购车协议 */
            case R.id.ll_buy_car_contract_name:
                if (orderDetail == null) {
                    return;
                }
                OrderBean orderBean5 = orderDetail.getData();
                if (orderBean5 == null) {
                    return;
                }
                // The value read is the contract file URL, and an empty URL leaves the tap with no
                // effect. onShowData also hides this row in that case.
                String orderLicensePlate = orderBean5.getOrderContractFileUrl();
                if (TextUtils.isEmpty(orderLicensePlate)) {
                    return;
                }
                BuyCarAgreementActivity.startBuyCarAgreementActivity(this,"",orderLicensePlate);
                break;

            /** 查看配置单 */
            case R.id.tv_configuration_sheet:
                if (orderDetail == null) {
                    return;
                }
                OrderBean orderBean6 = orderDetail.getData();
                if (orderBean6 == null) {
                    return;
                }
                // A missing order car and an empty list are both handled as "nothing to show".
                // Only the first configuration image is opened.
                List<CarColorImageBean> carConfigImgList = orderBean6.getOrderCar() == null ? null : orderBean6.getOrderCar().getCarConfigImgList();
                if (carConfigImgList == null || carConfigImgList.size() == 0) {
                    return;
                }
                ImageWatcher.startImageWatcherShowDown(this, carConfigImgList.get(0).getImgUrl());
                break;


            /** 选择身份证正面 */
            case R.id.rl_idcard_front:
                // Outside edit mode a tap only views the uploaded front image, if one exists.
                if (!tv_edit_customer_info.isSelected()){
                    //未编辑时只查看已上传的图片
                    if (orderDetail == null) {
                        return;
                    }
                    OrderBean orderBean = orderDetail.getData();
                    if (orderBean == null) {
                        return;
                    }
                    String orderIdImgFront = orderBean.getBuyerIdImgFrontUrl();
                    if (TextUtils.isEmpty(orderIdImgFront)) {
                        return;
                    }
                    ImageWatcher.startImageWatcherShowDown(this, orderIdImgFront);
                    return;
                }
                // In edit mode a single image is picked. An empty result or an unreadable path
                // shows a dialog and keeps the previous frontImg.
                FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        // The path is held until the submit click passes it to onRequestEditOrder.
                        frontImg = FileSelector.getSinglePath(result.get(0));
                        if (TextUtils.isEmpty(frontImg)) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        // Swaps the add hint for the preview so the new choice is visible before
                        // submitting.
                        tv_idcard_front.setVisibility(View.GONE);
                        iv_idcard_front.setVisibility(View.VISIBLE);
                        GlideShowUtils.showImage(OrderDetailActivity.this, iv_idcard_front, frontImg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;

            /** 选择身份证反面 */
            case R.id.rl_idcard_back:
                // Mirrors the front-side case for the back image, using backImg and the back
                // views.
                if (!tv_edit_customer_info.isSelected()){
                    //未编辑时只查看已上传的图片
                    if (orderDetail == null) {
                        return;
                    }
                    OrderBean orderBean = orderDetail.getData();
                    if (orderBean == null) {
                        return;
                    }
                    String orderIdImgBack = orderBean.getBuyerIdImgBackUrl();
                    if (TextUtils.isEmpty(orderIdImgBack)) {
                        return;
                    }
                    ImageWatcher.startImageWatcherShowDown(this, orderIdImgBack);
                    return;
                }
                FileSelector.selectImageSingle(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        backImg = FileSelector.getSinglePath(result.get(0));
                        if (TextUtils.isEmpty(backImg)) {
                            showCustomDialog(R.string.no_cant_get_image_path);
                            return;
                        }
                        tv_idcard_back.setVisibility(View.GONE);
                        iv_idcard_back.setVisibility(View.VISIBLE);
                        GlideShowUtils.showImage(OrderDetailActivity.this, iv_idcard_back, backImg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            /** 编辑 以及提交*/
            case R.id.tv_edit_customer_info:
                if (orderDetail == null) {
                    return;
                }
                OrderBean orderBean7 = orderDetail.getData();
                if (orderBean7 == null) {
                    return;
                }
                // Every click, including the submitting one, sets selected and the submit label.
                // Edit mode is only left when onShowEditOrder runs.
                tv_edit_customer_info.setSelected(true);
                tv_edit_customer_info.setText(R.string.str_menu_submit);
                et_customer_phone.setEnabled(true);

                editCount++;

                // Submits on even counts only. The first click (count 1) only enables editing, and
                // the second (count 2) sends the phone and the picked paths.
                if (editCount!=0&&editCount%2 == 0){
                    String phone = et_customer_phone.getText().toString();
                    // The presenter receives the back path before the front path. A side that was
                    // not re-picked is sent as null.
                    mPresenter.onRequestEditOrder(orderBean7.getOrderId(),backImg,frontImg,phone);
                }
                break;
            case R.id.rl_call_phone:
                if (orderDetail == null) {
                    return;
                }
                OrderBean orderBean8 = orderDetail.getData();
                if (orderBean8 == null) {
                    return;
                }
                // The brand id is used for the customer-service lookup and the order user id for
                // user type 3. A missing order car gives a null brand id.
                BrandVehicleBean brandVehicle8 = orderBean8.getOrderCar() == null ? null : orderBean8.getOrderCar().getCarInfo().getBrandVehicle();
                String brandId = brandVehicle8 == null ? null : brandVehicle8.getBrandId();
                String userId = orderBean8.getOrderUser().getUserId();

                // The phone permission is requested first, and the lookup runs only once it is
                // granted; a denial does nothing. User type 3 fetches the order user's number,
                // while other types fetch the brand's customer-service list.
                PermissionController controller = new PermissionController(this);
                controller.setOnPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onHasPermission(boolean hasPermission) {
                        if (hasPermission) {
                            if (SharedPUtils.getInstance().getUserBean().getUserType() == 3) {
                                mPresenter.onRequestPhoneNumber(userId,true);
                            }else {
                                mPresenter.onRequestCustomerService(brandId);
                            }
                        }
                    }
                });
                controller.requestPermission(PermissionConstant.CALL_PHONE);
                break;
        }
    }


    /**
     * User type 3 chats with the order's user. If no local conversation exists for the user's
     * easemob name, the presenter creates the contact and reports back through onShowCreateFriend.
     * Otherwise onShowCreateFriend is called directly to open the chat. Other user types hand the
     * order and voice flag to ContactChat.
     */
    private void contactService(OrderBean orderBean, boolean isVoiceService) {
        if (orderBean == null) {
            return;
        }
        if (SharedPUtils.getInstance().getUserBean().getUserType() == 3) {
            UserBean userBean = orderBean.getOrderUser();
            //获取会话信息
            if (EMConversationUtils.getLocalAllConversationById(userBean.getEasemobUsername()) == null) {
                mPresenter.onRequestCreateFriend(userBean);
            }else {
                onShowCreateFriend(true, userBean);
            }
        } else {
            ContactChat contactChat = new ContactChat(this, orderBean, isVoiceService);
            contactChat.requestContact();
        }
    }

    @Override
    public void onShowData(OrderDetailParent orderDetail) {
        // Stored before the null checks, so a null result disables the click cases again.
        this.orderDetail = orderDetail;
        if (orderDetail == null) {
            return;
        }
        OrderBean orderBean = orderDetail.getData();
        if (orderBean == null) {
            return;
        }
        // The configuration row switches to its "see" label only when a configuration image
        // exists.
        List<CarColorImageBean> carConfigImgList = orderBean.getOrderCar() == null ? null : orderBean.getOrderCar().getCarConfigImgList();
        if (carConfigImgList != null && carConfigImgList.size() != 0) {
            tv_configuration_sheet.setText(R.string.see);
        }
        UserBean selfUser = SharedPUtils.getInstance().getUserBean();

        int beanUserType = selfUser.getUserType();
        String userId = selfUser.getUserId();
        String buyCarUserId = orderBean.getOrderUser().getUserId();
        // Pay and cancel buttons are shown only to the buyer; the status branches below apply this
        // value.
        int isShowPay;
        if (userId.equals(buyCarUserId)){
            isShowPay = View.VISIBLE;
        }else {
            isShowPay = View.GONE;
        }
        String orderStatus = orderBean.getOrderStatus();

        /** 如果是本人则不显示电话功能 */
        if (userId.equals(buyCarUserId)){
            rl_call_phone.setVisibility(View.GONE);
        }else {
            rl_call_phone.setVisibility(View.VISIBLE);
        }

        // Logs the two values that decide the layout below.
        LogUtils.e("beanUserType = "+beanUserType+";orderStatus = "+orderStatus);

        /** 待付款 */
        if (orderStatus.equals("1")) {

            //如果是自己并且用户类型为1、2、6，则可以修改
            if (userId.equals(buyCarUserId)&&
                    (beanUserType == 1 || beanUserType == 2 || beanUserType == 6)){
                tv_edit_customer_info.setVisibility(View.VISIBLE);
                showEditPhoneCopy(true);
            }else {
                tv_edit_customer_info.setVisibility(View.GONE);
                showEditPhoneCopy(false);
            }

            tvOrderTitle.setText(R.string.to_paid);

            tvContactCustomer.setVisibility(View.VISIBLE);
            tvPayOrder.setVisibility(isShowPay);
            tvCancelOrder.setVisibility(isShowPay);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);

            ll_order_pay_time.setVisibility(View.GONE);
            ll_order_pay_type.setVisibility(View.GONE);
            ll_order_refund_price.setVisibility(View.GONE);
            ll_order_refund_time.setVisibility(View.GONE);
            ll_order_complete_time.setVisibility(View.GONE);

            // Parses the pay expiry time with TimeUtils' default pattern and reformats it with
            // getDateFormat6 before it goes into the deadline template.
            String payStopTime = TimeUtils.millis2String(TimeUtils.string2Millis(orderBean.getPayExpireTime()), DateFormatUtils.getDateFormat6());
            String stopTime = String.format(getString(R.string.order_cancel_time2), payStopTime);
            tvOrderStopTimeDesc.setText(stopTime);
            tvOrderStopTimeDesc.setVisibility(View.VISIBLE);

            /** 已付款，待提车 */
        } else if (orderStatus.equals("2")) {

            //如果是自己并且用户类型为1、2、6，则可以修改
            if (userId.equals(buyCarUserId)&&
                    (beanUserType == 1 || beanUserType == 2 || beanUserType == 6)){
                tv_edit_customer_info.setVisibility(View.VISIBLE);
                showEditPhoneCopy(true);
            }else {
                tv_edit_customer_info.setVisibility(View.GONE);
                showEditPhoneCopy(false);
            }

            tvOrderTitle.setText(R.string.waite_get_car);
            tvContactCustomer.setVisibility(View.VISIBLE);
            tvPayOrder.setVisibility(isShowPay);
            tvPayOrder.setText(R.string.finish_lifting);
            tvCancelOrder.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            ll_order_pay_time.setVisibility(View.VISIBLE);
            ll_order_pay_type.setVisibility(View.VISIBLE);
            // The pay time is shown as received. The pay type text changes only when the record
            // has a name, so otherwise it keeps its earlier value.
            String orderPayTime = orderBean.getOrderPayTime();

            tv_order_pay_time.setText(orderPayTime);
            PayRecordBean payRecord = orderBean.getPayRecord();
            if (payRecord!=null){
                String payTypeName = payRecord.getPayTypeName();
                if (!StringUtils.isEmpty(payTypeName)){
                    tv_order_pay_type.setText(payTypeName);
                }
            }
            ll_order_refund_price.setVisibility(View.GONE);
            ll_order_refund_time.setVisibility(View.GONE);
            tvOrderStopTimeDesc.setVisibility(View.GONE);
            ll_order_complete_time.setVisibility(View.GONE);

            /** 已完成 */
        } else if (orderStatus.equals("3")) {

            tv_edit_customer_info.setVisibility(View.GONE);
            showEditPhoneCopy(false);

            tvOrderTitle.setText(R.string.str_order_status4);
            tvOrderStopTimeDesc.setVisibility(View.GONE);

            tvContactCustomer.setVisibility(View.VISIBLE);
            tvPayOrder.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);

            ll_order_pay_time.setVisibility(View.VISIBLE);
            ll_order_pay_type.setVisibility(View.VISIBLE);
            String orderPayTime = orderBean.getOrderPayTime();

            tv_order_pay_time.setText(orderPayTime);
            PayRecordBean payRecord = orderBean.getPayRecord();
            if (payRecord!=null){
                String payTypeName = payRecord.getPayTypeName();
                if (!StringUtils.isEmpty(payTypeName)){
                    tv_order_pay_type.setText(payTypeName);
                }
            }
            ll_order_refund_price.setVisibility(View.GONE);
            ll_order_refund_time.setVisibility(View.GONE);
            // The completion row appears only when a completion time is present.
            String orderCompleteTime = orderBean.getOrderCompleteTime();
            if (TextUtils.isEmpty(orderCompleteTime)) {
                ll_order_complete_time.setVisibility(View.GONE);
            } else {
                ll_order_complete_time.setVisibility(View.VISIBLE);
                tv_order_complete_time.setText(orderCompleteTime);
            }

            /** 已取消 */
        } else if (orderStatus.equals("4")) {
            tv_edit_customer_info.setVisibility(View.GONE);
            showEditPhoneCopy(false);

            tvOrderTitle.setText(R.string.str_order_status5);
            tvOrderStopTimeDesc.setVisibility(View.GONE);

            tvContactCustomer.setVisibility(View.VISIBLE);
            tvPayOrder.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            // The cancel time and reason rows each appear only when their own value is non-empty.
            String orderCancelTime = orderBean.getOrderCancelTime();
            if (TextUtils.isEmpty(orderCancelTime)) {
                ll_order_cancel_time.setVisibility(View.GONE);
            } else {
                ll_order_cancel_time.setVisibility(View.VISIBLE);
                tv_order_cancel_time.setText(orderCancelTime);
            }

            String orderCancelReason = orderBean.getOrderCancelReason();
            if (TextUtils.isEmpty(orderCancelReason)) {
                ll_order_cancel_reason.setVisibility(View.GONE);
            } else {
                ll_order_cancel_reason.setVisibility(View.VISIBLE);
                tv_order_cancel_reason.setText(orderCancelReason);
            }

            ll_order_pay_time.setVisibility(View.GONE);
            ll_order_pay_type.setVisibility(View.GONE);
            ll_order_refund_price.setVisibility(View.GONE);
            ll_order_refund_time.setVisibility(View.GONE);
            ll_order_complete_time.setVisibility(View.GONE);

            /** 已退款 */
        } else if (orderStatus.equals("5")) {
            tv_edit_customer_info.setVisibility(View.GONE);
            showEditPhoneCopy(false);

            tvOrderTitle.setText(R.string.completed_refund);
            tvOrderStopTimeDesc.setVisibility(View.GONE);

            tvContactCustomer.setVisibility(View.VISIBLE);
            tvPayOrder.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            ll_order_pay_time.setVisibility(View.GONE);
            ll_order_pay_type.setVisibility(View.GONE);

            ll_order_refund_price.setVisibility(View.VISIBLE);
            // The refund price is parsed to a double and shown with two decimals; the refund time
            // is shown as received.
            String orderRefundPrice = orderBean.getOrderRefundPrice();
            tv_order_refund_price.setText(NumberUtil.doubleToTwoDecimal(NumberUtil.getStringToDouble(orderRefundPrice)));

            ll_order_refund_time.setVisibility(View.VISIBLE);
            String orderRefundTime = orderBean.getOrderRefundTime();
            tv_order_refund_time.setText(orderRefundTime);

            ll_order_complete_time.setVisibility(View.GONE);

            /** 待审核 */
        } else if (orderStatus.equals("6")) {


            //如果是自己并且用户类型为1、2、6，则可以修改
            if (userId.equals(buyCarUserId)&&
                    (beanUserType == 1 || beanUserType == 2 || beanUserType == 6)){
                tv_edit_customer_info.setVisibility(View.VISIBLE);
                showEditPhoneCopy(true);
            }else {
                tv_edit_customer_info.setVisibility(View.GONE);
                showEditPhoneCopy(false);
            }

            tvOrderTitle.setText(R.string.to_audited);
            tvOrderStopTimeDesc.setVisibility(View.GONE);

            tvContactCustomer.setVisibility(View.VISIBLE);
            tvPayOrder.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            ll_order_pay_time.setVisibility(View.GONE);
            ll_order_pay_type.setVisibility(View.GONE);
            ll_order_refund_price.setVisibility(View.GONE);
            ll_order_refund_time.setVisibility(View.GONE);
            ll_order_complete_time.setVisibility(View.GONE);

        } else {
            tv_edit_customer_info.setVisibility(View.GONE);
            showEditPhoneCopy(false);

            tvOrderTitle.setVisibility(View.GONE);
            tvOrderStopTimeDesc.setVisibility(View.GONE);
            tvContactCustomer.setVisibility(View.VISIBLE);
            tvPayOrder.setVisibility(View.GONE);
            tvCancelOrder.setVisibility(View.GONE);
            ll_order_cancel_time.setVisibility(View.GONE);
            ll_order_cancel_reason.setVisibility(View.GONE);
            ll_order_pay_time.setVisibility(View.GONE);
            ll_order_pay_type.setVisibility(View.GONE);
            ll_order_refund_price.setVisibility(View.GONE);
            ll_order_refund_time.setVisibility(View.GONE);
            ll_order_complete_time.setVisibility(View.GONE);
        }

        /** 用户类型为3时显示联系用户，并隐藏语音客服 */
        if (selfUser.getUserType() == 3) {
            tvContactCustomer.setText(R.string.contact_customer_user);
            tvContactCustomer.setVisibility(View.VISIBLE);
            iv_voice_service.setVisibility(View.GONE);
        } else {
            iv_voice_service.setVisibility(View.VISIBLE);
        }

        // Without an order car the method stops here, so the prices, order number, contract row,
        // ID images, phone and pay amount are not updated.
        CarBean carBean = orderBean.getOrderCar();
        if (carBean == null) {
            return;
        }
        if (carBean.getCarType() == 1) {
            //平台车的名字特殊
            tvPlatformName.setText(R.string.sel_busi);
        }

        String interestFree = carBean.getInterestFree();
        if (TextUtils.isEmpty(interestFree)) {
            tvInterestFree.setVisibility(View.GONE);
        } else {
            tvInterestFree.setVisibility(View.VISIBLE);
            tvInterestFree.setText(interestFree);
        }
        BrandVehicleBean brandVehicleBean = carBean.getCarInfo().getBrandVehicle();
        // Joins brand, vehicle and model with two spaces, and stays empty when there is no brand
        // vehicle.
        String carInfo = "";
        if (brandVehicleBean != null) {
            String carName = brandVehicleBean.getBrandName();
            String carNameVehicle = brandVehicleBean.getVehicleName();
            String carModel = carBean.getCarInfo().getCarModel();
            carInfo = carName + "  " + carNameVehicle + "  " + carModel;
        }
        tvCarInfo.setText(carInfo);

        // Shows the car region name, the licence region, and the outside and inside colours joined
        // with "/".
        tvCarSource.setText(carBean.getCarRegion().getRegionName());

        tvCarCard.setText(carBean.getCarLicenseRegion());

        String carColorOutsideName = carBean.getCarColorOutsideName();
        String carColorInsideName = carBean.getCarColorInsideName();
        String carColor = carColorOutsideName + "/" + carColorInsideName;
        tvCarColor.setText(carColor);

        String otherDesc = carBean.getCarMemo();
        if (TextUtils.isEmpty(otherDesc)) {
            tvOtherDesc.setText(R.string.empty);
        } else {
            tvOtherDesc.setText(otherDesc);
        }

        // Both prices go through toThou before filling their templates. The member price is read
        // from the same order car as carBean.
        String orderPrice = NumberUtil.toThou(orderBean.getOrderPrice());
        String formatSellPrice = String.format(getString(R.string.car_buy_price1), orderPrice);
        tvSellPrice.setText(formatSellPrice);

        String memberPrice = NumberUtil.toThou(orderBean.getOrderCar().getMemberPrice());

        String formatMemberPrice = String.format(getString(R.string.car_member_price), memberPrice);
        tv_member_sell_price.setText(formatMemberPrice);


        // The guide price is shown through toThou with the unit string appended.
        String guidePrice = NumberUtil.toThou(carBean.getCarInfo().getCarGuidePrice());
        tvGuidePrice.setText(guidePrice + getString(R.string.wan));

        String formatPricePrefer;
        // Discount type 1 takes the fixed-amount path; every other type is treated as a rate.
        if (carBean.getDiscountType() == 1) {
            String value = carBean.getDiscountValue();
            // Fixed-amount discounts drop the fractional part before toThou gives it in 万, e.g.
            // "-5000.50" becomes "-5000" and then "-0.5". A negative value is shown with the
            // minus removed, using a mark-up template instead of a discount template.
            if (value.contains(".")) {
                value = value.split("\\.")[0];
            }
            value = NumberUtil.toThou(value);

            if (NumberUtil.isLessThan(value)) {
                formatPricePrefer = String.format(getString(R.string.add_sell_price3), value.replace("-", ""));
            } else {
                formatPricePrefer = String.format(getString(R.string.sell_price2), value);
            }
        } else {
            // Rates go through toHundred and the same sign test. A negative value picks the
            // add-point template with the minus removed; otherwise the discount-point template is
            // used.
            String value = carBean.getDiscountValue();
            value = NumberUtil.toHundred(value);
            if (NumberUtil.isLessThan(value)) {
                formatPricePrefer = String.format(getString(R.string.add_discount_point), value.replace("-", ""));
            } else {
                formatPricePrefer = String.format(getString(R.string.discount_point), value);
            }
        }

        tvPricePrefer.setText(formatPricePrefer);

        // The deposit is shown with two decimals. The raw value is reused below to choose the
        // pay-amount text.
        String subscriptPrice = orderBean.getOrderSubscriptPrice();
        String formatSubscriptPrice = NumberUtil.doubleToTwoDecimal(subscriptPrice);
        tvSubscriptPrice.setText(formatSubscriptPrice + getString(R.string.yuan2));


        // The order number and creation time are read from the stored detail, the same object as
        // orderBean.
        tvOrderCode.setText(orderDetail.getData().getOrderNum());
        tvCreateTime.setText(orderDetail.getData().getRegTime());
        //购车协议为空时隐藏
        String carContract = orderBean.getOrderContractFileUrl();
        if (TextUtils.isEmpty(carContract)) {
            ll_buy_car_contract_name.setVisibility(View.GONE);
        } else {
            ll_buy_car_contract_name.setVisibility(View.VISIBLE);
        }

        //身份证正面为空展示添加图标，如果不为空展示图片
        String buyerIdImgFrontUrl = orderBean.getBuyerIdImgFrontUrl();
        if (TextUtils.isEmpty(buyerIdImgFrontUrl)) {
            tv_idcard_front.setVisibility(View.VISIBLE);
            iv_idcard_front.setVisibility(View.GONE);
        } else {
            GlideShowUtils.showImage(this, iv_idcard_front, orderBean.getBuyerIdImgFrontUrl());
            tv_idcard_front.setVisibility(View.GONE);
            iv_idcard_front.setVisibility(View.VISIBLE);
        }

        //身份证反面为空展示添加图标，如果不为空展示图片
        String buyerIdImgBackUrl = orderBean.getBuyerIdImgBackUrl();
        if (TextUtils.isEmpty(buyerIdImgBackUrl)) {
            tv_idcard_back.setVisibility(View.VISIBLE);
            iv_idcard_back.setVisibility(View.GONE);
        } else {
            GlideShowUtils.showImage(this, iv_idcard_back, orderBean.getBuyerIdImgBackUrl());
            tv_idcard_back.setVisibility(View.GONE);
            iv_idcard_back.setVisibility(View.VISIBLE);
        }

        //联系人电话
        String buyerPhone = orderBean.getBuyerPhone();
        // Fills both phone views so whichever is visible shows the number. A reload replaces any
        // unsubmitted text in the field.
        et_customer_phone.setText(buyerPhone);
        tv_customer_phone_copy.setText(buyerPhone);

        String payTotal = orderBean.getOrderPayPrice();

        /**
         * 如果应付金额为空或为0 则显示空
         * 如果意向金不大于0，或不大于应付金额，则显示应付金额
         * 否则显示应付金额以及意向金减去应付金额的抵扣
         * */
        if (TextUtils.isEmpty(payTotal) || NumberUtil.getStringToDouble(payTotal) == 0) {
            tv_order_pay_money.setText("");
        } else if (NumberUtil.getStringToDouble(subscriptPrice) <= 0 || NumberUtil.getStringToDouble(subscriptPrice) <= NumberUtil.getStringToDouble(payTotal)) {
            String strpayTotal = payTotal + getString(R.string.tv_yuan);
            tv_order_pay_money.setText(strpayTotal);
        } else {
            String amount = NumberUtil.subtractToString(subscriptPrice, payTotal);
            String payMoney = String.format(getString(R.string.pay_amount_intent_amount), payTotal, amount);
            tv_order_pay_money.setText(payMoney);
        }
    }

    /**
     * Stores the list that the car image click relies on and shows its total, such as "(12)".
     */
    @Override
    public void onShowCarImgList(CarImageParent parent) {
        carImageParent = parent;
        int size = carImageParent.getData().getTotalCarImgSize();
        String carImgSize = "(" + size + ")";
        tvCarImage.setText(carImgSize);
    }

    /**
     * A failure leaves the count text and carImageParent unchanged.
     */
    @Override
    public void onShowCarImgListError(String message) {
    }

    /**
     * Opens the chat only on success with a user, passing that user's easemob name, nickname,
     * avatar and id.
     */
    @Override
    public void onShowCreateFriend(boolean isSuccess, UserBean userBean) {
        if (isSuccess && userBean != null) {
            ChatActivity.startChatActivity(this, "", userBean.getEasemobUsername(),
                    userBean.getUserNickName(), userBean.getUserImgUrl(),
                    userBean.getUserId(), 0, "", "");
        }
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

    /**
     * The presenter drives the swipe indicator through this method and the next one.
     */
    @Override
    public void onShowRefresh() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onHideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter(this);
    }

    /**
     * Reloads so the status branches switch to the cancelled layout.
     */
    @Override
    public void onShowCancelOrder(CancelOrderParent parent) {
        showToast(R.string.cancel_success);
        mPresenter.onRequestOrderDetail(orderId);
    }

    @Override
    public void onShowCancelOrderError(String message) {
        showToast(message);
    }

    /**
     * Leaves edit mode and writes any returned image URLs into the stored order, so view-mode taps
     * open the new images. editCount stays even, so the next click enters edit mode again.
     */
    @Override
    public void onShowEditOrder(String frontImg,String backImg) {
        tv_edit_customer_info.setSelected(false);
        tv_edit_customer_info.setText(R.string.edit);
        et_customer_phone.setEnabled(false);
        if (!TextUtils.isEmpty(frontImg)){
            orderDetail.getData().setBuyerIdImgFrontUrl(frontImg);
        }
        if (!TextUtils.isEmpty(backImg)){
            orderDetail.getData().setBuyerIdImgBackUrl(backImg);
        }
        showToast(R.string.submit_success);
    }

    @Override
    public void onShowEditOrderError(String message) {
        showToast(message);
    }

    /**
     * Shows the deleted title without reloading the detail.
     */
    @Override
    public void onShowDeleteOrder(DeleteOrderParent parent) {
        showToast(R.string.delete_success);
        tvOrderTitle.setText(R.string.toast_deleted);
    }

    @Override
    public void onShowDeleteOrderError(String message) {
        showToast(message);
    }

    @Override
    public void onShowCompleteOrder(CompleteOrderParent parent) {
        // Reloads so the status branches switch to the completed layout.
        showToast(R.string.submit_success);
        mPresenter.onRequestOrderDetail(orderId);
    }

    @Override
    public void onShowCompleteOrderError(String message) {
        showToast(message);
    }

    @Override
    public void onShowRefundOrder(RefundOrderParent parent) {
        // Reloads so the status branches switch to the refunded layout.
        showToast(R.string.submit_success);
        mPresenter.onRequestOrderDetail(orderId);
    }

    @Override
    public void onShowRefundOrderError(String message) {
        showToast(message);
    }

    /**
     * End of both phone paths: an empty number shows a retry dialog, otherwise PhoneUtils.call
     * dials it using the permission requested in the rl_call_phone case.
     */
    @Override
    public void onShowPhoneNumberBean(PhoneNumberBean bean) {
        String phone = bean.getData();
        if (TextUtils.isEmpty(phone)) {
            showCustomDialog(R.string.not_get_phone_retry);
        }else {
            PhoneUtils.call(phone);
        }
    }

    @Override
    public void onShowPhoneNumberBeanError(String message) {
        showToast(message);
    }

    /**
     * A null response shows a failure dialog. Otherwise the user picks an agent from the dialog,
     * and that agent's number is requested, which ends in onShowPhoneNumberBean.
     */
    @Override
    public void onShowCustomerService(CustomerService service) {
        if (service == null){
            showCustomDialog(R.string.operation_failed_pls_waiting);
            return;
        }

        List<CustomerServiceUserBean> data = service.getData();
        SelectCustomerServiceDialog dialog = new SelectCustomerServiceDialog(this, data);
        dialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
            @Override
            public void onClickView(View view, Object o) {
                // The cast relies on the dialog passing the chosen CustomerServiceUserBean as the
                // click object.
                CustomerServiceUserBean customerServiceUserBean = (CustomerServiceUserBean) o;
                String uid = customerServiceUserBean.getUserId();
                mPresenter.onRequestPhoneNumber(uid,true);
            }
        });
        dialog.show();
    }

    @Override
    public void onShowCustomerServiceError(String message) {
        showToast(message);
    }
}
