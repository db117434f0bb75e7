/*
 * Robolectric voice-call tests on ChatTestBase, whose helpers open chats and the main screen,
 * deliver calls and call states through EMClient's call manager, and read the server's pushes and
 * calls. Each call's ending is checked through lastRecord, the newest message in the conversation
 * with car1003, which must carry the is_voice_call flag. The background cases set
 * CactusInit.mIsBackground directly and advance the main looper to reach the 20-second push
 * threshold. The last test dials the virtual number of the service of an order's brand and matches
 * it against the server's call records.
 */
package com.dordatec.car.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dordatec.car.R;
import com.dordatec.car.app.CactusInit;
import com.dordatec.car.ui.activity.OrderDetailActivity;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice calls in the chat stand-in, and calls through a privacy number. */
public class CallTest extends ChatTestBase {
    /** What the calling app puts in the call's ext: the caller's and the callee's names. */
    private static final String SERVICE_CALLS = "{\"name\":\"客服小王\",\"user_id\":\"1003\",\"img\":\"\",\"unick\":\"car1003\","
            + "\"other_name\":\"张三\",\"other_img\":\"\"}";

    /**
     * Fails unless the newest message is a call record, and returns that record so the test can
     * check its body.
     */
    private static EMMessage lastRecord() {
        EMMessage record = conversation("car1003").getLastMessage();
        assertTrue(record.getBooleanAttribute("is_voice_call", false));
        return record;
    }

    /** A call from the chat rings the offline service with a push; hanging up leaves a record in the chat. */
    @Test
    public void outgoingCallPushesOfflineCalleeAndLeavesRecord() {
        // The open chat is with car1003, so the call dialled from it goes to that service user.
        ChatActivity chat = openChat(CUSTOMER, "car1003", "1003", "客服小王", "你好");
        click(chat, R.id.iv_chat_call);
        VoiceCallActivity call = open(next(VoiceCallActivity.class));
        assertEquals("客服小王", text(call, R.id.tv_nick));
        assertNotNull(EMClient.getInstance().callManager().getCurrentCallSession());
        // That service user is offline, so the server receives a push naming car1003.
        waitFor(() -> server.dump("pushes").contains("car1003"));

        click(call, R.id.tv_hangup_call);
        waitFor(call::isFinishing);
        assertEquals("已取消", body(lastRecord()));
        // Row 1 is the call record, shown with a prefix after the greeting in row 0.
        assertEquals("[语音通话]已取消", text(row(messages(chat), 1), R.id.tv_msg_text));
    }

    /** A call that cannot be placed (chat not connected) closes the call screen. */
    @Test
    public void callThatCannotBePlacedClosesTheScreen() {
        ChatActivity chat = openChat(CUSTOMER, "car1003", "1003", "客服小王", "你好");
        // Marking the client as not connected makes placing the call fail right away.
        ReflectionHelpers.setField(EMClient.getInstance(), "connected", false);
        click(chat, R.id.iv_chat_call);
        VoiceCallActivity call = open(next(VoiceCallActivity.class));
        waitFor(call::isFinishing);
        assertNull(EMClient.getInstance().callManager().getCurrentCallSession());
    }

    /** An incoming call opens the call screen with the caller; answered, it runs until the caller hangs up. */
    @Test
    public void incomingCallIsAnsweredUntilCallerHangsUp() {
        main(CUSTOMER, 1);
        EMClient.getInstance().callManager().deliverIncomingCall("car1003", SERVICE_CALLS);
        Intent intent = next(VoiceCallActivity.class);
        // The isComingCall extra tells the call screen to show the answer and refuse controls.
        assertTrue(intent.getBooleanExtra("isComingCall", false));
        VoiceCallActivity call = open(intent);
        waitFor(() -> "客服小王".equals(text(call, R.id.tv_nick)));
        click(call, R.id.tv_answer_call);
        waitFor(() -> "通话中".equals(text(call, R.id.tv_call_state)));

        // A DISCONNECTED state with ERROR_NONE plays the caller hanging up.
        EMClient.getInstance().callManager().deliverCallState(CallState.DISCONNECTED, CallError.ERROR_NONE);
        waitFor(call::isFinishing);
        EMMessage record = lastRecord();
        // The record counts as received because the call came in.
        assertEquals(EMMessage.Direct.RECEIVE, record.direct());
        assertTrue(body(record).startsWith("通话时长"));
    }

