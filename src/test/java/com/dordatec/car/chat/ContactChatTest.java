/*
 * Drives the customer's contact buttons on a car's order screen. carOrder opens that screen as the
 * car lists do and waits until the sell price is filled. Each test then taps contact or voice and
 * checks the screen started next, the server's friend list or the toast shown.
 */
package com.dordatec.car.chat;

import android.view.View;

import com.dordatec.car.R;
import com.dordatec.car.ui.activity.AddOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reaching the brand's service from a car's order screen. */
public class ContactChatTest extends ChatTestBase {

    /** The order screen of a car, as the car lists open it, once its details are shown. */
    private AddOrderActivity carOrder(String carId) {
        // Started with tab 0 of the customer's main screen as its host.
        AddOrderActivity.startAddOrderActivity(main(CUSTOMER, 0), carId, false, "", "", false, "1");
        AddOrderActivity order = open(next(AddOrderActivity.class));
        // Tests tap only after this, once a sell price has been filled in from the car's details.
        waitFor(() -> !text(order, R.id.tv_sell_price).isEmpty());
        return order;
    }

    /** The customer becomes the service's friend, the chat opens with the car card to send, and it is sent. */
    @Test
    public void contactServiceOpensChatWithCarCard() throws Exception {
        click(carOrder("501"), R.id.tv_contact_customer);
        ChatActivity chat = open(next(ChatActivity.class));
        assertEquals("客服小王", text(chat, R.id.tv_chat_name));
        // Contacting with no conversation in place first adds the service as a friend on the
        // server.
        assertTrue(server.dump("friends").contains("car1003"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chat_card).getVisibility());

        click(chat, R.id.tv_chat_card_send);
        assertEquals(View.GONE, chat.findViewById(R.id.ll_chat_card).getVisibility());
        // The card is read back from the sent message's car_info_json attribute.
        JSONObject card = new JSONObject(conversation("car1003").getLastMessage().getStringAttribute("car_info_json", ""));
        assertEquals("501", card.getString("carListId"));
        assertEquals("3", card.getString("type"));
        // createOrderStatus is 1 when the customer sends the card; the service's card in
        // ServiceChatTest carries 2.
        assertEquals("1", card.getString("createOrderStatus"));
    }

    /** The voice ring calls the service instead of opening the chat. */
    @Test
    public void voiceRingCallsTheService() {
        click(carOrder("501"), R.id.tv_call_voice);
        assertEquals("car1003", next(VoiceCallActivity.class).getStringExtra("chatId"));
    }

    /** With a conversation already there no friend request is made. */
    @Test
    public void existingConversationNeedsNoFriendRequest() {
        receive("car1003", "1003", "客服小王", "你好");
        click(carOrder("501"), R.id.tv_contact_customer);
        next(ChatActivity.class);
        // The earlier message makes car1003 a known conversation, so the friends table never gains
        // it.
        assertFalse(server.dump("friends").contains("car1003"));
    }

    /** A brand nobody serves: a toast, no chat. */
    @Test
    public void brandWithoutServiceSaysSo() {
        click(carOrder("503"), R.id.tv_contact_customer);
        // Car 503's brand has no service. The toast is waited for rather than asserted at once.
        waitFor(() -> "暂无客服".equals(ShadowToast.getTextOfLatestToast()));
    }
}
