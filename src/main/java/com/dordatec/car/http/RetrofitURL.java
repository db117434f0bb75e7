/*
 * Holds the server base address, fixed web page addresses and the relative endpoint paths used for
 * requests. The two static helpers build detail page addresses from a server address and an item
 * id. Paths with a placeholder in braces, such as {seekId} or {orderId}, need that value filled in
 * by the request before use. Several paths are shared or nested, and only the request method tells
 * them apart.
 */
package com.dordatec.car.http;

public class RetrofitURL {

    /**
     * Ends with a slash and the relative paths below start without one, so joining them gives a
     * single separator.
     */
    public static final String BASE_URL = "https://gw.carapp.example/";

    /**
     * These addresses are absolute and are used as they are, not joined to BASE_URL.
     */
    public static final String USER_AGREEMENT = "https://gw.carapp.example/app/UserAgreement.html";
    public static final String USER_PRIVACY = "https://gw.carapp.example/app/privacy.html";

    /**
     * Uses plain http and an explicit port, unlike the two addresses above.
     */
    public static final String URL_MEMBER = "http://cms.carapp.example:8080/car/page/static/member.html";

    public static String getAdListDetailHtml(String serverIp,String id){
        if (serverIp.contains("https://gw")||serverIp.contains("http://gw")){
            return "http://gw.carapp.example:8080/car/page/ad/adDetail.html?id=" + id;
        }else {
            return "http://demo.carapp.example:8080/car/page/ad/adDetail.html?id=" + id;
        }
    }
    /**
     * Uses the same host rule as getAdListDetailHtml and differs only in the page path, so a
     * change to the host test has to be made in both.
     */
    public static String getMarketDetailHtml(String serverIp,String id){
        if (serverIp.contains("https://gw")||serverIp.contains("http://gw")){
            return "http://gw.carapp.example:8080/car/page/marketInfo/marketDetail.html?id=" + id;
        }else {
            return "http://demo.carapp.example:8080/car/page/marketInfo/marketDetail.html?id=" + id;
        }
    }

    public static final String USER_PWD_LOGIN = "authen/userPwdLogin"; // 账号密码登录
    public static final String USER_LOGIN = "authen/userLogin"; // 登录
    public static final String REFRESH_TOKEN = "authen/token/refresh"; // 刷新token接口
    public static final String CHANGE_PASSWORD = "authen/password/change"; // 修改密码接口

    public static final String WECHAT_LOGIN = "authen/wechatLogin"; // 微信登录
    public static final String WECHAT_PHONE_BIND = "authen/bind/thirdParty"; // 微信一键登录绑定手机号接口
    public static final String SEND_CODE = "authen/vcode/send"; // 获取短信验证码接口
    public static final String BIND_REBIND = "authen/bind/reBind"; // 手机号码绑定与变更接口

    public static final String REGION_LIST = "api/region/list"; //获取地区列表接口
    public static final String MEDIA_LIST = "api/media/list"; //获取商品列表接口
    public static final String GET_AD_LIST = "api/ad/list";
    public static final String BRAND_LIST = "api/brand/list"; //获取品牌列表接口


    public static final String FIND_CAR_LIST = "api/seek/mine/list"; // 获取找车列表
    /**
     * In each seek path the {seekId} placeholder takes the seek id. DELETE_SEEK and
     * SEEK_LIST_DETAIL are the same string, so only the request method separates delete from
     * detail.
     */
    public static final String CANCEL_SEEK = "api/seek/cancelSeek/{seekId}"; // 根据找车ID取消找车
    public static final String DELETE_SEEK = "api/seek/list/{seekId}"; // 根据找车ID删除找车
    public static final String COMPLETE_SEEK = "api/seek/completeSeek/{seekId}"; // 完成找车
    public static final String SEEK_LIST_DETAIL = "api/seek/list/{seekId}"; // 获取找车列表详情


    public static final String USER_INFO = "api/user/info"; // 用户信息
    public static final String POST_PUSH_MSG = "api/sysMsg/push";
    public static final String CUSTOMER_LIST = "api/user/customer/list"; // 客户列表
    public static final String USER_ADDRESS = "api/userAddress/mine/list";
    /**
     * This is USER_ADDRESS with the address id appended as a path segment.
     */
    public static final String UPDATE_USER_ADDRESS = "api/userAddress/mine/list/{userAddressId}"; // 更新用户地址
    public static final String COLLECT_LIST = "api/collect/mine/list"; //收藏列表
    public static final String CREATE_FRIEND = "easemob/createFriend"; //创建好友
    /**
     * Same prefix as USER_INFO but with the {userId} segment; GET_USER_ONLINE_STATUS extends this
     * path with "/status".
     */
    public static final String GET_USER_INFO = "api/user/info/{userId}"; //根据用户Id获取用户信息
    public static final String GET_USER_LIST = "api/user/list"; //用户列表
    public static final String GET_USER_LIST_USERCOUNT = "api/user/list/userCount"; //用户数量
    public static final String GET_SYS_MSG_DETAIL = "api/sysMsg/list/{sysMsgId}"; //系统消息推送详情


