/*
 * Checks how incoming chat messages become system notifications and what a tap on one does, how
 * recall and command events change an open chat, the chat library's vendor push registration and
 * the taps on vendor notifications, the prompts on the main screen when notifications are off or
 * the chat channel is below high importance, and the unread badge on the find tab. Messages are
 * injected with fromService or from, and notifications are read back from the shadow
 * NotificationManager. The prompt tests call mainOnTop before main, because the prompt checks that
 * the system reports MainActivity2 at the top of the task.
 */
package com.dordatec.car.media;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.SplashActivity;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.chatlib.init.ChatInit;
import com.dordatec.chatlib.push.meizu.MeizuPushMessageReceiver;
import com.dordatec.chatlib.push.vivo.VivoPushMessageReceiver;
import com.dordatec.chatlib.push.xiaomi.CarPushMessageReceiver;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat notifications and their taps, events reaching the open chat, vendor push, the settings prompts, unread badges. */
public class NotificationTest extends MediaTestBase {

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    /**
     * Builds a text message body; this overload sits beside the text helper that reads a view's
     * text, as used with bubble below.
     */
    private static EMTextMessageBody text(String s) {
        return new EMTextMessageBody(s);
    }

    /** A message while that chat is not open is notified with the sender, text and unread count; the find tab shows the count. */
    @Test
    public void messageIsNotified() {
        main(CUSTOMER);
        fromService(EMMessage.Type.TXT, text("您好"));
        fromService(EMMessage.Type.TXT, text("车到了"));
        // Two messages from the same sender leave one notification, showing the latest text and
        // counting both in number.
        assertEquals(1, notifications().size());                    // one per sender, the latest text
        Notification n = notifications().get(0);
        assertEquals("com.dordatec.car.chat_msg", n.getChannelId());
        assertEquals("客服小王", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("车到了", n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals(2, n.number);
        assertNotNull(n.getLargeIcon());
        // The app creates the chat channel at high importance, which the prompt tests below rely
        // on.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager().getNotificationChannel("com.dordatec.car.chat_msg").getImportance());

        // Pausing and resuming the main screen makes it refresh the unread count shown in the
        // badge.
        mainController.pause().resume();                            // back on the find tab
        View badge = mainController.get().findViewById(R.id.bb_nav_find_unread);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", ((android.widget.TextView) badge).getText().toString());
    }

    /** Nothing for the open chat, for system accounts, or with message prompts turned off. */
    @Test
    public void whenNotNotified() {
        ChatActivity chat = chatWithService();
        fromService(EMMessage.Type.TXT, text("在吗"));
        // The arguments are the chat id, user id, display name, type and body; this sender is one
        // of the system accounts, which are never notified.
        from("mstx", "0", "系统", EMMessage.Type.TXT, text("系统消息"));
        // Message prompts are turned off before the third message, so that one is not notified
        // either; the setting is turned back on at the end so later tests get notifications.
        AppSharedPUtils.getInstance().setPushNotification(false);
        from("car1004", "1004", "销售小赵", EMMessage.Type.TXT, text("您好"));
        assertTrue(notifications().isEmpty());
        // The open chat still shows the message it was not notified about.
        assertEquals("在吗", text(bubble(chat, 0), R.id.tv_msg_text));
        AppSharedPUtils.getInstance().setPushNotification(true);
    }

    /** Tapping the notification closes the chat on top and opens the sender's chat; the notification goes. */
    @Test
    public void tapOpensThatChat() throws Exception {
        ChatActivity chat = chatWithService();
        from("car1004", "1004", "销售小赵", EMMessage.Type.TXT, text("您好"));
        Notification n = notifications().get(0);
        // Sending the content intent does what a tap on the notification does.
        n.contentIntent.send();
        Intent opened = next(ChatActivity.class);
        assertEquals("car1004", opened.getStringExtra("chatId"));
        assertEquals("销售小赵", opened.getStringExtra("chatName"));
        // The chat with the service that was open on top is finished, and the sender's chat opens
        // with its id and name.
        assertTrue(chat.isFinishing());
        assertTrue(notifications().isEmpty());
    }

    /** In the open chat, a received message shows, a recalled one goes, and a command message takes back the one it names. */
    @Test
    public void eventsReachTheOpenChat() {
        ChatActivity chat = chatWithService();
        EMMessage first = fromService(EMMessage.Type.TXT, text("第一条"));
        EMMessage second = fromService(EMMessage.Type.TXT, text("第二条"));
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.rv_chat);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // A recall removes the first message from the open chat's list.
        EMClient.getInstance().chatManager().deliverRecalled(first);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("第二条", text(bubble(chat, 0), R.id.tv_msg_text));

        // A command message that names another message's id in "msgId" takes that message out of
        // the chat as well.
        EMMessage cmd = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        cmd.setFrom(SERVICE_HX);
        cmd.setAttribute("msgId", second.getMsgId());
        EMClient.getInstance().chatManager().deliverIncoming(cmd);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    /** The chat library's start registers Xiaomi push, and OPPO push on an OPPO phone; a Xiaomi, vivo or Meizu notification tap opens the app. */
    @Test
    public void vendorPush() {
        // The manufacturer is set before init, because the push type is chosen from it when the
        // library starts.
        ShadowBuild.setManufacturer("OPPO");
        ChatInit.init(app, false, true);
        assertEquals(EMPushType.OPPOPUSH, EMPushHelper.getInstance().getPushType());
        assertFalse(EMPushHelper.getInstance().getPushToken().isEmpty());
        boolean miRegistered = false;
        // Xiaomi registration is only visible in the log, so the test looks for it under the
        // "MiRegister" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MiRegister")) {
            miRegistered |= item.msg.contains("register push");
        }
        assertTrue(miRegistered);

        // Each vendor's notification tap starts the splash screen rather than going straight to a
        // chat.
        new CarPushMessageReceiver().onNotificationMessageClicked(app, new MiPushMessage());
        assertEquals(SplashActivity.class.getName(), screen(next()));

        UPSNotificationMessage vivo = new UPSNotificationMessage();
        vivo.setSkipType(1);
        new VivoPushMessageReceiver().onNotificationMessageClicked(app, vivo);
        assertEquals(SplashActivity.class.getName(), screen(next()));

        new MeizuPushMessageReceiver().onNotificationClicked(app, new MzPushMessage());
        assertEquals(SplashActivity.class.getName(), screen(next()));
    }

    /** On the main screen, notifications turned off lead to the app's settings page. */
    @Test
    public void notificationsOffPrompt() {
        mainOnTop();
        // Notifications are turned off before the main screen opens, so the prompt shows when it
        // starts.
        shadowOf(manager()).setNotificationsEnabled(false);
        main(CUSTOMER);
        View define = ShadowDialog.getLatestDialog().findViewById(R.id.tv_define);
        define.performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opened is the details page for the app's own package.
        assertEquals("package:com.dordatec.car", settings.getDataString());
    }

    /** After ticking 不再提示 the prompt no longer shows on the next main screen. */
    @Test
    public void notAgainStopsThePrompt() {
        mainOnTop();
        shadowOf(manager()).setNotificationsEnabled(false);
        main(CUSTOMER);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Ticking the box and then cancelling stores the choice not to prompt again.
        prompt.findViewById(R.id.cbx_remember_notify).performClick();
        prompt.findViewById(R.id.tv_cancel).performClick();
        mainController.pause().stop().destroy();
        main(CUSTOMER);
        // The latest dialog is still the first prompt, which shows that the second main screen
        // opened no new one.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    /** With the chat channel no longer high, the prompt leads to that channel's settings. */
    @Test
    public void lowChannelPrompt() {
        mainOnTop();
        // The channel is created at low importance before the main screen opens, so it already
        // exists that way when the app checks it.
        manager().createNotificationChannel(new NotificationChannel("com.dordatec.car.chat_msg", "聊天消息", NotificationManager.IMPORTANCE_LOW));
        main(CUSTOMER);
        // This prompt has its own description, telling it apart from the prompt for notifications
        // turned off.
        assertEquals(app.getString(R.string.str_notify_float_window_permission),
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_desc));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, settings.getAction());
        // The channel settings are opened for the chat channel by its id.
        assertEquals("com.dordatec.car.chat_msg", settings.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    /** The system reports the main screen as the top of the app's task (the prompt checks that). */
    private void mainOnTop() {
        // A single running task whose top is MainActivity2 is all the check reads.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity2.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
