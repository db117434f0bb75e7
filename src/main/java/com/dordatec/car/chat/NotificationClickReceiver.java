/*
 * Handles taps on notifications. A broadcast flagged as a voice call hides the voice call
 * notification and posts a VoiceBean on EventBus. A chat-click broadcast from MstxNotification
 * cancels that chat's notification and then opens ChatActivity with the extras copied from the
 * notification; if a ChatActivity is on top, it is finished first so the new one starts fresh.
 * saveCallRecord builds a "refused" text message from the current call session's ext data and
 * saves it locally.
 */
package com.dordatec.car.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.chat.EMCallSession;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dordatec.car.R;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * This action is set on the chat PendingIntent by MstxNotification; any other action, apart
     * from the voice-call flag, is ignored.
     */
    public static final String ACTION_NOTIFICATION_CHAT_CLICKED = "action_notification_chat_clicked";//聊天通知点击

    /**
     * A boolean extra; when it is true, onReceive skips everything else whatever the action is.
     */
    public static final String IS_VOICE_CALLING = "is_voice_calling";//语音通话

    @Override
    public void onReceive(Context context, Intent intent) {
        //点击通知 区分
        boolean isVoiceCall = intent.getBooleanExtra(IS_VOICE_CALLING, false);
        if (isVoiceCall) {
            //语音通话通知
            VoiceCallReceiver.hideNotification(context);
            EventBus.getDefault().post(new VoiceBean());
            return;
        }
        String action = intent.getAction();

        if (action != null && action.equals(ACTION_NOTIFICATION_CHAT_CLICKED)) {
            String chatId = intent.getStringExtra("chatId");
            if(!TextUtils.isEmpty(chatId)){
                // Cancelling through MstxNotification also drops the chat's entry from its id map,
                // so the next message from this chat draws a new id.
                MstxNotification.cancel(context,chatId);
            }

            String servicePhone = intent.getStringExtra("servicePhone");
            String groupId = intent.getStringExtra("groupId");
            // This reads the same extra as chatId above.
            String other = intent.getStringExtra("chatId");
            String other_name = intent.getStringExtra("chatName");
            String other_img = intent.getStringExtra("chatImage");
            int chatType = intent.getIntExtra("chatType", 0);
            String name = intent.getStringExtra("senderUsername");
            String img = intent.getStringExtra("senderImage");
            String unick = intent.getStringExtra("senderHuanxinId");
            String currentName = intent.getStringExtra("currentName");//当前登陆名字
            String carInfoJson = intent.getStringExtra("carInfoJson");//车辆信息

            // A null top activity means no activity of the app is tracked, so the chat screen is
            // started on its own in a new task.
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                Intent intent1 = new Intent(context, ChatActivity.class);
                intent1.putExtra("servicePhone", servicePhone);
                intent1.putExtra("groupId", groupId);
                intent1.putExtra("chatId", other);
                intent1.putExtra("chatName", other_name);
                intent1.putExtra("chatImage", other_img);
                intent1.putExtra("chatType", chatType);
                intent1.putExtra("senderUsername", name);
                intent1.putExtra("senderImage", img);
                intent1.putExtra("senderHuanxinId", unick);
                intent1.putExtra("currentName", currentName);
                intent1.putExtra("carInfoJson", carInfoJson);
                // Starting an activity from a non-Activity context, such as a receiver's, requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
                return;
            }
            try {
                String className = activity.getClass().getName();
                // Finishing an open ChatActivity and clearing its static CHAT_ID before starting a
                // new one means the tapped chat's extras are shown. Only the top activity is
                // checked, so a ChatActivity lower in the stack is left alone.
                if (ChatActivity.class.getName().equals(className)) {
                    //关闭当前聊天
                    ChatActivity.CHAT_ID = null;
                    activity.finish();
                }

                Intent intent1 = new Intent(context, ChatActivity.class);
                intent1.putExtra("servicePhone", servicePhone);
                intent1.putExtra("groupId", groupId);
                intent1.putExtra("chatId", other);
                intent1.putExtra("chatName", other_name);
                intent1.putExtra("chatImage", other_img);
                intent1.putExtra("chatType", chatType);
                intent1.putExtra("senderUsername", name);
                intent1.putExtra("senderImage", img);
                intent1.putExtra("senderHuanxinId", unick);
                intent1.putExtra("currentName", currentName);
                intent1.putExtra("carInfoJson", carInfoJson);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the current call session's ext JSON; its keys name, user_id, img, unick, other_name
     * and other_img become message attributes with the same names. With no session, or an ext that
     * is null or not valid JSON, the fields stay empty and the method returns at the unick check.
     */
    private void saveCallRecord(Context context) {
        String other_name = "";//对方的名字
        String other_img = "";//对方的图像
        String name = "";//自己的名字
        String msisdn = "";//自己的用户id
        String img = "";//自己的图像
        String unick = "";//自己的环信

        EMCallSession callSession = EMClient.getInstance().callManager().getCurrentCallSession();
        if (callSession != null) {
            String veext = callSession.getExt();
            try {
                JSONObject jsonObject = new JSONObject(veext);
                name = jsonObject.optString("name", "");
                msisdn = jsonObject.optString("user_id", "");
                img = jsonObject.optString("img", "");
                unick = jsonObject.optString("unick", "");
                other_name = jsonObject.optString("other_name", "");
                other_img = jsonObject.optString("other_img", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        LogUtils.e("接收到语音 自己的环信id = " + unick);

        if (TextUtils.isEmpty(unick)) {
            return;
        }

        // This is a received message whose sender is set to unick, so conversationId() resolves to
        // that account's conversation.
        EMMessage emMessage = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        emMessage.setFrom(unick);
        String conversationId = emMessage.conversationId();
        //确保会话存在
        EMClient.getInstance().chatManager().getConversation(conversationId, EMConversation.EMConversationType.Chat, true);

        String refused = context.getString(R.string.refused);
        EMTextMessageBody textMessageBody = new EMTextMessageBody(refused);

        emMessage.setAttribute("is_voice_call", true);
        emMessage.setAttribute("name", name);//自己的名字
        emMessage.setAttribute("user_id", msisdn);//自己的用户id
        emMessage.setAttribute("img", img);//自己的形象图片
        emMessage.setAttribute("unick", unick);//自己的环信号码
        emMessage.setAttribute("other_name", other_name);//对方的名字
        emMessage.setAttribute("other_img", other_img);//对方的图像
        emMessage.addBody(textMessageBody);
        // A fresh random UUID is used as the message id; the getMessage check below saves only
        // when no stored message already has this id.
        String uuid = UUID.randomUUID().toString();
        emMessage.setMsgId(uuid);

        if (null == EMClient.getInstance().chatManager().getMessage(uuid)) {
            // Status SUCCESS saves it as a completed message rather than a pending one.
            emMessage.setStatus(EMMessage.Status.SUCCESS);
            EMClient.getInstance().chatManager().saveMessage(emMessage);
        }
    }
}
