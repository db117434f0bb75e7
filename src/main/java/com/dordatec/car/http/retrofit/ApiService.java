/*
 * Declares the app's backend endpoints as a Retrofit interface; Retrofit generates the
 * implementation, and each relative path is resolved against the base URL of the Retrofit instance
 * that creates it. All but one method return an RxJava Observable that sends the request when
 * subscribed and emits the body converted into the declared bean type by the configured converter.
 * The three login calls, the Observable token refresh and friend creation wrap that type in
 * Response, so callers can read the HTTP status and headers as well as the body. refreshTokenSyn
 * returns a plain Call, which can be executed synchronously. Most list, edit and payment calls
 * send their parameters as query strings built from a QueryMap rather than as a request body.
 */
package com.dordatec.car.http.retrofit;

import com.dordatec.car.bean.AdListParent;
import com.dordatec.car.bean.AddCancelCollectParent;
import com.dordatec.car.bean.AddCarOrderParent;
import com.dordatec.car.bean.AddOrderDetailParent;
import com.dordatec.car.bean.AddressParent;
import com.dordatec.car.bean.AliPayBean;
import com.dordatec.car.bean.AppUpdateParent;
import com.dordatec.car.bean.AreaParent;
import com.dordatec.car.bean.BannerParent;
import com.dordatec.car.bean.BrandGroupParent;
import com.dordatec.car.bean.BrandParent;
import com.dordatec.car.bean.BrandVehicleGroupParent;
import com.dordatec.car.bean.BrandVehicleParent;
import com.dordatec.car.bean.CallLogParent;
import com.dordatec.car.bean.CancelOrderParent;
import com.dordatec.car.bean.CarColorImageParent;
import com.dordatec.car.bean.CarColorParent;
import com.dordatec.car.bean.CarColorVideoParent;
import com.dordatec.car.bean.CarImageParent;
import com.dordatec.car.bean.CarInfoParent;
import com.dordatec.car.bean.CarSourceParent;
import com.dordatec.car.bean.CarTopParent;
import com.dordatec.car.bean.CompleteOrderParent;
import com.dordatec.car.bean.CompleteSeekParent;
import com.dordatec.car.bean.ContractOrderParent;
import com.dordatec.car.bean.CreateOrderApplyNumParent;
import com.dordatec.car.bean.CustomerRemarkParent;
import com.dordatec.car.bean.CustomerService;
import com.dordatec.car.bean.CustomerServiceAddCarParent;
import com.dordatec.car.bean.DeleteOrderParent;
import com.dordatec.car.bean.EcertInfoParent;
import com.dordatec.car.bean.FileUploadParent;
import com.dordatec.car.bean.FindCarDetailParent;
import com.dordatec.car.bean.FindCarParent;
import com.dordatec.car.bean.LoginParent;
import com.dordatec.car.bean.MessageCenterDetailBean;
import com.dordatec.car.bean.MessageCenterParent;
import com.dordatec.car.bean.MyClientParent;
import com.dordatec.car.bean.MyCollectParent;
import com.dordatec.car.bean.MyCommissionParent;
import com.dordatec.car.bean.MyFindCarParent;
import com.dordatec.car.bean.MyOrderParent;
import com.dordatec.car.bean.MyReconciliationParent;
import com.dordatec.car.bean.OrderDetailParent;
import com.dordatec.car.bean.PayTypeParent;
import com.dordatec.car.bean.PhoneNumberBean;
import com.dordatec.car.bean.PlatformCarParent;
import com.dordatec.car.bean.PurchaseRecordsParent;
import com.dordatec.car.bean.QuotationsAnalysisDetails;
import com.dordatec.car.bean.QuotationsAnalysisParent;
import com.dordatec.car.bean.ReceivingAddressParent;
import com.dordatec.car.bean.RefreshTokenParent;
import com.dordatec.car.bean.RefundOrderParent;
import com.dordatec.car.bean.RefundSeekParent;
import com.dordatec.car.bean.SearchUserParent;
import com.dordatec.car.bean.UserCountParent;
import com.dordatec.car.bean.UserParent;
import com.dordatec.car.bean.VCodeParent;
import com.dordatec.car.bean.WechatPayParent;
import com.dordatec.car.bean.base.BaseBean;
import com.dordatec.car.bean.base.BaseBean2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Several methods share one path and HTTP verb and differ only in return type: PUT
 * api/recharge/list for bank, WeChat and Alipay recharge, POST api/order/payOrder/{orderId} for
 * four order payment methods, and POST api/seek/paySeek/{seekId} for three seek payments. Because
 * the declared type alone decides how the body is parsed, a caller must use the method matching
 * the payment type it sends. Retrofit rejects a QueryMap holding a null key or value, and an array
 * query such as imgUrlList is sent as one repeated parameter per element.
 */
