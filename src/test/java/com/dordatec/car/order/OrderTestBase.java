package com.dordatec.car.order;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.utils.FileUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders placed and paid through the app's own API service (as the signing and pay screens do),
 * moved on only by the server stand-in's back office; a tall screen so every row is laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class OrderTestBase extends LoginFlowBase {

    @Before
    public void initApp() {
        // Both are run before each test, because no test enters through the splash.
        CCarApplication.init();
        FileUtil.initFileConfig();   // as the splash does on every way into the app
    }

    /** An order of the signed-in user for self-operated car 501, to pay. */
    protected String order() {
        Map<String, String> m = new HashMap<>();
        m.put("carId", "501");
        m.put("signImgUrl", "sign.jpg");
        m.put("type", "1");
        // blockingFirst waits for the call, so the order exists on the server before any screen
        // opens.
        return api().addCarOrder(m).blockingFirst().getData().getOrderId();
    }

    /** A bank transfer with a voucher that the back office approves: the order is paid ("2"). */
    protected void paid(String orderId) {
        Map<String, String> m = new HashMap<>();
        m.put("payImgUrl", "voucher.jpg");
        m.put("payTypeId", "p3");
        api().postBankPayOrder(orderId, m).blockingFirst();
        // Fails the test if approval does not go through, for example when no transfer was
        // recorded.
        assertTrue(server.approvePayment(orderId));
    }

    /** The main screen on its order tab, opened the way PaySuccessActivity opens it. */
    protected MainActivity2 openOrderTab() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 2 selects the order tab.
        MainActivity2.startMainActivityWithFlagIndex(host, 2);
        return open(shadowOf(host).getNextStartedActivity());
    }

    /** One row of a server table by its id field. */
    protected JsonObject row(String table, String key, String id) {
        // Scans the dumped table and returns the first match. It returns null when nothing
        // matches, and callers that chain .get then throw.
        for (JsonElement e : JsonParser.parseString(server.dump(table)).getAsJsonArray()) {
            // A row without the key field yields null here, and getAsString then throws.
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected String orderStatus(String orderId) {
        return row("orders", "orderId", orderId).get("orderStatus").getAsString();
    }

    /** A view of the row at position once the list shows it (not the empty view shown until the data comes). */
    protected static View rowView(RecyclerView rv, int position, int id) {
        // A view holder alone is not enough, because the empty view occupies position 0 before
        // data arrives. For BaseQuickAdapter, the data must also reach past position.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null
                && (!(rv.getAdapter() instanceof BaseQuickAdapter) || ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > position));
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a matching toast left over from an earlier step
        // satisfies this at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
