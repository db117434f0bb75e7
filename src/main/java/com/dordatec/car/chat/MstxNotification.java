/*
 * Posts a system notification for each incoming chat message, unless notifications are switched
 * off, the sender is one of two skipped accounts, or that sender's chat is open and showing. The
 * short showNotification reads the on/off and mute settings and the signed-in user's profile, then
 * hands them to the longer overload. That overload filters each message and calls showNotif, which
 * builds and posts one notification. Each sender's chat id maps to a notification id in a static
 * map, so a newer message from the same chat replaces the older notification. cancel and cancelAll
 * use that same map to remove notifications and then drop its entries.
 */
package com.dordatec.car.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.R;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.http.okhttp.OkHttpUtils;
import com.dordatec.car.ui.adapter.ChatListAdapter;
import com.dordatec.car.utils.BadgeUtils;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.constants.ChatAttsUtils;
import com.dordatec.chatlib.utils.ChatLibUtils;
import com.dordatec.chatlib.utils.EMConversationUtils;
import com.dordatec.chatlib.utils.EmojiUtils;

import java.util.HashMap;
import java.util.List;

public class MstxNotification {

    /**
     * Maps a sender's chat id to the notification id used for that chat; it is shared by
     * showNotif, cancel and cancelAll and lives as long as the process. A stored value of 0 counts
     * as not assigned.
     */
    private static HashMap<String,Integer> hashMap=new HashMap<>();

    /**
     * 自己的环信消息提示
     */
    public static void showNotification(Context context, List<EMMessage> messages) {
        // Returning here drops the whole batch, so nothing is shown when the user has turned
        // message notifications off.
        if (!AppSharedPUtils.getInstance().isPushNotification()) { //是否显示消息提示
            return;
        }
        //静音 扬声器
        boolean isMute = AppSharedPUtils.getInstance().isLoudspeakerMute();

        // The profile fields read here become the "sender" extras of the click intent, so tapping
        // a notification opens the chat as this user.
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        //自己的名字
        String name = userBean.getUserNickName();
        //自己的图像
        String img = userBean.getUserImgUrl();
        //自己的环信
        String unick = userBean.getEasemobUsername();
        //自己的用户id
        String userid = userBean.getUserId();

        // The launcher icon is the status bar icon for every chat notification.
        int smallIcon = R.mipmap.ic_launcher;
        showNotification(context, name, userid, img, unick, smallIcon, messages, isMute);
    }

    public static void showNotification(Context context, String name, String user_id,
                                        String img, String unick, int smallIcon,
                                        List<EMMessage> messages, boolean isMute) {
        // Messages are handled in list order, one notification per message; later messages from
        // the same sender reuse its id, so only the last one stays visible.
        for (int i = 0; i < messages.size(); i++) {
            EMMessage emMessage = messages.get(i);
            //对方的环信id
            String other = emMessage.getFrom();

            //过滤掉系统账号发的消息
            if (other.equals("mstx") || other.equals("cardogadmin")) {
                // Messages from these two accounts are skipped entirely.
                continue;
            }

            // If ChatUtils knows the sender's chat and reports it active, the message is only
            // logged. In every other case, including an unknown sender, a notification is posted.
            if (ChatUtils.isContain(other)) {
                boolean conn = ChatUtils.getChatIdAndActivityStatus(other);
                if (conn) {
                    LogUtils.e("chat", "接收了消息，正在聊天 ================= ");
                } else {
                    showNotif(context, emMessage, other, name, user_id, img, unick, isMute, smallIcon);
                }
            } else {
                showNotif(context, emMessage, other, name, user_id, img, unick, isMute, smallIcon);
            }
        }
    }