public interface ApiService {

    /**
     * app版本更新
     */
    @GET("api/version/current")
    Observable<AppUpdateParent> getAppUpdate();

    /**
     * 获取短信验证码
     */
    @POST("authen/vcode/send")
    Observable<VCodeParent> sendCode(
            @Query("phone") String phone,
            @Query("type") String type);

    /**
     * 登录并获取token
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("authen/userLogin")
    Observable<Response<LoginParent>> login(@Body RequestBody json);

    /**
     * 登录并获取token
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("authen/userPwdLogin")
    Observable<Response<LoginParent>> pwdlogin(@Body RequestBody json);

    /**
     * 刷新token
     */
    @GET("authen/token/refresh")
    Observable<Response<RefreshTokenParent>> refreshToken(
            @Header("Authorization") String token,
            @Query("refreshToken") String refreshToken);


    /**
     * 刷新token
     */
    @GET("authen/token/refresh")
    Call<ResponseBody> refreshTokenSyn(
            @Header("Authorization") String token,
            @Query("refreshToken") String refreshToken);
    /**
     * 修改密码
     */
    @POST("authen/password/change")
    Observable<BaseBean> changePwd(
            @Query("newPassword") String newPassword,
            @Query("verificationCode") String vcode);

    /**
     * 文件上传
     */
    @Multipart
    @POST("api/file/upload")
    Observable<FileUploadParent> fileUpload(
            @Query("type") int type,
            @Part List<MultipartBody.Part> parts);

    /**
     * 更换绑定手机
     */
    @POST("authen/bind/reBind")
    Observable<BaseBean> changePhone(
            @Query("newPhone") String phone,
            @Query("verificationCode") String verificationCode);

    /**
     * 昵称、是否设置密码
     */
    @GET("api/user/info")
    Observable<UserParent> getUserInfo();

    /**
     * 指定用户信息
     */
    @GET("api/user/info/{userId}")
    Observable<UserParent> getUserInfo(
            @Path("userId") String userId);


    /**
     * 修改昵称和性别
     */
    @POST("api/user/info")
    Observable<UserParent> changeUserInfo(
            @QueryMap Map<String, String> map);


    /**
     * 发布发现车
     */
    @PUT("api/seek/mine/list")
    Observable<FindCarParent> putFindCar(
            @QueryMap Map<String, String> map);

    /**
     * 用户反馈
     */
    @PUT("api/feedback/list")
    Observable<BaseBean> putFeedback(
            @Query("contactInfo") String contactInfo,
            @Query("content") String content,
            @Query("imgUrlList") String[] imgUrlList,
            @Query("videoUrlList") String[] videoUrlList);



    /**
     * 车源图片
     */
    @GET("api/carImg/list")
    Observable<CarSourceParent> getCarImgList(
            @QueryMap Map<String, String> map);

    /**
     * 单个车源图片
     */
    @GET("api/carImg/list/{carInfoId}")
    Observable<CarImageParent> getCarImgList(
            @Path("carInfoId") String carInfoId);

    /**
     * 单个车源图片
     */
    @GET("api/carImg/carList/{carListId}")
    Observable<CarImageParent> getCarImgCarList(
            @Path("carListId") String carInfoId);

    /**
     * 品牌分组
     */
    @GET("api/brand/groupList")
    Observable<BrandGroupParent> getBrandGroupList();

    /**
     * 品牌列表
     */
    @GET("api/brand/list")
    Observable<BrandParent> getBrandList(
            @QueryMap Map<String, String> map);

    /**
     * 用品牌筛选车型列表
     */
    @GET("api/brandVehicle/list")
    Observable<BrandVehicleParent> getBrandVehicleList(
            @QueryMap Map<String, String> map);

    /**
     * 检调价格
     */
    @POST("api/order/createOrderApplyNum")
    Observable<CreateOrderApplyNumParent> createOrderApplyNum(
            @Query("carListId") String carListId,
            @Query("userId") String userId);

    /**
     * 车型分组列表
     */
    @GET("api/brandVehicle/groupList")
    Observable<BrandVehicleGroupParent> getBrandVehicleGroupList(
            @QueryMap Map<String, String> map);

    /**
     * 车型列表
     */
    @GET("api/brandVehicle/list")
    Observable<BrandVehicleParent> getBrandVehicleList(
            @Query("brandId") String brandId);

