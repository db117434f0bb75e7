/*
 * Covers the user's request list on the test server: requests are created through helpers (seek
 * for an unpaid one, paidSeek for a paid one, server.seekFound to move one to found), then shown
 * through the list screen, its status tabs, its filter popup and the detail screen. Server state
 * is read back with serverSeek and serverRow to confirm what each action stored. Some tests sign
 * in as a second account to see the service's side of the same request: its contact button opens a
 * chat with the seeker, and its send-order screen posts a car offer into that chat. One test
 * reaches the list presenter by reflection to call answers that no control triggers.
 */
package com.dordatec.car.ui.findcar;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.dialog.SelectCarAddressDialogFragment;
import com.dordatec.car.mvp.base.BaseMvpFragment;
import com.dordatec.car.mvp.presenter.MyFindCarListPresenter;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.activity.SeekCarSendOrderActivity;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.junit.Test;

import java.lang.reflect.Field;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** My requests by status, what can be done with one, its detail, and the service's side. */
public class MyFindCarListTest extends FindCarTestBase {

    /**
     * Opens the list directly, not through the find tab, for tests that only need its content.
     */
    private MyFindCarListActivity openList() {
        return open(MyFindCarListActivity.class);
    }

    /** My requests by status, reached from the find tab. */
    @Test
    public void listsRequestsByStatusTabAndFilter() {
        signIn("13800000001");
        // Three requests, newest last: one unpaid, one paid and still being searched for, and one
        // paid that the server then marks as found.
        seek();
        paidSeek();
        assertTrue(server.seekFound(paidSeek()));
        MainActivity2 main = open(MainActivity2.class);
        click(main, R.id.rl_find_car);
        waitFor(() -> main.findViewById(R.id.iv_launch_car) != null);
        click(main, R.id.iv_launch_car);
        MyFindCarListActivity screen = open(next(MyFindCarListActivity.class));
        assertEquals(str(screen, R.string.my_find_car), text(screen, R.id.tv_base_title));
        // The first tab lists all statuses, newest first, so the found request leads and the
        // unpaid one comes last.
        assertEquals(asList("待发货", "找车中", "待支付"), statuses(tabList(screen, 0), 3));

        // The menu's "找车中" item selects tab 2, whose list is created on demand, hence the wait
        // before reading it.
        withText(screen.findViewById(R.id.mi_find_car), "找车中").performClick();
        waitFor(() -> tabList(screen, 2) != null);
        assertEquals(singletonList("找车中"), statuses(tabList(screen, 2), 1));

        click(screen, R.id.tv_find_car_filter);
        View filter = popup().getContentView();
        // Each option is waited for because the popup fills its choices after it opens.
        for (String option : new String[]{"待支付", "待发货"}) {
            waitFor(() -> withText(filter, option) != null);
            tap(withText(filter, option));
        }
        filter.findViewById(R.id.tv_define).performClick();
        Intent result = next(FindCarFilterActivity.class);
        // The two options picked are sent to the filter screen as the codes "1,7".
        assertEquals("1,7", result.getStringExtra("status"));
        FindCarFilterActivity filtered = open(result);
        // The filter screen holds one list fragment; its rvFind field is read directly to check
        // the filtered rows.
        RecyclerView list = ((MyFindCarListFragment) filtered.getSupportFragmentManager().getFragments().get(0)).rvFind;
        assertEquals(asList("待发货", "待支付"), statuses(list, 2));
    }

    /** The guide shows on the first visit only; a tap turns its page, the next closes it. */
    @Test
    public void guideShowsOnFirstVisitOnly() {
        signIn("13800000001");
        openList();
        // The guide popup shows by itself once the list opens for this user.
        waitFor(() -> popup() != null);
        PopupWindow guide = popup();
        View page = guide.getContentView().findViewById(R.id.rl_content);
        // The first tap only turns to the next page; the popup closes on the second.
        page.performClick();
        assertTrue(guide.isShowing());
        page.performClick();
        assertFalse(guide.isShowing());
        // Opening the list again and waiting for its empty first tab gives the guide time to
        // appear; popup() still returning the old closed guide proves no new one was shown.
        statuses(tabList(openList(), 0), 0);
        assertSame(guide, popup());
    }

    /** Cancelling a pending request; the list shows the new status on the next load. */
    @Test
    public void cancelPendingRequest() {
        signIn("13800000001");
        String seekId = seek();
        MyFindCarListActivity screen = openList();
        RecyclerView list = tabList(screen, 0);
        statuses(list, 1);
        // An unpaid request has no delete icon; cancelling sets its server status to 4 at once,
        // but the row only changes after the refresh below.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_delete_order).getVisibility());
        clickForToast(row(list, 0).findViewById(R.id.tv_cancel_seek), "提交成功");
        assertEquals("4", serverSeek(seekId).get("seekStatus").getAsString());

        tab(screen, 0).onRefresh();
        waitFor(() -> statuses(list, 1).equals(singletonList("已取消")));
        // Once the row reads as cancelled, its delete icon shows.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_delete_order).getVisibility());
    }

