package com.dordatec.car.ui.findcar;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.R;
import com.dordatec.car.app.CCarApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find-car requests made and paid through the app's own API service, moved on only by the
 * server stand-in's back office; a tall screen so every row of a list is laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class FindCarTestBase extends LoginFlowBase {

    @Before
    public void initApp() {
        // Runs before each test so api() and the screens use the app's configured client.
        CCarApplication.init();
    }

    /** A request of the signed-in user for model 111 (BMW 3 series, brand deposit 2000), to pay. */
    protected String seek() {
        // A fixed future deadline keeps the request valid for the whole test.
        Map<String, String> map = new HashMap<>();
        map.put("buyPrice", "300000");
        map.put("buyPriceType", "1");
        map.put("carInfoId", "111");
        map.put("deadLine", "2030-01-01 10:00:00");
        return api().putFindCar(map).blockingFirst().getData().getSeekId();
    }

    /** Pays a request by bank transfer with a voucher: under review. */
    protected void payByTransfer(String seekId) {
        Map<String, String> map = new HashMap<>();
        map.put("payTypeId", "p3");
        map.put("payImgUrl", "img/voucher.png");
        api().postBankPaySeek(seekId, map).blockingFirst();
    }

    /** A request paid by transfer and approved by the back office: finding a car. */
    protected String paidSeek() {
        String seekId = seek();
        payByTransfer(seekId);
        // False means the request was not in the under-review state that payByTransfer leaves it
        // in.
        assertTrue(server.approvePayment(seekId));
        return seekId;
    }

    /** The row of a server table whose key has that value. */
    protected JsonObject serverRow(String table, String key, String value) {
        // Dump is a JSON array of rows. Rows that lack the key or hold null there are skipped. The
        // first match wins, and null means no match.
        for (JsonElement e : JsonParser.parseString(server.dump(table)).getAsJsonArray()) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected JsonObject serverSeek(String seekId) {
        return serverRow("seeks", "seekId", seekId);
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared, so a toast left from earlier with the same text would
        // pass; clickForToast resets first.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks a view and lets the main looper run (debouncing resets, lists rebind). */
    protected static void tap(View view) {
        view.performClick();
        // Idling runs the tasks the click posted, so debouncing and rebinding finish before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for that toast (a new one, even with the same text). */
    protected static void clickForToast(View view, String toast) {
        ShadowToast.reset();
        tap(view);
        waitForToast(toast);
    }

    protected static void clickForToast(Activity activity, int id, String toast) {
        clickForToast(activity.findViewById(id), toast);
    }

    protected PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The list fragment of a tab of the find-car list screen. */
    protected static MyFindCarListFragment tab(MyFindCarListActivity screen, int tab) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<position>" form.
        // The result is null until that page has been created.
        return (MyFindCarListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_find_car + ":" + tab);
    }

    protected static RecyclerView tabList(MyFindCarListActivity screen, int tab) {
        MyFindCarListFragment f = tab(screen, tab);
        return f == null ? null : f.rvFind;
    }

    /** The status shown on each laid-out row, top to bottom (waits for that many rows). */
    protected static List<String> statuses(RecyclerView list, int rows) {
        List<String> shown = new ArrayList<>();
        // Rebuilt on every poll. Only laid-out children that have tv_status are counted, which is
        // why the screen is made tall.
        waitFor(() -> {
            shown.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView status = list.getChildAt(i).findViewById(R.id.tv_status);
                if (status != null) {
                    shown.add(status.getText().toString());
                }
            }
            return shown.size() == rows;
        });
        return shown;
    }

    protected static View row(RecyclerView list, int position) {
        // Fails with a NullPointerException if that position is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks row `position` of the list a dialog has just put last into its container. */
    protected static void pickRow(ViewGroup content, int position) {
        waitFor(() -> lastRow(content, position) != null);
        lastRow(content, position).performClick();
    }

    private static View lastRow(ViewGroup content, int position) {
        // The dialog's current list is its last child; any other last child means the list is not
        // there yet.
        View last = content.getChildAt(content.getChildCount() - 1);
        if (!(last instanceof RecyclerView)) {
            return null;
        }
        RecyclerView.ViewHolder holder = ((RecyclerView) last).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view under root showing exactly that text. */
    protected static View withText(View root, String text) {
        // Depth-first: the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String str(Activity activity, int resId) {
        return activity.getString(resId);
    }
}