    /**
     * 车况
     */
    @GET("api/carInfo/list")
    Observable<CarInfoParent> carInfoList(
            @QueryMap Map<String, String> map);

    /**
     * 我的收藏列表
     */
    @GET("api/collect/mine/list")
    Observable<MyCollectParent> getCollectList(
            @QueryMap Map<String, String> map);

    /**
     * 加入/取消收藏
     */
    @PUT("api/collect/mine/list")
    Observable<AddCancelCollectParent> addCollect(
            @QueryMap Map<String, String> map);

    /**
     * 加入/取消收藏
     */
    @DELETE("api/collect/mine/list")
    Observable<AddCancelCollectParent> cancelCollect(
            @QueryMap Map<String, String> map);

    /**
     * 提交自定义订单
     */
    @PUT("api/order/mine/list")
    Observable<AddCarOrderParent> addCarOrder(
            @QueryMap Map<String, String> map);


    /**
     * 系统车源
     */
    @GET("api/global/car/list")
    Observable<PlatformCarParent> getGlobalCarList(
            @QueryMap Map<String, String> map);

    /**
     * 平台车源
     */
    @GET("api/car/list")
    Observable<PlatformCarParent> getPlatformCarList(
            @QueryMap Map<String, String> map);

    /**
     * 推送消息
     */
    @POST("api/sysMsg/push")
    Observable<BaseBean> postPushMsg(
            @Query("msgType") String msgType,
            @Query("userId") String userId);

    /**
     * Sends a bare GET with no query, path or header parameters of its own, unlike getUserList on
     * the parent path, so the count parsed into UserCountParent depends only on the path and on
     * headers the shared client adds.
     */
    @GET("api/user/list/userCount")
    Observable<UserCountParent> getUserListUserCount();

    /**
     * 编辑订单
     */
    @POST("api/order/editOrder/{orderId}")
    Observable<BaseBean> editOrder(
            @Path("orderId") String orderId,
            @QueryMap Map<String, String> map);


    /**
     * 提交定制订单
     */
    @PUT("api/car/addCustomerServiceCar")
    Observable<CustomerServiceAddCarParent> putAddCustomerServiceCar(
            @QueryMap Map<String, String> map);


    /**
     * 查询用户
     */
    @GET("api/user/list")
    Observable<SearchUserParent> getUserList(
            @QueryMap Map<String, String> map);


    /**
     * 账号绑定第三方
     */
    @POST("authen/bind/thirdParty")
    Observable<BaseBean> wechatPhoneBind(
            @QueryMap Map<String, String> map);

    /**
     * 微信登录
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("authen/wechatLogin")
    Observable<Response<LoginParent>> wechatLogin(@Body RequestBody json);




    /**
     * 收货地址列表
     */
    @GET("api/userAddress/mine/list")
    Observable<ReceivingAddressParent> userAddress(
            @QueryMap Map<String, String> map);

    /**
     * 提交地址
     */
    @PUT("api/userAddress/mine/list")
    Observable<ReceivingAddressParent> addUserAddress(
            @QueryMap Map<String, String> map);

    /**
     * 提交地址
     */
    @POST("api/userAddress/mine/list/{userAddressId}")
    Observable<AddressParent> updateUserAddress(
            @Path("userAddressId") String userAddressId,
            @QueryMap Map<String, String> map);

    /**
     * 删除地址
     */
    @DELETE("api/userAddress/mine/list/{userAddressId}")
    Observable<BaseBean> deleteUserAddress(
            @Path("userAddressId") String userAddressId);

    /**
     * 地区列表
     */
    @GET("api/region/list")
    Observable<AreaParent> getAreaList(
            @QueryMap Map<String, String> map);

    /**
     * 购买记录
     */
    @GET("api/recharge/list")
    Observable<PurchaseRecordsParent> getRechargeList(
            @QueryMap Map<String, String> map);

    /**
     * E证
     */
    @GET("api/eCert/info")
    Observable<EcertInfoParent> getEcertInfo();

    /**
     * 保存E证信息
     */
    @POST("api/eCert/list")
    Observable<BaseBean> updateEcertList(@QueryMap Map<String, String> map);
    /**
     * 保存E证信息
     */
    @PUT("api/eCert/list")
    Observable<BaseBean> putEcertList(@QueryMap Map<String, String> map);
    /**
     * 银行卡充值
     */
    @PUT("api/recharge/list")
    Observable<BaseBean> putBankRechargeList(@QueryMap Map<String, String> map);

    /**
     * 微信充值
     */
    @PUT("api/recharge/list")
    Observable<WechatPayParent> putWechatRechargeList(@Query("payTypeId") String payTypeId);
    /**
     * 阿里充值
     */
    @PUT("api/recharge/list")
    Observable<AliPayBean> putAlipayRechargeList(@Query("payTypeId") String payTypeId);