    /** A refused call is recorded as not answered. */
    @Test
    public void refusedCallIsRecorded() {
        main(CUSTOMER, 1);
        EMClient.getInstance().callManager().deliverIncomingCall("car1003", SERVICE_CALLS);
        VoiceCallActivity call = open(next(VoiceCallActivity.class));
        click(call, R.id.tv_refuse_call);
        waitFor(call::isFinishing);
        // A refusal stores the did-not-answer string as the record body.
        assertEquals(call.getString(R.string.did_not_answer), body(lastRecord()));
    }

    /** In the background the call screen is retried and after 20 s the server is asked to push; the
     *  home key puts the call in a notification whose tap brings the call screen back. */
    @Test
    public void backgroundRetryPushAndNotification() {
        main(CUSTOMER, 1);
        CactusInit.mIsBackground = true;
        EMClient.getInstance().callManager().deliverIncomingCall("car1003", SERVICE_CALLS);
        // After 3 seconds in the background, the call screen has been started again by the retry.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        VoiceCallActivity call = open(next(VoiceCallActivity.class));
        // The call screen is open by the time the 20 seconds pass, so no push for the local user
        // car1001 goes out.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // the call screen is up now: no push
        assertTrue(!server.dump("pushes").contains("car1001"));

        // The "homekey" reason is how the home key arrives in this broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // Sending the notification's PendingIntent mimics a tap; a failure is rethrown as a test
        // failure.
        try {
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // Coming back clears the notification and reorders the existing call screen to the front
        // instead of starting a new one.
        assertTrue((next(VoiceCallActivity.class).getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // Refusing ends the call that is still ringing.
        click(call, R.id.tv_refuse_call);
    }

    /** The push goes out when the call screen never came up while in the background. */
    @Test
    public void backgroundCallWithoutScreenIsPushed() {
        main(CUSTOMER, 1);
        CactusInit.mIsBackground = true;
        EMClient.getInstance().callManager().deliverIncomingCall("car1003", SERVICE_CALLS);
        // 21 seconds passes the 20-second threshold while no call screen was ever opened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        waitFor(() -> server.dump("pushes").contains("car1001"));
        // Hangs up the call so that it ends.
        EMClient.getInstance().callManager().deliverCallState(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    /** The order's privacy-number call asks the brand's service's virtual number and dials it. */
    @Test
    public void privacyNumberCallDialsVirtualNumber() {
        signIn(CUSTOMER);
        Map<String, String> m = new HashMap<>();
        m.put("carId", "501");
        m.put("signImgUrl", "sign.jpg");
        m.put("type", "1");
        // Creates the order directly through the API so that the detail screen has an order to
        // load.
        String orderId = api().addCarOrder(m).blockingFirst().getData().getOrderId();
        // ACTION_CALL needs CALL_PHONE, so it is granted before the click.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        OrderDetailActivity.startOrderDetailActivity(Robolectric.buildActivity(Activity.class).setup().get(), orderId);
        OrderDetailActivity detail = open(next(OrderDetailActivity.class));
        // A non-empty order code shows that the detail has loaded before the call button is used.
        waitFor(() -> !text(detail, R.id.tv_order_code).isEmpty());
        click(detail, R.id.rl_call_phone);
        // one service for the brand: no choice to make
        Intent[] dial = new Intent[1];
        // Drains started intents until one is ACTION_CALL and keeps it once found, since other
        // screens may start first.
        waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            dial[0] = started != null && Intent.ACTION_CALL.equals(started.getAction()) ? started : dial[0];
            return dial[0] != null;
        });
        // The number comes from the tel: URI and must match the secretNo in the server's call
        // records.
        String number = dial[0].getData().getSchemeSpecificPart();
        assertTrue(server.dump("calls").contains("\"secretNo\":\"" + number + "\""));
        assertTrue(server.dump("calls").contains("\"peerNoUserId\":\"1003\""));
    }
}
