/*
 * Checks MainActivity2's four bottom tabs, its find-tab unread badge and its back handling.
 * HomeTestBase's main(USER, index) opens the screen on a chosen tab. assertShown holds the rule
 * that exactly one tab fragment is visible and exactly one nav item is selected, both at the same
 * index. The badge is driven by posting EventFindCarChatUnreadMsg on the default EventBus.
 */
package com.dordatec.car.ui;

import android.app.Dialog;
import android.view.View;

import com.dordatec.car.R;
import com.dordatec.car.bean.event.EventFindCarChatUnreadMsg;
import com.dordatec.car.ui.findcar.FindCarFragment;
import com.dordatec.car.ui.home.HomeTestBase;
import com.dordatec.car.ui.home.fragment.HomeFragment2;
import com.dordatec.car.ui.mine.MineFragment;
import com.dordatec.car.ui.order.MyOrderFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's bottom navigation, the find tab's unread badge, leaving the app. */
public class MainActivity2Test extends HomeTestBase {

    @Test
    public void bottomNavigationShowsOneTabAtATime() {
        // Starts on tab 0. The clicks reach the nav items both through their rl_ containers and
        // through their labels.
        MainActivity2 main = main(USER, 0);
        assertShown(main, 0, HomeFragment2.class);
        click(main, R.id.rl_find_car);
        assertShown(main, 1, FindCarFragment.class);
        click(main, R.id.rl_nav_order);
        assertShown(main, 2, MyOrderFragment.class);
        click(main, R.id.tv_nav_mine);
        assertShown(main, 3, MineFragment.class);
        HomeFragment2 home = (HomeFragment2) tab(main, 0);
        click(main, R.id.tv_nav_home);
        assertShown(main, 0, HomeFragment2.class);
        // The identity comparison shows that switching back reuses the same fragment instance.
        assertTrue("the tab is kept, not made again", home == tab(main, 0));
    }

    @Test
    public void opensOnTheTabAskedFor_andTheHomeChatIconOpensTheChatList() {
        MainActivity2 main = main(USER, 2);
        assertShown(main, 2, MyOrderFragment.class);
        click(main, R.id.tv_nav_home);
        // The chat icon on the home tab switches to the find tab at index 1.
        click(main, R.id.iv_chat_msg);
        assertShown(main, 1, FindCarFragment.class);
    }

    @Test
    public void findTabBadgeShowsTheUnreadCount() {
        MainActivity2 main = main(USER, 0);
        View badge = main.findViewById(R.id.bb_nav_find_unread);
        assertEquals(View.GONE, badge.getVisibility());
        // Counts below 100 show as a number, 100 shows "99+", and 0 hides the badge again.
        assertEquals("7", badge(main, 7));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge(main, 100));
        badge(main, 0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity2 main = main(USER, 0);
        // Back does not finish at once but shows a dialog. Cancel keeps the screen, and the second
        // dialog's confirm finishes it.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Posts the count and returns the badge text, read from the decor view once the post has been
     * handled.
     */
    private static String badge(MainActivity2 main, int unread) {
        EventFindCarChatUnreadMsg event = new EventFindCarChatUnreadMsg();
        event.setChatUnread(unread);
        EventBus.getDefault().post(event);
        return textIn(main.getWindow().getDecorView(), R.id.bb_nav_find_unread);
    }

    /**
     * In tab order: home, find, order, mine.
     */
    private static final int[] NAV = {R.id.tv_nav_home, R.id.tv_nav_find, R.id.tv_nav_order, R.id.tv_nav_mine};

    private static void assertShown(MainActivity2 main, int index, Class<?> cls) {
        for (int i = 0; i < 4; i++) {
            // A tab that has not been created yet counts as not visible, so lazily created tabs
            // still pass.
            assertEquals("tab " + i, i == index, tab(main, i) != null && tab(main, i).isVisible());
            assertEquals("nav " + i, i == index, main.findViewById(NAV[i]).isSelected());
        }
        // Finally checks the class of the one visible tab.
        assertTrue(cls.isInstance(tab(main, index)));
    }
}
