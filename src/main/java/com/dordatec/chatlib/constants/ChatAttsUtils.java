/*
 * Keeps per-conversation attributes (a pin flag, a remark name and an image string) as keys of one
 * JSON object stored in the conversation's ext field. Each getter parses the ext field and falls
 * back to false or "" for a null conversation, an empty field or text that fails to parse. Each
 * setter reads the current field, changes one key and writes the whole object back, so the other
 * keys survive. Exceptions are printed and swallowed, so a failed setter leaves the ext field
 * unchanged.
 */
package com.dordatec.chatlib.constants;

import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;

import org.json.JSONObject;

public class ChatAttsUtils {

    /**
     * 会话列表，置顶功能
     */
    public static boolean isTopChat(EMConversation conversation){
        if(conversation == null){
            return false;
        }
        String extField = conversation.getExtField();
        boolean isCon_chat_top = false;
        try {
            if(!TextUtils.isEmpty(extField)){
                // An ext field equal to the key string itself counts as pinned without any JSON
                // parsing.
                if(extField.equals(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP)){
                    return true;
                }
                JSONObject jsonObject = new JSONObject(extField);
                // A missing key gives false.
                isCon_chat_top = jsonObject.optBoolean(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isCon_chat_top;
    }

    /**
     * 会话列表，置顶功能
     */
    public static void setIsTopChat(EMConversation conversation, boolean isTop){
        if(conversation == null){
            return;
        }
        try {
            String extField = conversation.getExtField();
            JSONObject jsonObject;
            // A bare key string is dropped here rather than converted, so calling this with false
            // on such a field stores {key:false} and unpins it.
            if(TextUtils.isEmpty(extField) || extField.equals(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP)){
                jsonObject = new JSONObject();
            }else{
                jsonObject = new JSONObject(extField);
            }
            jsonObject.put(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP, isTop);
            // The whole object is written back, so keys such as customer_remark written by the
            // other setters are kept.
            conversation.setExtField(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改用户名称
     */
    public static String getCustomerRemarkUsername(EMConversation conversation) {
        if(conversation == null){
            return "";
        }
        String extField = conversation.getExtField();
        String customer_remark = "";
        try {
            if(!TextUtils.isEmpty(extField)){
                JSONObject jsonObject = new JSONObject(extField);
                // A missing key, or a field that fails to parse, gives "".
                customer_remark = jsonObject.optString("customer_remark", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return customer_remark;
    }

    /**
     * 修改用户名称
     */
    public static void setCustomerRemarkUsername(EMConversation conversation, String customer_remark) {
        if(conversation == null){
            return;
        }
        try {
            String extField = conversation.getExtField();
            JSONObject jsonObject;
            if(TextUtils.isEmpty(extField)){
                jsonObject = new JSONObject();
            }else if(extField.equals(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP)){
                // The bare key string is turned into {key:true} so that isTopChat still reports
                // the conversation as pinned after the remark is added.
                jsonObject = new JSONObject().put(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP, true);
            }else{
                jsonObject = new JSONObject(extField);
            }
            // In Android's org.json, putting a null value removes the key, so passing null clears
            // the remark.
            jsonObject.put("customer_remark", customer_remark);
            conversation.setExtField(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改IM用户的头像
     */
    public static String getEmconversationUserImage(EMConversation conversation) {
        if(conversation == null){
            return "";
        }
        String extField = conversation.getExtField();
        String imUserImage = "";
        try {
            if(!TextUtils.isEmpty(extField)){
                JSONObject jsonObject = new JSONObject(extField);
                imUserImage = jsonObject.optString("emconversation_ext_user_image", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imUserImage;
    }

    /**
     * 修改IM用户的头像
     */
    public static void setEmconversationUserImage(EMConversation conversation, String userImage) {
        if(conversation == null){
            return;
        }
        try {
            String extField = conversation.getExtField();
            JSONObject jsonObject;
            if(TextUtils.isEmpty(extField)){
                jsonObject = new JSONObject();
            }else if(extField.equals(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP)){
                // Same conversion as in setCustomerRemarkUsername, so the pinned state survives.
                jsonObject = new JSONObject().put(Constants.EMCONVERSATION_EXT_IS_CON_CHAT_TOP, true);
            }else{
                jsonObject = new JSONObject(extField);
            }
            // A null userImage removes the key instead of storing a value.
            jsonObject.put("emconversation_ext_user_image", userImage);
            conversation.setExtField(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
