/*
 * Starts a text chat or a voice call with a customer-service user about a car, a found-car request
 * or an order. Each constructor records a brand id, any service user already attached, and a JSON
 * car card. requestContact then contacts the attached user directly, or fetches the brand's
 * service list and either contacts its single entry or lets the user pick one from a dialog.
 * contact asks the server to create a friend relation when no local conversation with that user
 * exists yet. open then starts VoiceCallActivity or ChatActivity. Every step after a network
 * request runs later, inside an observer's onNext.
 */
package com.dordatec.car.chat;

import android.app.Activity;
import android.view.View;

import com.dordatec.car.R;
import com.dordatec.car.bean.BrandVehicleBean;
import com.dordatec.car.bean.CarBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.bean.FindCarBean;
import com.dordatec.car.bean.OrderBean;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.dialog.SelectCustomerServiceDialog;
import com.dordatec.car.http.HttpConstant;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.http.retrofit.HttpResultObserver;
import com.dordatec.car.impl.OnClickDialogOrFragmentViewListener;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.utils.CarInoUtils;
import com.dordatec.chatlib.utils.ChatToastUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * 联系客服：订单、找车已有客服的直接联系，否则从品牌的客服里选；聊天时带上车辆卡片，或直接语音呼叫
 */
public class ContactChat {
    /**
     * Hosts the toasts and the select dialog, and starts the chat and call screens.
     */
    private final Activity activity;
    /**
     * Brand whose service list is fetched when no service user is attached. The activity-only
     * constructor leaves it null; showCustomerService also accepts a brand id directly.
     */
    private String brandId;
    /**
     * Service user already assigned to a found-car request or order. When it is non-null,
     * requestContact skips the brand lookup. The car constructor never sets it.
     */
    private CustomerServiceUserBean customerServiceUser;
    /**
     * Car card handed to ChatActivity. It stays empty with the activity-only constructor and is
     * not passed on for voice calls.
     */
    private String carInfoJson = "";
    /**
     * Chooses a voice call over a text chat in open. Only the car and order constructors set it,
     * so a found-car contact always opens a chat.
     */
    private boolean isVoice;

    public ContactChat(Activity activity) {
        this.activity = activity;
    }

    public ContactChat(Activity activity, FindCarBean findCarBean) {
        this(activity);
        CarInfoBean carInfo = findCarBean.getSeekCarInfo();
        brandId = carInfo.getBrandVehicle().getBrandId();
        customerServiceUser = findCarBean.getCustomerServiceUser();
        // The seek id fills the id slot and the seek buy price fills the price slot. The two empty
        // strings sit where the other constructors pass the sell and member prices.
        carInfoJson = CarInoUtils.carInfoToJson(carInfo.getCarInfoId(), findCarBean.getSeekId(),
                carInfo.getBrandVehicle().getBrandName(), carInfo.getBrandVehicle().getVehicleName(), carInfo.getCarModel(),
                carInfo.getCarGuidePrice(), "", "", findCarBean.getSeekBuyPrice(),
                CarInoUtils.FIND_CAR_TYPE, CarInoUtils.CREATE_ORDER_STATUS_SEND);
    }

    /**
     * @param orderType 车辆卡片类型："3"自营，"5"抢购
     */
    public ContactChat(Activity activity, CarBean carBean, String orderType, boolean isVoice) {
        this(activity);
        this.isVoice = isVoice;
        CarInfoBean carInfo = carBean.getCarInfo();
        brandId = carInfo.getBrandVehicle().getBrandId();
        // The sell price is passed twice: once as the sell price and once in the price slot that
        // the other constructors fill with the buy price or the order price.
        carInfoJson = CarInoUtils.carInfoToJson(carInfo.getCarInfoId(), carBean.getCarId(),
                carInfo.getBrandVehicle().getBrandName(), carInfo.getBrandVehicle().getVehicleName(), carInfo.getCarModel(),
                carInfo.getCarGuidePrice(), carBean.getSellPrice(), carBean.getMemberPrice(), carBean.getSellPrice(),
                orderType, CarInoUtils.CREATE_ORDER_STATUS_SEND);
    }

