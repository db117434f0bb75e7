/*
 * Posts a custom chat notification for each incoming message, skipping two fixed sender ids and
 * any chat whose screen ChatUtils reports as active. The public entry reads app settings and the
 * logged-in user's profile, then calls showNotif once per message. showNotif builds the click
 * broadcast, a RemoteViews body and, on API 26 and up, a channel, then posts the notification. A
 * static map from chat id to notification id is shared by showNotif, cancel and cancelAll, so one
 * chat reuses one notification slot and can later be cancelled. Avatars load asynchronously
 * through Glide and then update the notification already posted.
 */
package com.dordatec.car.chat.notif;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.R;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.chat.ChatUtils;
import com.dordatec.car.chat.NotificationClickReceiver;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.utils.ChatLibUtils;
import com.dordatec.chatlib.utils.DateUtils;
import com.dordatec.chatlib.utils.EmojiUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 新聊天消息的自定义通知
 */
public class MstxNotification {

    // 通知id
    private static HashMap<String, Integer> hashMap = new HashMap<>();

    /**
     * Returns before reading anything when push notifications are turned off in app settings;
     * otherwise it passes the mute flag and the current user's name, avatar, id and chat-service
     * username on, with the launcher icon as the small icon.
     */
    public static void showNotification(Context context, List<EMMessage> messages) {
        // 是否关闭消息提醒
        if (!AppSharedPUtils.getInstance().isPushNotification())
            return;
        boolean isMute = AppSharedPUtils.getInstance().isLoudspeakerMute();
        UserBean userBean = SharedPUtils.getInstance().getUserBean();
        String senderUsername = userBean.getUserNickName();
        String senderImage = userBean.getUserImgUrl();
        String userId = userBean.getUserId();
        String huanxinId = userBean.getEasemobUsername();
        showNotification(context, senderUsername, userId, senderImage, huanxinId, R.mipmap.ic_launcher, messages, isMute);
    }

    /**
     * 接收到新消息直接消息
     *
     * @param context                上下文
     * @param messages               EMMessage
     * @param isMute                 是否静音（静音时仅振动）
     * @param smallIcon              小图标
     * @param senderImage            当前用户头像
     * @param huanxinId              当前用户环信名
     * @param userId                 当前用户id
     * @param senderUsername         当前用户姓名
     */

    public static void showNotification(Context context, String senderUsername, String userId, String senderImage, String huanxinId, int smallIcon, List<EMMessage> messages, boolean isMute) {

        // Each message is handled on its own, so several messages from one chat post to the same
        // notification id in turn, and the last one stays visible.
        for (int i = 0; i < messages.size(); i++) {
            EMMessage emMessage = messages.get(i);
            String chatId = emMessage.getFrom();
            // Messages from these two sender ids never produce a notification.
            if (chatId.equals("mstx") || chatId.equals("cardogadmin"))
                continue;
            // Only a chat that is both known to ChatUtils and reported active is skipped; in every
            // other case the same showNotif call runs, in either branch.
            if (ChatUtils.isContain(chatId)) {
                // 当前正在聊天
                if (ChatUtils.getChatIdAndActivityStatus(chatId)) {
                    LogUtils.e("chat", "接收了消息，正在聊天 ================= ");
                    continue;
                }
                showNotif(context, emMessage, chatId, senderUsername, userId, senderImage, huanxinId, isMute, smallIcon);
            } else {
                // 不包含
                showNotif(context, emMessage, chatId, senderUsername, userId, senderImage, huanxinId, isMute, smallIcon);
            }
        }
    }