    /**
     * 系统消息列表
     */
    @GET("api/sysMsg/list")
    Observable<MessageCenterParent> getMessageCenterList(
            @QueryMap Map<String, String> map);

    /**
     * 发现车详情
     */
    @GET("api/seek/list/{seekId}")
    Observable<FindCarDetailParent> getFindCarDetail(
            @Path("seekId") String seekId);

    /**
     * 系统消息详情
     */
    @GET("api/sysMsg/list/{sysMsgId}")
    Observable<MessageCenterDetailBean> getSysMsgDetail(
            @Path("sysMsgId") String sysMsgId);

    /**
     * 银行卡支付车源订单
     */
    @POST("api/order/payOrder/{orderId}")
    Observable<BaseBean> postBankPayOrder(
            @Path("orderId") String orderId,
            @QueryMap Map<String, String> map);

    /**
     * 银行卡支付寻车订单
     */
    @POST("api/seek/paySeek/{seekId}")
    Observable<BaseBean> postBankPaySeek(
            @Path("seekId") String seekId,
            @QueryMap Map<String, String> map);

    /**
     * 支付宝支付寻车订单
     */
    @POST("api/seek/paySeek/{seekId}")
    Observable<AliPayBean> postAliPayOrder2(
            @Path("seekId") String seekId,
            @QueryMap Map<String, String> map);

    /**
     * 微信支付寻车订单
     */
    @POST("api/seek/paySeek/{seekId}")
    Observable<WechatPayParent> postWechatPayOrder2(
            @Path("seekId") String seekId,
            @QueryMap Map<String, String> map);


    /**
     * 删除我的订单
     */
    @DELETE("api/order/list/{orderId}")
    Observable<DeleteOrderParent> deleteOrder(
            @Path("orderId") String orderId);

    /**
     * 删除寻车订单
     */
    @DELETE("api/seek/list/{seekId}")
    Observable<BaseBean> deleteSeek(
            @Path("seekId") String seekId);

    /**
     * 提交订单详情
     */
    @GET("api/car/list/detail/{carId}")
    Observable<AddOrderDetailParent> addCarOrderDetail(
            @Path("carId") String carId);

    /**
     * 订单合同
     */
    @GET("api/contract/order/html")
    Observable<ContractOrderParent> getContractOrderHtml(
            @Query("carId") String carId,
            @Query("type") int type);

    /**
     * 我的订单列表
     */
    @GET("api/order/mine/list")
    Observable<MyOrderParent> getMyCarOrderList(
            @QueryMap Map<String, String> map);

    /**
     * 订单详情
     */
    @GET("api/order/list/detail/{orderId}")
    Observable<OrderDetailParent> getOrderDetail2(
            @Path("orderId") String orderId);

    /**
     * 我的寻车列表
     */
    @GET("api/seek/mine/list")
    Observable<MyFindCarParent> getFindCar(
            @QueryMap Map<String, String> map);

    /**
     * 广告活动
     */
    @GET("api/ad/list")
    Observable<AdListParent> getAdList(
            @QueryMap Map<String, String> map);

    /**
     * 车源列表
     */
    @GET("api/car/list/top")
    Observable<CarTopParent> getCarListTop();

    /**
     * 轮播图
     */
    @GET("api/banner/list")
    Observable<BannerParent> getBannerList(
            @QueryMap Map<String, String> map);

    /**
     * 用户状态
     */
    @GET("api/user/info/{userId}/status")
    Observable<BaseBean2<String>> getUserOnlineStatus(
            @Path("userId") String userId);

    /**
     * 车源颜色
     */
    @GET("api/carColor/list")
    Observable<CarColorParent> getCarColorList(
            @QueryMap Map<String, String> map);

    /**
     * 车源颜色图片
     */
    @GET("api/img/list")
    Observable<CarColorImageParent> imgList(
            @QueryMap Map<String, String> map);

    /**
     * 车源颜色视频
     */
    @GET("api/media/list")
    Observable<CarColorVideoParent> mediaList(
            @QueryMap Map<String, String> map);

    /**
     * 获取收款方式列表
     */
    @GET("api/pay/type")
    Observable<PayTypeParent> getPayType(
            @QueryMap Map<String, String> map);

    /**
     * 支付车源订单
     */
    @POST("api/order/payOrder/{orderId}")
    Observable<WechatPayParent> payOrder(
            @Path("orderId") String orderId,
            @Query("payImgUrl") String payImgUrl,
            @Query("payTypeId") String payTypeId);

