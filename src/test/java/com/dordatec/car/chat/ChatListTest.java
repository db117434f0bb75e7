/*
 * Robolectric tests of the chat tab and its search screens on ChatTestBase. Messages are planted
 * with receive before the main screen opens, and the list contents are read through row, rows and
 * text. rowOf waits until a row with a given name appears and returns its position. chatOpenedBy
 * clicks a row and reads the chatId extra of the ChatActivity it starts.
 */
package com.dordatec.car.chat;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.R;
import com.dordatec.car.bean.CustomerServiceUserBean;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.findcar.AddressBookActivity;
import com.dordatec.car.ui.findcar.SearchChatRecordActivity;
import com.dordatec.car.ui.findcar.SearchChatRecordListActivity;
import com.dordatec.car.ui.findcar.SearchUserActivity;
import com.dordatec.chatlib.constants.ChatAttsUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatListTest extends ChatTestBase {

    private static RecyclerView chatList(MainActivity2 main) {
        return main.findViewById(R.id.rv_chat);
    }

    /** Position of the row showing that name. */
    private static int rowOf(RecyclerView list, int nameId, String name) {
        // A one-element array lets the lambda write the position it finds.
        int[] found = {-1};
        waitFor(() -> {
            for (int i = 0; i < rows(list); i++) {
                View view = row(list, i).findViewById(nameId);
                // Rows without that view are skipped. When several rows match, the last one wins.
                if (view != null && name.equals(((TextView) view).getText().toString())) {
                    found[0] = i;
                }
            }
            return found[0] >= 0;
        });
        return found[0];
    }

    private static void search(Activity activity, String text) {
        EditText input = activity.findViewById(R.id.et_search);
        input.setText(text);
        // An Enter key event is sent because the search runs on the keyboard action.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** The chat a list row opens: the chat screen's extras. */
    private String chatOpenedBy(View row) {
        row.performClick();
        // Reads the chatId extra of the chat screen that the click started.
        return next(ChatActivity.class).getStringExtra("chatId");
    }

    /** The chat tab lists the local conversations with their unread counts; the tab shows the total; a new message updates both at once. */
    @Test
    public void chatTabListsConversationsWithUnreadCount() {
        receive("car1003", "1003", "客服小王", "你好");
        MainActivity2 main = main(CUSTOMER, 1);
        View row = row(chatList(main), 0);
        assertEquals("客服小王", text(row, R.id.tv_name));
        assertEquals("你好", text(row, R.id.tv_msg));
        assertEquals("1", text(row, R.id.bb_unread_count));
        // The tab badge totals the unread messages of all conversations.
        waitFor(() -> "1".equals(text(main, R.id.bb_nav_find_unread)));
        receive("car1003", "1003", "客服小王", "在吗");
        // Both the row's last message and the badge must update before the wait ends.
        waitFor(() -> "在吗".equals(text(row(chatList(main), 0), R.id.tv_msg)) && "2".equals(text(main, R.id.bb_nav_find_unread)));
        assertEquals("2", text(row(chatList(main), 0), R.id.bb_unread_count));
    }

    /** The swipe menu pins a conversation to the top and deletes one after confirming. */
    @Test
    public void swipeMenuPinsAndDeletes() {
        receive("car1004", "1004", "销售小赵", "欢迎");
        receive("car1003", "1003", "客服小王", "你好");
        RecyclerView list = chatList(main(CUSTOMER, 1));
        // Swipe item 0 pins; the pinned conversation then moves to the top row.
        menuItem(list, rowOf(list, R.id.tv_name, "销售小赵"), 0).performClick();
        assertTrue(ChatAttsUtils.isTopChat(conversation("car1004")));
        assertEquals(0, rowOf(list, R.id.tv_name, "销售小赵"));

        // Swipe item 1 deletes, but only after the dialog's confirm button.
        menuItem(list, rowOf(list, R.id.tv_name, "客服小王"), 1).performClick();
        clickInDialog(R.id.tv_define);
        assertNull(conversation("car1003"));
        assertEquals(1, rows(list));
    }

    private static View menuItem(RecyclerView list, int position, int index) {
        // The swipe actions are the children of swipe_right, in their order on screen.
        return ((ViewGroup) row(list, position).findViewById(R.id.swipe_right)).getChildAt(index);
    }

    /** The service finds a customer by name and opens a chat with them. */
    @Test
    public void serviceSearchesUsersAndOpensChat() {
        MainActivity2 main = main(SERVICE, 1);
        click(main, R.id.iv_search_user);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_user).performClick();
        SearchUserActivity search = open(next(SearchUserActivity.class));
        search(search, "张三");
        RecyclerView list = search.findViewById(R.id.rv_search);
        // The service account finds the customer 张三, whose chat id is car1001.
        assertEquals("car1001", chatOpenedBy(row(list, rowOf(list, R.id.tv_user_name, "张三"))));
    }

    /** The address book lists staff by initial and opens a chat. */
    @Test
    public void addressBookOpensChat() {
        MainActivity2 main = main(SERVICE, 1);
        click(main, R.id.iv_search_user);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_address_book).performClick();
        AddressBookActivity book = open(next(AddressBookActivity.class));
        RecyclerView list = book.findViewById(R.id.rv_call_chat_user);
        int at = rowOf(list, R.id.tv_user_name, "销售小赵");
        // A to Z by the pinyin of the names, each under its letter
        String last = "";
        // Initials must never decrease, so comparing each row's upper-cased initials with the
        // previous row's covers the whole list.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            String initials = ((CustomerServiceUserBean) row).getInitials().toUpperCase();
            assertTrue(last + " before " + initials, last.compareTo(initials) <= 0);
            last = initials;
        }
        // 销售小赵 sorts under X, following the pinyin of the first character.
        assertTrue(((CustomerServiceUserBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(at)).getInitials().toUpperCase().startsWith("X"));
        assertEquals("car1004", chatOpenedBy(row(list, at)));
    }

    /** The history search counts matches per conversation, lists them, and opens the chat at the match. */
    @Test
    public void chatHistorySearchOpensChatAtMatch() {
        receive("car1003", "1003", "客服小王", "宝马3系报价");
        receive("car1003", "1003", "客服小王", "在吗");
        receive("car1004", "1004", "销售小赵", "欢迎");
        MainActivity2 main = main(CUSTOMER, 1);
        click(main, R.id.rl_search);
        SearchChatRecordActivity records = open(next(SearchChatRecordActivity.class));
        search(records, "报价");
        RecyclerView list = records.findViewById(R.id.rv_search);
        waitFor(() -> rows(list) == 1);
        // Only the first message of car1003 matches, so a single conversation row shows a count of
        // 1.
        assertEquals("1条相关聊天记录", text(row(list, 0), R.id.tv_msg));

        row(list, 0).performClick();
        SearchChatRecordListActivity matches = open(next(SearchChatRecordListActivity.class));
        RecyclerView found = matches.findViewById(R.id.rv_search);
        waitFor(() -> rows(found) == 1);
        row(found, 0).performClick();
        // The chat opens at the matching message, which is the first message of that conversation.
        assertEquals(conversation("car1003").getAllMessages().get(0).getMsgId(), next(ChatActivity.class).getStringExtra("msgId"));
    }
}