    public ContactChat(Activity activity, OrderBean orderBean, boolean isVoice) {
        this(activity);
        this.isVoice = isVoice;
        CarBean carBean = orderBean.getOrderCar();
        CarInfoBean carInfo = carBean.getCarInfo();
        // An order's car may have no brand vehicle, so an empty bean is used instead and the
        // getters below are never called on null. The other constructors read getBrandVehicle
        // without this guard.
        BrandVehicleBean brandVehicle = carInfo.getBrandVehicle() == null ? new BrandVehicleBean() : carInfo.getBrandVehicle();
        brandId = brandVehicle.getBrandId();
        customerServiceUser = orderBean.getCustomerServiceUser();
        // The order id fills the id slot and the order price fills the price slot, with type
        // ORDER_TYPE.
        carInfoJson = CarInoUtils.carInfoToJson(carInfo.getCarInfoId(), orderBean.getOrderId(),
                brandVehicle.getBrandName(), brandVehicle.getVehicleName(), carInfo.getCarModel(),
                carInfo.getCarGuidePrice(), carBean.getSellPrice(), carBean.getMemberPrice(), orderBean.getOrderPrice(),
                CarInoUtils.ORDER_TYPE, CarInoUtils.CREATE_ORDER_STATUS_SEND);
    }

    public void requestContact() {
        // An assigned service user wins, so that user is contacted again rather than another
        // member of the brand's staff.
        if (customerServiceUser != null) {
            contact(customerServiceUser);
        } else {
            showCustomerService(brandId);
        }
    }

    /**
     * 品牌的客服：只有一位时直接联系，多位时先选
     */
    public void showCustomerService(String brandId) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("brandId", brandId);
        HttpExecutor.getInstance().execute(HttpExecutor.getInstance().geApiService().getCustomerServiceList(map),
                new HttpResultObserver<CustomerService>() {
                    @Override
                    public void onNext(CustomerService customerService) {
                        // On a non-success code, only the server's message is shown and nobody is
                        // contacted.
                        if (customerService.getCode() != HttpConstant.RESULT_SUCCESS) {
                            ChatToastUtils.showToast(activity, customerService.getMessage());
                            return;
                        }
                        List<CustomerServiceUserBean> list = customerService.getData();
                        // A null list and an empty list both give the same no-service toast.
                        if (list == null || list.isEmpty()) {
                            ChatToastUtils.showToast(activity, R.string.chat_no_service);
                        } else if (list.size() == 1) {
                            contact(list.get(0));
                        } else {
                            SelectCustomerServiceDialog dialog = new SelectCustomerServiceDialog(activity, list);
                            dialog.setOnClickDialogOrFragmentViewListener(new OnClickDialogOrFragmentViewListener() {
                                @Override
                                public void onClickView(View view, Object object) {
                                    // The dialog hands the chosen row back as a plain Object,
                                    // which is cast back to the bean type.
                                    contact((CustomerServiceUserBean) object);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
    }

    /**
     * 还没有会话时先加好友
     */
    private void contact(final CustomerServiceUserBean serviceUser) {
        // An existing local conversation keyed by the service user's Easemob username counts as an
        // existing relation, so no server call is made.
        if (EMConversationUtils.getLocalAllConversations().containsKey(serviceUser.getEasemobUsername())) {
            open(serviceUser);
            return;
        }
        // Reads the saved user bean, so this path needs a signed-in user.
        String ownerUserId = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
        HttpExecutor.getInstance().execute(HttpExecutor.getInstance().geApiService().getCreateFriend(ownerUserId, serviceUser.getEasemobUsername()),
                new HttpResultObserver<Response<String>>() {
                    @Override
                    public void onNext(Response<String> response) {
                        // Boolean.parseBoolean accepts only "true" in any letter case. A null body
                        // or any other text leads to the server-error toast instead of opening.
                        if (Boolean.parseBoolean(response.body())) {
                            open(serviceUser);
                        } else {
                            ChatToastUtils.showToast(activity, R.string.server_error);
                        }
                    }
                });
    }

    private void open(CustomerServiceUserBean serviceUser) {
        if (isVoice) {
            UserBean userBean = SharedPUtils.getInstance().getUserBean();
            // The call screen receives both parties' Easemob names, nicknames and avatars, plus
            // the current user's id.
            VoiceCallActivity.startVoiceCallActivity(activity, serviceUser.getEasemobUsername(), serviceUser.getUserNickName(),
                    serviceUser.getUserImgUrl(), userBean.getEasemobUsername(), userBean.getUserNickName(),
                    userBean.getUserId(), userBean.getUserImgUrl(), false, false);
        } else {
            // Only the chat path carries carInfoJson, so the car card reaches text chats only.
            ChatActivity.startChatActivity(activity, "", serviceUser.getEasemobUsername(), serviceUser.getUserNickName(),
                    serviceUser.getUserImgUrl(), serviceUser.getUserId(), 0, carInfoJson, "");
        }
    }
}