    public static final String ORDER_LIST = "api/order/mine/list"; // 获取订单列表
    /**
     * Shares the order list prefix; ORDER_LIST_DETAIL adds a "detail" segment before the id, so
     * the two paths do not collide.
     */
    public static final String DELETE_ORDER = "api/order/list/{orderId}"; // 根据订单ID删除订单
    public static final String CANCEL_ORDER = "api/order/cancelOrder/{orderId}"; // 根据订单ID取消订单
    public static final String EDIT_ORDER = "api/order/editOrder/{orderId}"; // 更新订单信息
    public static final String ORDER_REFUND = "api/order/refundOrder/{orderId}"; // 退款
    public static final String COMPLETE_ORDER = "api/order/completeOrder/{orderId}"; // 完成车单
    public static final String ORDER_LIST_DETAIL = "api/order/list/detail/{orderId}"; // 获取订单详情
    public static final String ORDER_LIST_REALTIME = "api/order/list/realTime"; // 实时订单列表
    /**
     * Like the other order actions, the order id goes into the path rather than the body.
     */
    public static final String PAY_ORDER = "api/order/payOrder/{orderId}"; // 支付订单
    public static final String RECHARGE_LIST = "api/recharge/list"; // 充值
    public static final String PAY_TYPE_LIST = "api/payType/list"; // 支付方式列表
    public static final String FEEDBACK_LIST = "api/feedback/list"; // 意见反馈
    public static final String FILE_UPLOAD = "api/file/upload"; // 上传图片
    public static final String ECERT_LIST = "api/eCert/list"; // 电子证书
    public static final String ECERT_INFO = "api/eCert/info"; // 电子证书
    public static final String RECONCILIATION_LIST = "api/reconciliation/mine/list"; // 对账
    public static final String COMMISSION_LIST = "api/commission/list"; // 提成
    public static final String CONTRACT_ORDER_HTML = "api/contract/order/html"; // html 流
    public static final String ADD_CUSTOMER_SERVICE_CAR = "api/car/addCustomerServiceCar"; //客服车辆信息
    public static final String CUSTOMER_SERVICE_LIST = "api/customerService/list"; //客户服务列表
    public static final String ADD_FLASH_SALE = "api/order/mine/flashSale"; //一键闪售
    public static final String ADD_ORDER_CAR_LIST_DETAIL = "api/car/list/detail/{carId}";
    public static final String CREATE_ORDER_APPLY_NUM = "api/order/createOrderApplyNum";
    public static final String CAR_LIST_TOP = "api/car/list/top";
    public static final String GET_ORDER_USER_LIST = "api/order/user/list/{userId}";//用户车单列表
    public static final String CUSTOMER_SERVICE = "api/customerService/list/{brandId}";
    public static final String GET_CALL_RECORD_LIST = "api/phoneNumberProtection/callRecord/list";//通话记录列表


    /**
     * Both brand vehicle paths carry the same comment, but one is the plain list and the other the
     * grouped list.
     */
    public static final String BRAND_VEHICLE_LIST= "api/brandVehicle/list";//品牌车型列表
    public static final String BRAND_VEHICLE_GROUP_LIST= "api/brandVehicle/groupList";//品牌车型列表
    public static final String CAR_INFO_LIST= "api/carInfo/list";//车款列表
    public static final String CAR_INFO= "api/carInfo/list/{carInfoId}";//车款详情
    /**
     * Same base as CAR_IMG_LIST, with a car info id appended; CAR_IMG_CAR_LIST uses a separate
     * "carList" segment keyed by a car list id.
     */
    public static final String CARIMG_LIST= "api/carImg/list/{carInfoId}";//车型图片详情
    public static final String MARKET_INFO_LIST= "api/marketInfo/list";//车商集市信息列表
    public static final String MARKET_INFO_DETAILS= "api/marketInfo/list/{marketInfoId}";//车商集市信息详情
    public static final String IMG_LIST= "api/img/list";//启动页图片
    public static final String GET_VERSION_CURRENT= "api/version/current";//获取应用最新版本接口
    public static final String CAR_COLOR_LIST= "api/carColor/list";//车色
    public static final String CAR_IMG_LIST= "api/carImg/list";//车图
    public static final String CAR_IMG_CAR_LIST= "api/carImg/carList/{carListId}";//根据车辆Id获取车辆详情图片
    public static final String GLOBAL_CAR_LIST= "api/global/car/list";
    public static final String PLATFORM_CAR_LIST= "api/car/list";
    public static final String INVITATION_CODE= "api/user/set/invitationCode";
    public static final String GET_BRAND_GROUP_LIST= "api/brand/groupList";//品牌分组列表
    public static final String GET_CUSTOMER_REMARK_LIST= "api/customerService/customer/remarks";//客户备注列表
    public static final String POST_CUSTOMER_REMARK= "api/customerService/customer/remark";//提交客户备注

    public static final String GET_USER_ONLINE_STATUS = "api/user/info/{userId}/status";//用户在线状态

    /**
     * This is a different path from PAY_TYPE_LIST, so the two are not interchangeable.
     */
    public static final String GET_PAY_TYPE = "api/pay/type";//获取支付类型
    public static final String BANNER_LIST = "api/banner/list";//banner列表
    /**
     * Belongs with GET_CALL_RECORD_LIST under the same phoneNumberProtection prefix.
     */
    public static final String GET_XPHONE_NUMBER = "api/phoneNumberProtection/getXPhoneNumber";//获取X号码

}