    /**
     * The title is the conversation's remark name, falling back to the message's "name" attribute.
     * The body is the message digest with emoji converted. The large icon tries the conversation's
     * stored image first, then the "img" attribute, then the default avatar.
     */
    private static void showNotif(Context context, EMMessage emMessage, String other, String name,
                                  String user_id, String img, String unick,
                                  boolean isMute, int smallIcon) {
        //对方的名字
        String other_name = emMessage.getStringAttribute("name", "");
        //对方的图像
        String other_img = emMessage.getStringAttribute("img", "");

        //环信会话
        EMConversation emConversation = EMConversationUtils.getLocalAllConversationById(emMessage.conversationId());
        // Remark names are looked up in ChatAttsUtils first and then in ChatListAdapter; only a
        // non-empty result replaces the name taken from the message.
        String customerRemarkUsername = ChatAttsUtils.getCustomerRemarkUsername(emConversation);
        if (TextUtils.isEmpty(customerRemarkUsername)) {
            customerRemarkUsername = ChatListAdapter.getCustomerRemarkUsername(emConversation);
        }
        if (!TextUtils.isEmpty(customerRemarkUsername)) {
            other_name = customerRemarkUsername;
        }

        //未读消息数量
        int numMessageCount = BadgeUtils.getUnreadChatMsgCountByReceive(emConversation);
        //点击通知
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        // Empty extras keep these keys present for NotificationClickReceiver, which copies them
        // unchanged into the ChatActivity intent.
        intent.putExtra("servicePhone", "");
        intent.putExtra("groupId", "");
        intent.putExtra("chatId", other);
        intent.putExtra("chatName", other_name);
        intent.putExtra("chatImage", other_img);
        // 0 marks a one-to-one chat and 1 any other chat type; the receiver passes the value on as
        // "chatType".
        intent.putExtra("chatType", emMessage.getChatType() == EMMessage.ChatType.Chat ? 0 : 1);

        intent.putExtra("senderUsername", name);
        intent.putExtra("senderUserId", user_id);
        intent.putExtra("senderImage", img);
        intent.putExtra("senderHuanxinId", unick);
        // currentName carries the same value as senderUsername.
        intent.putExtra("currentName", name);
        intent.putExtra("carInfoJson", "");
        // The receiver opens a chat only when the broadcast carries this action.
        intent.setAction(NotificationClickReceiver.ACTION_NOTIFICATION_CHAT_CLICKED);

        // The request code is derived from the sender's chat id, so each chat keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes the extras for the same chat.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, other.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String content = EmojiUtils.getEmojiTxt(context, ChatLibUtils.getMessageDigest(context, emMessage));

        // Each fallback runs only if the step before it gave null, so the default avatar is the
        // last resort for the large icon.
        Bitmap icon = ImageUtils.getBitmap(ChatAttsUtils.getEmconversationUserImage(emConversation));
        if (icon == null) {
            //获取图片
            icon = OkHttpUtils.getBitmapExecute(other_img);
        }
        if (icon == null) {
            icon = ImageUtils.getBitmap(R.mipmap.def_userimg);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26); on older versions the
        // builder's priority applies and the channel id passed to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 适配Android 8.0上的通知适配
            String channelName = context.getString(R.string.chat_msg_notification); //自定义渠道
            // This must match the id given to NotificationCompat.Builder below; otherwise, on 8.0
            // and later, the notification goes to a channel that was never created.
            String channelId = "com.dordatec.car.chat_msg"; //唯一渠道ID
            int importance = NotificationManager.IMPORTANCE_HIGH; //设置优先级
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.enableLights(true); //开启指示灯
            notificationChannel.setLightColor(Color.GREEN); //指示灯颜色
            // When isMute is true the channel vibrates with the pattern below and sets no sound.
            // When isMute is false it does not vibrate and plays the default notification sound.
            notificationChannel.enableVibration(isMute);//是否要震动 依据需求来
            if (isMute) {
                // The pattern is in milliseconds: wait 100, vibrate 200, wait 300, vibrate 400.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400}); //震动的模式
            }
            if (!isMute) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                notificationChannel.setSound(defaultUri,audioAttributes);
            }
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel); //设置渠道到系统
            }
        }

        // Auto-cancel removes the notification on tap; setNumber shows the unread count where the
        // launcher supports it.
        Notification notification = new NotificationCompat.Builder(context, "com.dordatec.car.chat_msg")
                .setTicker(context.getString(R.string.secretary_remind))
                .setSmallIcon(smallIcon)
                .setLargeIcon(icon)//设置图标
                .setContentTitle(other_name)//设置标题
                .setContentText(content)//消息内容
                .setOngoing(false)//可以删除
                .setWhen(System.currentTimeMillis())//时间
                .setAutoCancel(true)//点击删除
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setNumber(numMessageCount)
                .build();

        if (manager != null) {
            // A sender's first notification draws an id from 0 to 999 and stores it; later ones
            // reuse it, so the system replaces the notification instead of stacking another.
            // Example: Math.random() returning 0.4237 gives id 423. A drawn 0 is stored but counts
            // as unset, so the next message draws again.
            Integer id = hashMap.get(other);
            if (id == null || id == 0) {
                id = (int) (Math.random() * 1000);
                hashMap.put(other, id);
            }
            manager.notify(id, notification);
        }
    }

    /**
     * Removes the notification for one chat id and forgets its id, so the next message from that
     * chat draws a new one. A null context or an unknown id does nothing, and exceptions are
     * printed and swallowed.
     */
    public static void cancel(Context context,String other) {
        if (context == null) {
            return;
        }
        try {
            if (hashMap != null) {
                Integer id = hashMap.get(other);
                if (id != null) {
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    if (null != notificationManager) {
                        notificationManager.cancel(id);
                        // The entry is removed only when the manager was available; otherwise it
                        // stays for a later cancel.
                        hashMap.remove(other);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every notification id kept in the map and then clears it. Entries holding 0 are not
     * cancelled but are still cleared.
     */
    public static void cancelAll(Context context){
        if (context == null) {
            return;
        }
        try {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // If the manager is missing, the map is left intact.
            if (null != notificationManager && !hashMap.isEmpty()) {
                for(String key:hashMap.keySet()){
                    Integer value = hashMap.get(key);
                    if(value!=null && value!=0){
                        notificationManager.cancel(value);
                    }
                }
                hashMap.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