    /**
     * 显示自定义通知
     *
     * @param context                       上下文
     * @param message                       消息内容
     * @param chatId                        聊天ID
     * @param isMute                        是否静音（静音时仅振动）
     */
    private static void showNotif(Context context, EMMessage message, String chatId, String senderUsername, String userId, String senderImage, String huanxinId, boolean isMute, int smallIcon) {
        // The sender's nickname and avatar come from the message attributes "name" and "img"; a
        // missing attribute yields an empty string, which leaves the title blank and skips avatar
        // loading.
        String nickname = message.getStringAttribute("name", "");
        String chatImage = message.getStringAttribute("img", "");

        // 1、点击通知时的广播
        Intent intentName = new Intent(context, NotificationClickReceiver.class);
        // These extras, and carInfoJson below, are always empty on this path.
        String servicePhone = "", groupId = "";
        intentName.putExtra("servicePhone", servicePhone);  // 客服电话
        intentName.putExtra("groupId", groupId);                    // 群id
        intentName.putExtra("chatId", chatId);                      // 发信人ID
        intentName.putExtra("chatName", nickname);                  // 发信人姓名
        intentName.putExtra("chatImage", chatImage);                // 发信人头像
        // 0 for a one-to-one chat, 1 for any other chat type.
        intentName.putExtra("chatType", message.getChatType() == EMMessage.ChatType.Chat ? 0 : 1);              // 会话类型
        intentName.putExtra("senderUsername", senderUsername);      // 当前用户姓名
        intentName.putExtra("senderUserId", userId);                // 当前用户id
        intentName.putExtra("senderImage", senderImage);            // 当前用户头像
        intentName.putExtra("senderHuanxinId", huanxinId);          // 当前环信id
        // currentName repeats the current user's name, which is already sent as senderUsername.
        intentName.putExtra("currentName", senderUsername);
        intentName.putExtra("carInfoJson", "");

        intentName.setAction("action_notification_chat_clicked");
        // The request code is derived from the chat id, so each chat keeps its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras for the same chat.
        PendingIntent clickIntent = PendingIntent.getBroadcast(
                context, chatId.hashCode(), intentName, PendingIntent.FLAG_UPDATE_CURRENT);

        // Create RemoteViews
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notif_chat_receive_txt);

        // The custom layout shows the sender's nickname, a digest of the message with emoji
        // converted, and a time formatted from the message's own timestamp rather than the posting
        // time.
        remoteViews.setTextViewText(R.id.tv_chat_username, nickname);
        remoteViews.setTextViewText(R.id.tv_receive_msg, EmojiUtils.getEmojiTxt(context, ChatLibUtils.getMessageDigest(context, message)));
        remoteViews.setTextViewText(R.id.tv_receive_time, DateUtils.getTimestampString(context, new Date(message.getMsgTime())));

