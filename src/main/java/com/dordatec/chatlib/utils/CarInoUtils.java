/*
 * Builds a flat JSON string for a car card from eleven string fields, with the type and card
 * status codes kept as string constants that callers pass in as arguments.
 */
package com.dordatec.chatlib.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInoUtils {

    /**
     * Type codes are strings, not ints, so they end up as JSON strings under the "type" key.
     */
    public static final String EMPTY_TYPE = "0";
    // 订单
    public static final String ORDER_TYPE = "1";
    // 找车
    public static final String FIND_CAR_TYPE = "2";
    // 加装自营
    public static final String ADD_ORDER_CAR_TYPE_SELF = "3";
    // 加装金融
    public static final String ADD_ORDER_CAR_TYPE_FINANCE = "4";
    /**
     * "5" ends the type codes at "0" to "5", but carInfoToJson does not check that its type
     * argument is one of them.
     */
    public static final String ADD_ORDER_CAR_TYPE_FLASH = "5";

    // 卡片待发送
    public static final String CREATE_ORDER_STATUS_SEND = "1";
    // 卡片服务中
    public static final String CREATE_ORDER_STATUS_SERVICE = "2";
    // 卡片支付中
    public static final String CREATE_ORDER_STATUS_PAY = "3";


    /**
     * carInfoId
     * carListId
     * brandName
     * vehicleName
     * carModel
     * guidePrice
     * sellPrice
     * memberPrice
     * intentPrice
     * type
     * createOrderStatus 卡片状态1待发送 2服务中 3付款中
     */
    public static String carInfoToJson(String carInfoId, String carListId, String brandName, String vehicleName,
                                       String carModel, String guidePrice, String sellPrice, String memberPrice, String intentPrice,
                                       String type, String createOrderStatus) {
        // Each argument is stored under a key of the same name; org.json's put removes the key
        // when the value is null, so a null argument leaves that key out of the output.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("carInfoId", carInfoId);
            jsonObject.put("carListId", carListId);
            jsonObject.put("brandName", brandName);
            jsonObject.put("vehicleName", vehicleName);
            jsonObject.put("carModel", carModel);
            jsonObject.put("guidePrice", guidePrice);
            jsonObject.put("sellPrice", sellPrice);
            jsonObject.put("memberPrice", memberPrice);
            jsonObject.put("intentPrice", intentPrice);
            jsonObject.put("type", type);
            jsonObject.put("createOrderStatus", createOrderStatus);

        } catch (JSONException e) {
            // On a JSONException the trace is printed and the method still returns the keys added
            // before the failure.
            e.printStackTrace();
        }
        // toString gives compact JSON; for example, all-null arguments produce "{}".
        return jsonObject.toString();
    }
}