    /** Only a cancelled request can be deleted. */
    @Test
    public void deleteCancelledRequest() {
        signIn("13800000001");
        String cancelled = seek();
        // Cancelling through the API before the list opens leaves one cancelled and one newer
        // unpaid request; row 1 is the older, cancelled one.
        api().cancelSeek(cancelled).blockingFirst();
        seek();
        RecyclerView list = tabList(openList(), 0);
        assertEquals(asList("待支付", "已取消"), statuses(list, 2));
        row(list, 1).findViewById(R.id.iv_delete_order).performClick();
        // Deleting removes the row locally and marks the server row as deleted rather than
        // removing it.
        assertEquals(singletonList("待支付"), statuses(list, 1));
        assertTrue(serverSeek(cancelled).get("deleted").getAsBoolean());
    }

    /** The list's complete and refund answers refresh it (no control of the list calls them). */
    @Test
    public void completeAndRefundRefreshList() throws Exception {
        signIn("13800000001");
        String finding = paidSeek();
        String toSend = paidSeek();
        assertTrue(server.seekFound(toSend));
        MyFindCarListActivity screen = openList();
        RecyclerView list = tabList(screen, 0);
        statuses(list, 2);
        // The presenter lives in a private field of BaseMvpFragment, so reflection is the only way
        // the test can reach it.
        Field field = BaseMvpFragment.class.getDeclaredField("mPresenter");
        field.setAccessible(true);
        MyFindCarListPresenter presenter = (MyFindCarListPresenter) field.get(tab(screen, 0));

        // Completing the found request stores status 3; the list is newest first, so it stays the
        // first row while the older paid request still reads "找车中".
        presenter.onRequestCompleteSeek(toSend);
        waitFor(() -> statuses(list, 2).equals(asList("已完成", "找车中")));
        // A refund takes a reason, which the server stores as refundReason.
        presenter.onRequestRefundSeek(finding, "不买了");
        waitFor(() -> statuses(list, 2).equals(asList("已完成", "已退款")));
        assertEquals("3", serverSeek(toSend).get("seekStatus").getAsString());
        assertEquals("不买了", serverSeek(finding).get("refundReason").getAsString());
        // The refunded request can no longer be completed, and the server's refusal comes back as
        // a toast.
        presenter.onRequestCompleteSeek(finding);
        waitForToast("当前状态不可操作");
    }

    /** A request's detail, with the back office's reply and success rate. */
    @Test
    public void detailShowsStatusReplyAndPayment() {
        signIn("13800000001");
        String seekId = paidSeek();
        // Gives the paid request a reply text and a success rate of 0.8, which the detail shows as
        // 0.8 × 100 = 80.00%.
        server.replySeek(seekId, "已有两台现车在途", 0.8);
        RecyclerView list = tabList(openList(), 0);
        statuses(list, 1);
        // The reply field has a label in front of the text, hence endsWith rather than equals.
        assertTrue(text(row(list, 0), R.id.tv_reply_content).endsWith("已有两台现车在途"));
        row(list, 0).performClick();
        Intent intent = next(MyFindCarDetailActivity.class);
        assertEquals(seekId, intent.getStringExtra("seekId"));
        MyFindCarDetailActivity detail = open(intent);
        waitFor(() -> text(detail, R.id.tv_order_status).equals("找车中"));
        assertEquals(serverSeek(seekId).get("seekNum").getAsString(), text(detail, R.id.tv_order_code));
        assertEquals("找车成功率：80.00%", text(detail, R.id.tv_success_rate));
        assertTrue(text(detail, R.id.tv_reply_content).endsWith("已有两台现车在途"));
        assertEquals("银行转账", text(detail, R.id.tv_pay_type));
        assertEquals("2000.00元", text(detail, R.id.tv_subscript_price));
        // A paid request shows no cancel button on its detail.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel_find_car).getVisibility());
        assertEquals(str(detail, R.string.contact_service), text(detail, R.id.tv_contact_customer));
    }

    /** A request that moved on meanwhile can no longer be cancelled; an unknown one has no detail. */
    @Test
    public void refusalsShowServerMessage() {
        signIn("13800000001");
        String seekId = seek();
        RecyclerView list = tabList(openList(), 0);
        statuses(list, 1);
        // The list was loaded while the request was unpaid, so its cancel button is still shown;
        // the server refuses it and the status stays 6, the one set by payByTransfer.
        payByTransfer(seekId);
        clickForToast(row(list, 0).findViewById(R.id.tv_cancel_seek), "当前状态不可操作");
        assertEquals("6", serverSeek(seekId).get("seekStatus").getAsString());

        // The id "0" matches no request, so the detail screen only shows the server's refusal.
        MyFindCarDetailActivity.startMyFindCarDetailActivity(list.getContext(), "0");
        open(next(MyFindCarDetailActivity.class));
        waitForToast("寻车单不存在");
    }

