package com.dordatec.car.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.ui.MainActivity2;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Home and car-source screens: the app's init, a signed-in seeded user (13800000001 is not a
 * member, 13800000002 is), the main screen opened as the splash opens it, and the screens it opens
 * opened with the intents the app started. A tall screen so every row of a list is laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class HomeTestBase extends LoginFlowBase {
    protected static final String USER = "13800000001";
    protected static final String MEMBER = "13800000002";

    /**
     * Runs before every test; each test then signs in and opens its own main screen.
     */
    @Before
    public void initApp() {
        CCarApplication.init();
    }

    /** Signs in and opens the main screen on that tab, as the app starts it. */
    protected MainActivity2 main(String phone, int tab) {
        signIn(phone);
        // A throwaway activity serves as the start context. The MainActivity2 it launches is taken
        // from the started intents.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity2.startMainActivityWithFlagIndex(from, tab);
        return open(next(MainActivity2.class));
    }

    protected static Fragment tab(MainActivity2 main, int index) {
        // Tabs are found by the tag "tab" + index, e.g. "tab0" for the home tab.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    /** Clicks a view of the screen and opens the screen it started. */
    protected <T extends Activity> T openFrom(Activity activity, int id, Class<T> cls) {
        click(activity, id);
        return open(next(cls));
    }

    protected static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        // Every list read by these tests uses a BaseQuickAdapter; any other adapter fails with a
        // ClassCastException.
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** Waits until the list holds n rows of data. */
    protected static void waitForRows(RecyclerView rv, int n) {
        // Counts data rows only, so header, footer and empty views never count.
        waitFor(() -> adapter(rv).getData().size() == n);
    }

    protected static View row(RecyclerView rv, int position) {
        waitFor(() -> {
            // A list not attached to a window has no view holders, so its root is measured and
            // laid out by hand.
            if (!rv.isAttachedToWindow()) layout(rv.getRootView());
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void clickRow(RecyclerView rv, int position) {
        row(rv, position).performClick();
        // Click handlers posted to the main looper run before the caller reads started intents,
        // toasts or dialogs.
        idle();
    }

    protected static void clickInRow(RecyclerView rv, int position, int id) {
        row(rv, position).findViewById(id).performClick();
        idle();
    }

    protected static String textIn(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The popup the screen opened last, laid out. */
    protected static View popup() {
        idle();
        // Only the app's latest popup is returned, so an earlier one still on screen is ignored.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : popup.getContentView();
    }

    protected static void layout(View view) {
        // 1080 px exactly wide and up to 6000 px tall, so a long list lays out every row.
        int w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the clickable view around the text shown (a tab title, a list entry). */
    protected static void clickText(View root, String text) {
        // find returns null for absent text, which throws here; callers wait on hasText first.
        View view = find(root, text);
        // Climbs to the nearest ancestor with a click listener. Reaching the root without one
        // throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    protected static boolean hasText(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, and returns the first match in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
