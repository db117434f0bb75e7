/*
 * Drives the customer's side of the chat screen end to end under Robolectric. Each test opens
 * ChatActivity through openChat, acts on its views, dialogs and activity results, then checks both
 * the screen and the chat SDK's stored conversation. The private helpers chain together:
 * messageAction long-presses a row through messageMenu, reads the newest AlertDialog, and finds
 * the action by its label through messageMenuItems, so the menu's wording and order are what the
 * tests match. In most tests row 0 holds the opening message that openChat puts in place, so the
 * first message a test sends is row 1.
 */
package com.dordatec.car.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ClipboardUtils;
import com.dordatec.car.R;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.activity.MsgCollectionActivity;
import com.dordatec.car.ui.activity.MsgForwardActivity;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.chatlib.constants.Constants;
import com.dordatec.chatlib.utils.CarInoUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ChatTestBase {

    /** The customer opens the chat with the service from the chat tab. */
    private ChatActivity openChat() {
        // Opens conversation car1003 with service user 1003. The last argument is the opening
        // message, which tests later see at row 0 and which a forward copies.
        return openChat(CUSTOMER, "car1003", "1003", "客服小王", "你好");
    }

    /** Long-presses a message and picks an action of the menu. */
    private static void messageAction(ChatActivity chat, int position, String action) {
        // Each call long-presses again, so a fresh dialog is read every time.
        ListView menu = messageMenu(chat, position);
        // An action absent from the menu gives index -1. Tests that expect an entry to be missing
        // check messageMenuItems instead of calling this.
        int index = messageMenuItems(menu).indexOf(action);
        menu.performItemClick(null, index, index);
        // Lets the work queued by the dialog's click run before the caller asserts.
        idle();
    }

    private static ListView messageMenu(ChatActivity chat, int position) {
        // The long-press target is the message bubble inside the row, not the row itself.
        row(messages(chat), position).findViewById(R.id.ll_msg_content).performLongClick();
        idle();
        // Reads the most recently shown dialog, so it depends on idle() above having let the
        // long-press show it.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    private static List<Object> messageMenuItems(ListView menu) {
        List<Object> items = new ArrayList<>();
        // Collects the adapter's items in menu order, so indexOf in messageAction matches the
        // click positions.
        for (int i = 0; i < menu.getCount(); i++) {
            items.add(menu.getItemAtPosition(i));
        }
        return items;
    }

    private static void sendText(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_content)).append(text);
        // The send button reads the input and clears it, as the empty-field assertion in
        // chatSendsTextAndShowsReplies shows.
        click(chat, R.id.tv_chat_send);
    }

    /** Text with an emoji goes out with both sides' names; the reply shows at once and is read. */
    @Test
    public void chatSendsTextAndShowsReplies() {
        ChatActivity chat = openChat();
        assertEquals("客服小王", text(chat, R.id.tv_chat_name));
        click(chat, R.id.iv_chat_emoji);
        // Item 0 of the emoji grid is expected to put the [emoji_smile] token into the input ahead
        // of the typed text.
        clickPanelItem(chat, R.id.gv_chat_emoji, 0);
        sendText(chat, "在吗");

        // The SDK's stored message is checked as well as the screen, since the name attributes
        // never show in the list.
        EMMessage sent = conversation("car1003").getLastMessage();
        assertEquals("[emoji_smile]在吗", body(sent));
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        // name carries the sender's own display name and other_name carries the other side's.
        assertEquals("张三", sent.getStringAttribute("name", ""));
        assertEquals("客服小王", sent.getStringAttribute("other_name", ""));
        assertEquals("", text(chat, R.id.et_chat_content));

        // The reply arrives while the chat is open. With the greeting at row 0 and the sent text
        // at row 1, it becomes row 2.
        receive("car1003", "1003", "客服小王", "有什么可以帮您");
        assertEquals("有什么可以帮您", text(row(messages(chat), 2), R.id.tv_msg_text));
        // An unread count of 0 shows that an open chat marks incoming messages read as they
        // arrive.
        assertEquals(0, conversation("car1003").getUnreadMsgCount());
    }

    /** Blank text is not sent; a send while the chat account is offline is marked failed and logs back in. */
    @Test
    public void blankAndFailedSends() {
        ChatActivity chat = openChat();
        // Whitespace-only input counts as blank, so the list keeps just the greeting: 1 row.
        sendText(chat, "   ");
        assertEquals(1, messages(chat).getAdapter().getItemCount());

        // Logging out first makes the next send fail inside the SDK rather than be blocked by the
        // screen.
        EMClient.getInstance().logout(false, null);
        sendText(chat, "在吗");
        assertEquals(View.VISIBLE, row(messages(chat), 1).findViewById(R.id.tv_msg_fail).getVisibility());
        // The failure is expected to start a new login. waitFor polls until the SDK reports a
        // logged-in user.
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
    }

    /** The chat opens on the newest 20 messages; a pull loads the older ones. */
    @Test
    public void olderMessagesLoadOnPull() {
        // i runs from 1 to 24. Those 24 messages plus the greeting openChat adds make 25, five
        // more than the first page of 20.
        for (int i = 1; i < 25; i++) {
            receive("car1003", "1003", "客服小王", "消息" + i);
        }
        ChatActivity chat = openChat();
        assertEquals(20, messages(chat).getAdapter().getItemCount());
        chat.onRefresh();
        // One pull loads the remaining 5, reaching all 25.
        assertEquals(25, messages(chat).getAdapter().getItemCount());
        // Scrolls the oldest message into view so its row exists before it is read.
        messages(chat).scrollToPosition(0);
        assertEquals("消息1", text(row(messages(chat), 0), R.id.tv_msg_text));
    }

    /** Text left unsent is the chat's draft: the chat list shows it, and it is there when the chat reopens. */
    @Test
    public void unsentTextStaysAsDraft() {
        // A message must exist first, so that the chat tab lists the conversation at row 0.
        receive("car1003", "1003", "客服小王", "你好");
        // Tab 1 of the customer's main screen holds the chat list.
        RecyclerView list = main(CUSTOMER, 1).findViewById(R.id.rv_chat);
        row(list, 0).findViewById(R.id.rl_chat).performClick();
        // The same Intent is kept so this chat can be reopened later.
        Intent intent = next(ChatActivity.class);
        // Built by hand from the captured Intent, so the whole lifecycle can be driven step by
        // step.
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ((EditText) first.get().findViewById(R.id.et_chat_content)).setText("报价单");
        // The unsent text has to be kept as the draft somewhere between pause and destroy.
        first.pause().stop().destroy();

        // Pausing and resuming the main screen makes the chat list reload and show the draft
        // prefix ahead of the text.
        mainController.pause().resume();
        waitFor(() -> "[草稿]报价单".equals(text(row(list, 0), R.id.tv_msg)));
        // Reopening with the same Intent puts the draft back into the input.
        assertEquals("报价单", text(open(intent), R.id.et_chat_content));
    }

    /** Long-press: copy, collect, recall (own messages only) and delete after confirming. */
    @Test
    public void messageActions() {
        ChatActivity chat = openChat();
        sendText(chat, "在吗");
        // Kept so its id can be compared after the collect and the recall.
        EMMessage sent = conversation("car1003").getLastMessage();

        messageAction(chat, 1, "复制");
        assertEquals("在吗", ClipboardUtils.getText().toString());
        messageAction(chat, 1, "收藏");
        // Collecting stores message ids per user in shared preferences: here exactly one id, for
        // the customer.
        assertEquals(Arrays.asList(sent.getMsgId()), AppSharedPUtils.getInstance().getMsgIdList(CUSTOMER));
        messageAction(chat, 1, "撤回");
        // Recall removes the message from the SDK's store as well as from the list, leaving only
        // the greeting row.
        assertNull(EMClient.getInstance().chatManager().getMessage(sent.getMsgId()));
        assertEquals(1, messages(chat).getAdapter().getItemCount());

        // Row 0 is the received greeting, so its menu has no recall entry; only own messages offer
        // one.
        assertFalse(messageMenuItems(messageMenu(chat, 0)).contains("撤回"));
        messageAction(chat, 0, "删除");
        // Delete asks first, and tv_define is the dialog's confirming button.
        clickInDialog(R.id.tv_define);
        // The greeting is gone from the SDK and from the screen: both counts reach 0.
        assertEquals(0, conversation("car1003").getAllMsgCount());
        assertEquals(0, messages(chat).getAdapter().getItemCount());
    }

    /** The location picker's place and a picked document are sent; a held voice note under a second is not. */
    @Test
    public void locationFileAndVoiceMessages() throws Exception {
        ChatActivity chat = openChat();
        // One shadow serves the whole test, both to read started activities and to feed back their
        // results.
        ShadowActivity shadow = shadowOf(chat);
        click(chat, R.id.iv_chat_more);
        // Item 3 of the more panel starts the location picker for a result.
        clickPanelItem(chat, R.id.gv_chat_more, 3);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // The place's title and snippet become the address, joined by a bar, as the assertion
        // below spells out.
        PoiItem place = new PoiItem("", new LatLonPoint(39.9, 116.4), "天安门", "东长安街");
        // poiInfo is the extra the chat reads the picked PoiItem from.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("poiInfo", place));
        EMLocationMessageBody location = (EMLocationMessageBody) conversation("car1003").getLastMessage().getBody();
        assertEquals("天安门|东长安街", location.getAddress());
        // A delta of 0 demands exactly the latitude that was passed in.
        assertEquals(39.9, location.getLatitude(), 0);

        // The storage permissions are granted before item 5, so the file picker starts instead of
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickPanelItem(chat, R.id.gv_chat_more, 5);
        // The document is made after the picker has started; only its Uri in the result matters.
        File doc = new File(chat.getCacheDir(), "报价单.pdf");
        try (FileWriter w = new FileWriter(doc)) {
            // Four characters, so the FILE_LENGTH attribute must read 4.
            w.write("1234");
        }
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        EMMessage file = conversation("car1003").getLastMessage();
        assertEquals(EMMessage.Type.FILE, file.getType());
        assertEquals(4, file.getLongAttribute(Constants.FILE_LENGTH, 0));

        // Recording needs the audio permission before the voice toggle shows the record button.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chat, R.id.iv_chat_voice);
        View record = chat.findViewById(R.id.tv_chat_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        // 500 ms is under a second, so nothing is sent and the count stays at 3: greeting, place
        // and document.
        hold(record, 500);
        assertEquals(3, conversation("car1003").getAllMsgCount());
        // Holding for 2500 ms is expected to give a voice length of 2.
        hold(record, 2500);
        EMMessage voice = conversation("car1003").getLastMessage();
        assertEquals(2, ((EMVoiceMessageBody) voice.getBody()).getLength());
    }

    /**
     * Presses and releases a view with a set hold time. Both events share one down time, and the
     * up event's time is millis later, while SystemClock itself is not moved between them. idle()
     * then lets any resulting send run.
     */
    private static void hold(View view, long millis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** A car card from the service opens the order screen for that car as an order the service sent. */
    @Test
    public void receivedCarCardOpensOrderScreen() {
        ChatActivity chat = openChat();
        // Builds the car JSON with the app's own helper. The argument order decides which number
        // is which price.
        String json = CarInoUtils.carInfoToJson("111", "501", "宝马", "宝马3系", "325Li M运动套装", "349900", "329900",
                "319900", "329900", CarInoUtils.ADD_ORDER_CAR_TYPE_SELF, CarInoUtils.CREATE_ORDER_STATUS_SERVICE);
        EMMessage card = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        card.setFrom("car1003");
        card.addBody(new EMTextMessageBody(json));
        // The car data goes into both the text body and the car_info_json attribute, matching what
        // a sent card carries.
        card.setAttribute("car_info_json", json);
        // deliverIncoming hands the message to the SDK's receive path as though it had been pushed
        // from the server.
        EMClient.getInstance().chatManager().deliverIncoming(card);

        // Prices are shown in units of ten thousand with two decimals: 349900 becomes 34.99,
        // 329900 becomes 32.99 and 319900 becomes 31.99.
        assertEquals("宝马  宝马3系  325Li M运动套装\n指导价34.99万  售价¥32.99万  会员价¥31.99万", text(row(messages(chat), 1), R.id.tv_msg_text));
        row(messages(chat), 1).findViewById(R.id.ll_msg_content).performClick();
        Intent order = next(AddOrderActivity.class);
        assertEquals("501", order.getStringExtra("carId"));
        assertEquals(card.getMsgId(), order.getStringExtra("msgId"));
        // A card whose createOrderStatus is CREATE_ORDER_STATUS_SERVICE opens the order screen
        // with this flag set to true.
        assertTrue(order.getBooleanExtra("isCustomerSendOrder", false));
    }

    /** A collected message is sent again from the collection and shows in the chat. */
    @Test
    public void collectedMessageIsResent() {
        ChatActivity chat = openChat();
        sendText(chat, "报价单已发");
        messageAction(chat, 1, "收藏");
        click(chat, R.id.iv_chat_more);
        // On the customer side, item 6 of the more panel opens the collection for a result.
        clickPanelItem(chat, R.id.gv_chat_more, 6);
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        MsgCollectionActivity collection = open(request);
        RecyclerView list = collection.findViewById(R.id.rv_search);
        waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();
        // Tapping a collected entry finishes the collection with its result.
        waitFor(collection::isFinishing);
        // The result is handed back to the chat by hand, using the collection's own result code
        // and Intent.
        shadowOf(chat).receiveResult(request, shadowOf(collection).getResultCode(), shadowOf(collection).getResultIntent());
        // Three messages: the greeting, the original and the copy sent from the collection.
        assertEquals(3, conversation("car1003").getAllMsgCount());
        assertEquals("报价单已发", text(row(messages(chat), 2), R.id.tv_msg_text));
    }

    /** A collected place whose address part is empty shows in the collection with its name. */
    @Test
    public void collectedPlaceWithoutAddressIsListed() {
        ChatActivity chat = openChat();
        click(chat, R.id.iv_chat_more);
        clickPanelItem(chat, R.id.gv_chat_more, 3);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The snippet, which becomes the address part, is empty here.
        PoiItem place = new PoiItem("", new LatLonPoint(39.9, 116.4), "天安门", "");
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("poiInfo", place));
        // Row 1 is the place just sent.
        messageAction(chat, 1, "收藏");
        click(chat, R.id.iv_chat_more);
        clickPanelItem(chat, R.id.gv_chat_more, 6);
        MsgCollectionActivity collection = open(shadowOf(chat).getNextStartedActivityForResult().intent);
        RecyclerView list = collection.findViewById(R.id.rv_search);
        waitFor(() -> rows(list) == 1);
        assertEquals("天安门", text(row(list, 0), R.id.tv_location_name));
        assertEquals("", text(row(list, 0), R.id.tv_location_address));
    }

    /** A message is forwarded to another conversation. */
    @Test
    public void messageIsForwarded() {
        // A second conversation must exist for the forward screen to list it beside the open one.
        receive("car1004", "1004", "销售小赵", "欢迎");
        ChatActivity chat = openChat();
        messageAction(chat, 0, "转发");
        MsgForwardActivity forward = open(shadowOf(chat).getNextStartedActivityForResult().intent);
        RecyclerView list = forward.findViewById(R.id.rv_search);
        // Two conversations are listed: car1003 and car1004.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row order is not relied on; the target row is found by its shown name.
        for (int i = 0; i < 2; i++) {
            if (text(row(list, i), R.id.tv_user_name).equals("销售小赵")) {
                row(list, i).performClick();
            }
        }
        waitFor(forward::isFinishing);
        // The copy keeps the greeting's text but is an outgoing message in the target
        // conversation, named for its new recipient.
        EMMessage copy = conversation("car1004").getLastMessage();
        assertEquals("你好", body(copy));
        assertEquals(EMMessage.Direct.SEND, copy.direct());
        assertTrue(copy.getStringAttribute("other_name", "").equals("销售小赵"));
    }

    /** A forward that failed is marked failed; the next tap sends to that chat only, and the screen closes. */
    @Test
    public void failedForwardThenForwardToAnotherChat() {
        // With two extra conversations, the forward list shows three.
        receive("car1004", "1004", "销售小赵", "欢迎");
        receive("car1005", "1005", "销售小钱", "你好呀");
        ChatActivity chat = openChat();
        messageAction(chat, 0, "转发");
        MsgForwardActivity forward = open(shadowOf(chat).getNextStartedActivityForResult().intent);
        RecyclerView list = forward.findViewById(R.id.rv_search);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Both stay -1 until found. Each ternary keeps an earlier match while all rows are
        // scanned.
        int zhao = -1, qian = -1;
        for (int i = 0; i < 3; i++) {
            String name = text(row(list, i), R.id.tv_user_name);
            zhao = name.equals("销售小赵") ? i : zhao;
            qian = name.equals("销售小钱") ? i : qian;
        }
        // the chat account is offline: the send fails, and the app logs back in
        ReflectionHelpers.setField(EMClient.getInstance(), "currentUser", null);
        row(list, zhao).performClick();
        waitFor(() -> EMClient.getInstance().isLoggedInBefore());
        assertEquals(EMMessage.Status.FAIL, conversation("car1004").getLastMessage().status());
        // A failed forward keeps the screen open for another try.
        assertFalse(forward.isFinishing());

        row(list, qian).performClick();
        waitFor(forward::isFinishing);
        // car1004 still holds 2: the received message and the failed copy. So the second tap did
        // not send there again.
        assertEquals(2, conversation("car1004").getAllMsgCount());
        assertEquals(2, conversation("car1005").getAllMsgCount());
        assertEquals("你好", body(conversation("car1005").getLastMessage()));
    }
}