    /**
     * The seeker reaches the brand's service with the request's card; the service opens a chat
     * with the seeker (the local conversation is looked up creating it, so no friend request goes out).
     */
    @Test
    public void contactServiceOrSeeker() {
        signIn("13800000001");
        String seekId = seek();
        RecyclerView mine = tabList(openList(), 0);
        statuses(mine, 1);
        // The seeker's contact button opens a chat with id "car1003" and passes the request's JSON
        // as a card, which is why it contains the seekId.
        row(mine, 0).findViewById(R.id.tv_contact_service).performClick();
        Intent toService = next(ChatActivity.class);
        assertEquals("car1003", toService.getStringExtra("chatId"));
        assertTrue(toService.getStringExtra("carInfoJson").contains(seekId));

        // Signing in as the second account shows the same request with the contact-the-user label,
        // and its chat opens with "car1001".
        signIn("13800000003");
        MyFindCarListActivity screen = openList();
        RecyclerView list = tabList(screen, 0);
        statuses(list, 1);
        assertEquals(str(screen, R.string.contact_customer_user), text(row(list, 0), R.id.tv_contact_service));
        row(list, 0).findViewById(R.id.tv_contact_service).performClick();
        assertEquals("car1001", next(ChatActivity.class).getStringExtra("chatId"));
    }

    /** For a request whose car was found, the service sends a car offer as an order card in chat. */
    @Test
    public void serviceSendsCarOfferInChat() {
        signIn("13800000001");
        paidSeek();
        String seekId = paidSeek();
        assertTrue(server.seekFound(seekId));
        // The chat client is logged in as the service account so that the sent offer lands in a
        // local conversation that the last check can read.
        EMClient.getInstance().login(signIn("13800000003").getEasemobUsername(), "", null);
        RecyclerView list = tabList(openList(), 0);
        statuses(list, 2);
        // Only the found request, the newer row 0, offers the send-order button; the paid one
        // still being searched has none.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_send_order).getVisibility());
        row(list, 0).findViewById(R.id.tv_send_order).performClick();
        SeekCarSendOrderActivity send = open(next(SeekCarSendOrderActivity.class));
        assertEquals("宝马", text(send, R.id.tv_car_brand_desc));
        // The deposit field starts at the request's 2000.00.
        assertEquals("2000.00", text(send, R.id.et_intent_price));

        click(send, R.id.iv_select_preferential_amount);
        popup().getContentView().findViewById(R.id.tv_intent_price).performClick();
        type(send, R.id.et_discount_price, "20000");
        // Choosing a price discount of 20000 off the 349900 guide price gives a transaction price
        // starting with 329900.
        waitFor(() -> text(send, R.id.et_transaction_price).startsWith("329900"));
        click(send, R.id.rl_select_car_area);
        waitFor(() -> send.getSupportFragmentManager().findFragmentByTag(SelectCarAddressDialogFragment.class.getSimpleName()) != null);
        RecyclerView cities = send.getSupportFragmentManager().findFragmentByTag(SelectCarAddressDialogFragment.class.getSimpleName())
                .getView().findViewById(R.id.rv_all_city);
        waitFor(() -> cities.findViewHolderForAdapterPosition(0) != null);
        // Row 0 of the city list is "北京市", which the car row stores as regionId 110100.
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();   // 北京市
        assertEquals("北京市", text(send, R.id.tv_select_car_area));
        // Without a deposit the offer is refused with a toast; with 5000 it is sent and the chat
        // with the seeker opens.
        clickForToast(send, R.id.tv_send_order, str(send, R.string.pls_input_deposit));
        type(send, R.id.et_deposit, "5000");
        click(send, R.id.tv_send_order);

        assertEquals("car1001", next(ChatActivity.class).getStringExtra("chatId"));
        // Sending records the service account as the request's sender and stores a car row linked
        // to the request.
        assertEquals("1003", serverSeek(seekId).get("sendUserId").getAsString());
        JsonObject car = serverRow("cars", "seekId", seekId);
        assertEquals("110100", car.get("regionId").getAsString());
        assertEquals("5000", car.get("subscriptPrice").getAsString());
        // The conversation is fetched with create set to false, so it must already exist from the
        // send; its last message carries the car's JSON with the new carId.
        EMConversation chat = EMClient.getInstance().chatManager().getConversation("car1001",
                EMConversation.EMConversationType.Chat, false);
        assertTrue(chat.getLastMessage().getStringAttribute("car_info_json", "").contains(car.get("carId").getAsString()));
    }
}