    /**
     * 支付宝支付车源订单
     */
    @POST("api/order/payOrder/{orderId}")
    Observable<AliPayBean> postAliPayOrder(
            @Path("orderId") String orderId,
            @QueryMap Map<String, String> map);

    /**
     * 微信支付车源订单
     */
    @POST("api/order/payOrder/{orderId}")
    Observable<WechatPayParent> postWechatPayOrder(
            @Path("orderId") String orderId,
            @QueryMap Map<String, String> map);



    /**
     * 获取自己的小号
     */
    @GET("api/phoneNumberProtection/getXPhoneNumber")
    Observable<PhoneNumberBean> getXPhoneNumber(@Query("targetUserId") String targetUserId);


    /**
     * 创建环信好友
     */
    @POST("easemob/createFriend")
    Observable<Response<String>> getCreateFriend(
            @Query("ownerUserId") String ownerUserId,
            @Query("friendUserId") String friendUserId);


    /**
     * 获取我的账户明细
     */
    @GET("api/commission/list")
    Observable<MyCommissionParent> getCommissionList(
            @QueryMap Map<String, String> map);


    /**
     * 获取我的客户列表
     */
    @GET("api/user/customer/list")
    Observable<MyClientParent> getCustomerList(
            @QueryMap Map<String, String> map);


    /**
     * 获取客服列表
     */
    @GET("api/customerService/list")
    Observable<CustomerService> getCustomerServiceList(
            @QueryMap Map<String, String> map);


    /**
     * 获取我的对账单
     */
    @GET("api/reconciliation/mine/list")
    Observable<MyReconciliationParent> getReconciliationList(
            @QueryMap Map<String, String> map);



    /**
     * 获取通话记录
     */
    @GET("api/phoneNumberProtection/callRecord/list")
    Observable<CallLogParent> getCallRecordList(
            @QueryMap Map<String, String> map);


    /**
     * 报价详情
     */
    @GET("api/marketInfo/list/{marketInfoId}")
    Observable<QuotationsAnalysisDetails> getMarketInfoDetails(
            @Path("marketInfoId") String marketInfoId);


    /**
     * 报价列表
     */
    @GET("api/marketInfo/list")
    Observable<QuotationsAnalysisParent> getMarketInfoList(
            @QueryMap Map<String, String> map);

    /**
     * 客户备注
     */
    @GET("api/customerService/customer/remarks")
    Observable<CustomerRemarkParent> getCustomerRemarkList();

    /**
     * 客户备注
     */
    @POST("api/customerService/customer/remark")
    Observable<BaseBean> postCustomerRemark(
            @Query("customerUserId") String customerUserId,
            @Query("remarkNickname") String remarkNickname);

    /**
     * 填写邀请码
     */
    @POST("api/user/set/invitationCode")
    Observable<UserParent> postInvitationCode(
            @Query("invitationCode") String invitationCode);


    /**
     * 取消订单支持原因
     */
    @POST("api/order/cancelOrder/{orderId}")
    Observable<CancelOrderParent> cancelOrder(
            @Path("orderId") String orderId,
            @Query("cancelReason") String cancelReason);

    /**
     * 取消寻车订单
     */
    @POST("api/seek/cancelSeek/{seekId}")
    Observable<BaseBean> cancelSeek(
            @Path("seekId") String seekId);

    /**
     * 退款订单
     */
    @POST("api/order/refundOrder/{orderId}")
    Observable<RefundOrderParent> refundOrder(
            @Path("orderId") String orderId,
            @Query("refundReason") String refundReason);

    /**
     * 完成订单
     */
    @POST("api/order/completeOrder/{orderId}")
    Observable<CompleteOrderParent> completeOrder(
            @Path("orderId") String orderId);


    /**
     * 退款寻车订单
     */
    @POST("api/seek/refundSeek/{seekId}")
    Observable<RefundSeekParent> refundSeek(
            @Path("seekId") String seekId,
            @Query("refundReason") String refundReason);

    /**
     * 完成寻车订单
     */
    @POST("api/seek/completeSeek/{seekId}")
    Observable<CompleteSeekParent> completeSeek(
            @Path("seekId") String seekId);



    /**
     * 在线订单同行列表
     */
    @GET("api/order/list/realTime")
    Observable<MyOrderParent> getOrderListRealTime();


    /**
     * 指定用户的订单列表
     */
    @GET("api/order/user/list/{userId}")
    Observable<MyOrderParent> getOrderUserList(
            @Path("userId") String userId,
            @QueryMap Map<String, String> map);



}
