/*
 * Drives the service staff's side of a chat with a customer. Tests open the chat as SERVICE and
 * reach, from it, the stock search dialog, the car editor, the remark screen and the customer's
 * home page. Child screens started for a result are opened from their Intent, and their result is
 * fed back to the chat by hand. The chat's stored conversation and the server's dumped tables are
 * checked afterwards. customerOrderSearch and lastList find views inside dialog fragments by tag
 * and by position, so they depend on those layouts.
 */
package com.dordatec.car.chat;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.ui.activity.CustomerRemarkActivity;
import com.dordatec.car.ui.activity.CustomerServiceAddCarActivity;
import com.dordatec.car.ui.activity.OrderDetailActivity;
import com.dordatec.car.ui.activity.UserInfoHomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMMessage;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service's side of a chat with the customer 张三 (1001). */
public class ServiceChatTest extends ChatTestBase {

    private ChatActivity openChat() {
        // Conversation car1001 with customer user 1001. The last argument is the opening message,
        // which sits at row 0.
        return openChat(SERVICE, "car1001", "1001", "张三", "在吗");
    }

    /** The service's car search in the chat, searched for a keyword; its list of cars. */
    private static RecyclerView customerOrderSearch(ChatActivity chat, String keyword) {
        click(chat, R.id.iv_chat_more);
        // On the service side, item 6 of the more panel opens the customerOrder dialog rather than
        // the collection.
        clickPanelItem(chat, R.id.gv_chat_more, 6);
        DialogFragment dialog = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("customerOrder");
        View view = dialog.requireView();
        EditText input = view.findViewById(R.id.et_search);
        input.setText(keyword);
        // Only the down event of Enter is sent, and that is enough to start the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = view.findViewById(R.id.rv_search);
        // Waits until the search has returned at least one car.
        waitFor(() -> rows(list) > 0);
        return list;
    }

    /**
     * Reads the customer conversation's newest message as a car card. A message without the
     * attribute gives an empty string, which JSONObject rejects.
     */
    private static JSONObject lastCard() throws Exception {
        EMMessage last = conversation("car1001").getLastMessage();
        return new JSONObject(last.getStringAttribute("car_info_json", ""));
    }