        // 2、构建通知，内容使用自定义View
        NotificationCompat.Builder builder;
        Notification notification;
        // This may be null; channel registration, posting and avatar loading are all skipped in
        // that case.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26 and up the sound and vibration come from the channel, not the builder. Once a
        // channel exists, later changes to its settings do not take effect, so the muted and
        // unmuted states each use their own channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // For example, with isMute true the id is "<package>_CHAT_NEW_MESSAGE_MUTE", otherwise
            // "<package>_CHAT_NEW_MESSAGE"; the channel name is the id followed by "_CHAT".
            String CHANNEL_ONE_ID = context.getPackageName() + "_CHAT_NEW_MESSAGE" + (isMute ? "_MUTE" : "");
            String CHANNEL_ONE_NAME = CHANNEL_ONE_ID + "_CHAT";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            // 配置
            notificationChannel.enableLights(true);
            // 设置通道闪光的颜色，这取决于设备是否有一盏灯。
            notificationChannel.setLightColor(Color.GREEN);
            // Vibration is enabled only when muted, so the muted channel vibrates with the
            // 100/200/300/400 ms pattern (a wait followed by alternating on and off spans) and the
            // unmuted channel only plays a sound.
            notificationChannel.enableVibration(isMute);
            // 此通道的振动模式
            if (isMute)
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});

            if (!isMute) {   // 非静音时使用默认通知声音
                // Sonification content with notification usage makes the default sound play on the
                // notification volume stream.
                AudioAttributes att = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), att);
            }

            // 如果大于等于8.0使用
            if (notificationManager != null)
                // 注册
                notificationManager.createNotificationChannel(notificationChannel);

            // 设置通知属性使用
            builder = new NotificationCompat.Builder(context, CHANNEL_ONE_ID)
                    .setTicker(context.getString(R.string.secretary_remind))                                                                     // 提示文字
                    .setSmallIcon(smallIcon)                                                                                       // 设置通知小ICON
                    .setContentTitle(context.getString(R.string.app_name))                                                                    // 应用名
                    .setContentText(context.getString(R.string.secretary_remind))                                                                    // 消息提识
                    .setOngoing(false)                                                                                                          // 滑动删除
                    .setWhen(System.currentTimeMillis())                                                                                        // 通知产生的时间，会在通知信息里显示
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(clickIntent);

            // On API 26 and up the builder's priority is ignored; the channel's high importance
            // decides how prominently the notification appears.
            notification = builder.build();

        } else {
            // 适配8.0以下
            builder = new NotificationCompat.Builder(context)
                    .setTicker(context.getString(R.string.secretary_remind))
                    .setSmallIcon(smallIcon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.secretary_remind))
                    .setOngoing(false)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(clickIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH);
            // isMute has no effect on this branch; DEFAULT_ALL always requests the default sound,
            // vibration and lights.
            notification = builder.build();
        }
        // Assigning contentView after build makes the custom layout the collapsed view of the
        // notification.
        notification.contentView = remoteViews;

        if (notificationManager != null) {
            // Looks up the id already given to this chat, so a newer message replaces that chat's
            // notification instead of adding another one.
            Integer notif_id = hashMap.get(chatId);

            // A missing or zero entry gets a new id from 0 to 999; for example, Math.random()
            // returning 0.4567 gives 456. Zero counts as unassigned here, matching cancelAll,
            // which skips zero ids.
            if (notif_id == null || notif_id == 0) {
                // 标记消息
                int notifId = (int) (Math.random() * 1000);
                hashMap.put(chatId, notifId);
                notif_id = hashMap.get(chatId);
            }

            // 显示 Notification id 是个int型值，其中创建自定义的唯一
            notificationManager.notify(notif_id, notification);

            // 设置用户图标，如果没有，显示本地默认，或不显示
            if (TextUtils.isEmpty(chatImage))
                return;

            // 头像加载完成后更新该通知
            NotificationTarget notificationTarget = new NotificationTarget(
                    context,
                    R.id.iv_notif_user_avatar,
                    remoteViews,
                    notification,
                    notif_id);
            // Circle-crops the avatar and shows the default user image while it loads or if it
            // fails; DiskCacheStrategy.ALL caches both the downloaded data and the transformed
            // bitmap.
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .placeholder(R.mipmap.def_userimg)
                    .error(R.mipmap.def_userimg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // The application context keeps the request independent of any Activity lifecycle;
            // when the bitmap is ready, NotificationTarget puts it into iv_notif_user_avatar and
            // re-posts the notification under the same id.
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(chatImage)
                    .apply(requestOptions)
                    .into(notificationTarget);
        }
    }

    /*************************************************************************************************************************************************************************************************************************************
     *  取消通知
     *************************************************************************************************************************************************************************************************************************************/
    public static void cancel(Context context, String chatId) {
        if (context == null)
            return;
        try {
            if (hashMap == null)
                return;
            // Only chats that showNotif has posted have an entry, so an unknown chat id is
            // ignored.
            Integer integer = hashMap.get(chatId);
            if (integer == null)
                return;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null)
                return;
            notificationManager.cancel(integer);
            // Removing the entry means the chat's next message draws a new random id.
            hashMap.remove(chatId);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a caller never sees a failure.
            e.printStackTrace();
        }

    }

    /*************************************************************************************************************************************************************************************************************************************
     *  取消所有通知
     *************************************************************************************************************************************************************************************************************************************/
    public static void cancelAll(Context context) {
        if (context == null)
            return;
        try {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null)
                return;
            // An empty map returns early, so notifications whose ids were never recorded here are
            // left alone.
            if (hashMap.isEmpty())
                return;
            Set<String> strings = hashMap.keySet();
            for (String chatId : strings) {
                Integer integer = hashMap.get(chatId);
                // Zero ids are skipped, the same value showNotif treats as unassigned.
                if (integer == null || integer == 0)
                    continue;
                notificationManager.cancel(integer);
            }
            // Clearing after the loop, not inside it, avoids changing the key set while it is
            // being iterated.
            hashMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