    /** The service finds a car in the stock and sends it to the customer as an order card. */
    @Test
    public void serviceSendsCarFromStock() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView cars = customerOrderSearch(chat, "325Li");
        // tv_member_buy on a found car sends it straight away as a card.
        row(cars, 0).findViewById(R.id.tv_member_buy).performClick();
        idle();
        JSONObject card = lastCard();
        assertEquals("501", card.getString("carListId"));
        assertEquals("3", card.getString("type"));
        // createOrderStatus 2 marks a card the service sent.
        assertEquals("2", card.getString("createOrderStatus"));
        // Only the start is checked, the brand, series and model line; the prices follow it.
        assertTrue(text(row(messages(chat), 1), R.id.tv_msg_text).startsWith("宝马  宝马3系  325Li M运动套装"));
    }

    /** The service edits the car's offer (colours, price) and the new car goes out as the card. */
    @Test
    public void serviceAddsCarAndSendsCard() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView cars = customerOrderSearch(chat, "325Li");
        row(cars, 0).findViewById(R.id.iv_edit_carinfo).performClick();
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        CustomerServiceAddCarActivity addCar = open(request);
        // The editor has loaded the car once the transaction price is filled.
        waitFor(() -> !text(addCar, R.id.et_transaction_price).isEmpty());
        click(addCar, R.id.rl_exterior_color);
        // The colour dialog holds its lists inside rl_content.
        ViewGroup colors = ((DialogFragment) addCar.getSupportFragmentManager()
                .findFragmentByTag("SelectCarColorDialogFragment")).requireView().findViewById(R.id.rl_content);
        // At first, the exterior list is the last RecyclerView.
        RecyclerView exterior = lastList(colors);
        row(exterior, 0).performClick();
        // Picking an exterior colour adds a further list. Comparing by identity tells the new last
        // RecyclerView apart from the old one.
        waitFor(() -> lastList(colors) != exterior);
        row(lastList(colors), 0).performClick();
        idle();
        // Sending finishes the editor with a result for the chat.
        click(addCar, R.id.tv_send_order);
        waitFor(addCar::isFinishing);
        shadowOf(chat).receiveResult(request, shadowOf(addCar).getResultCode(), shadowOf(addCar).getResultIntent());

        JSONObject card = lastCard();
        JsonObject car = null;
        // Looks through the server's cars for the id named on the card.
        for (Object o : JsonParser.parseString(server.dump("cars")).getAsJsonArray()) {
            JsonObject c = (JsonObject) o;
            if (card.getString("carListId").equals(c.get("carId").getAsString())) {
                car = c;
            }
        }
        // csUserId 1003 is the service user the chat runs as.
        assertEquals("1003", car.get("csUserId").getAsString());
        assertEquals("3", card.getString("type"));
    }

    /**
     * Walks the children from last to first and returns the last RecyclerView, or null when the
     * group holds none.
     */
    private static RecyclerView lastList(ViewGroup group) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            if (group.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) group.getChildAt(i);
            }
        }
        return null;
    }

    /** The service's remark for the customer is saved on the server and becomes the chat's title. */
    @Test
    public void serviceSetsRemark() {
        ChatActivity chat = openChat();
        click(chat, R.id.tv_chat_remark);
        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        CustomerRemarkActivity remark = open(request);
        ((EditText) remark.findViewById(R.id.et_nickname)).setText("宝马老客户");
        // The remark is saved through the action bar's complete item.
        shadowOf(remark).clickMenuItem(R.id.action_complete);
        waitFor(remark::isFinishing);
        // The server records the remark against the customer's user id, 1001.
        JsonArray remarks = JsonParser.parseString(server.dump("remarks")).getAsJsonArray();
        assertEquals("1001", remarks.get(0).getAsJsonObject().get("customerUserId").getAsString());
        assertEquals("宝马老客户", remarks.get(0).getAsJsonObject().get("remarkNickname").getAsString());
        shadowOf(chat).receiveResult(request, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        assertEquals("宝马老客户", text(chat, R.id.tv_chat_name));
    }

    /** The customer's home page shows their profile and their paid orders, which open their details. */
    @Test
    public void customerHomeShowsProfileAndOrders() {
        // The order is made as the customer, directly through the API, before the service's chat
        // opens.
        signIn(CUSTOMER);
        Map<String, String> m = new HashMap<>();
        m.put("carId", "501");
        m.put("signImgUrl", "sign.jpg");
        m.put("type", "1");
        // blockingFirst waits for each call, so the order id is known before paying.
        String orderId = api().addCarOrder(m).blockingFirst().getData().getOrderId();
        Map<String, String> pay = new HashMap<>();
        pay.put("payImgUrl", "voucher.jpg");
        pay.put("payTypeId", "p3");
        api().postBankPayOrder(orderId, pay).blockingFirst();
        // The payment must be approved for the order to count as paid and be listed on the home
        // page.
        assertTrue(server.approvePayment(orderId));

        ChatActivity chat = openChat();
        click(chat, R.id.iv_chat_home);
        UserInfoHomeActivity home = open(next(UserInfoHomeActivity.class));
        waitFor(() -> "张三".equals(text(home, R.id.tv_username)));
        assertEquals("性别：男", text(home, R.id.tv_user_sex));
        RecyclerView orders = home.findViewById(R.id.recyclerView);
        waitFor(() -> rows(orders) == 1);
        View order = row(orders, 0);
        assertEquals(View.GONE, order.findViewById(R.id.tv_service).getVisibility());
        order.performClick();
        assertEquals(orderId, next(OrderDetailActivity.class).getStringExtra("orderId"));
    }
}
