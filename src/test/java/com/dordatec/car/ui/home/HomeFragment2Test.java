/*
 * Drives the home tab of MainActivity2 against the server under Robolectric. Each test opens the
 * main screen as USER with index 0 and waits for the asynchronous loads to fill the views. It then
 * checks rows, ticker texts, visibility and the activities that clicks start. HomeTestBase helpers
 * such as waitFor, waitForRows, row, clickRow and next hold the shared plumbing. Server data
 * changed through Publish reaches the screen only after HomeFragment2.onRefresh reloads it. The
 * two private helpers read a ScrollTextView's current message and find the list inside the latest
 * popup.
 */
package com.dordatec.car.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.activity.WebUrlActivity;
import com.dordatec.car.ui.home.fragment.HomeFragment2;
import com.dordatec.car.view.ScrollTextView;
import com.dordatec.car.view.brand.BrandSelectViewPager;
import com.evvetro.pictureviewer.ImagePagerActivity;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stubserver.Publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home dashboard, its banners and ads, the brands and their customer service, the shortcuts. */
public class HomeFragment2Test extends HomeTestBase {

    @Test
    public void dashboardShowsBrandsAdsAndTickers_andPullToRefreshReloads() {
        // Signing in before placing the order ties the order to USER before the main screen is
        // ever opened.
        signIn(USER);
        Map<String, String> order = new HashMap<>();
        order.put("carId", "501");
        order.put("signImgUrl", "sign.jpg");
        order.put("type", "1");
        // blockingFirst waits for the order request to finish, so the order already exists when
        // the home tab loads its tickers.
        api().addCarOrder(order).blockingFirst();
        MainActivity2 main = main(USER, 0);
        RecyclerView ads = main.findViewById(R.id.recyclerView);
        waitForRows(ads, 2);
        assertEquals("宝马3系限时优惠", textIn(row(ads, 0), R.id.tv_title));
        BrandSelectViewPager brands = main.findViewById(R.id.byvp_car_brand);
        // The brand list is null until the brand request returns, so the predicate checks for null
        // before waiting for exactly three brands.
        waitFor(() -> brands.getBrandBeanList() != null && brands.getBrandBeanList().size() == 3);
        // The ticker shows one message at a time, so the test waits until the new-car message is
        // the current one before reading its text.
        waitFor(() -> ticker(main, R.id.stv_upper_msg).startsWith("新车上架："));
        assertTrue(ticker(main, R.id.stv_upper_msg).contains("宝马  宝马3系  325Li M运动套装"));
        waitFor(() -> ticker(main, R.id.stv_msg).contains(" 订购了 宝马  宝马3系 325Li M运动套装"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_msg).getVisibility());

        // Adding one ad on the server changes nothing on screen by itself. Only the explicit
        // onRefresh, which is what a pull would call, reloads the list and grows it from 2 to 3
        // rows.
        Publish.copies(server, "ads", "adId", "a2", 1);
        ((HomeFragment2) tab(main, 0)).onRefresh();
        waitForRows(ads, 3);
    }

    @Test
    public void noOrdersHideTheOrderTicker_andAShortAdListEndsPaging() {
        MainActivity2 main = main(USER, 0);
        RecyclerView ads = main.findViewById(R.id.recyclerView);
        waitForRows(ads, 2);
        // Without signIn and an order, the order ticker's container is expected to end up GONE.
        waitFor(() -> main.findViewById(R.id.ll_msg).getVisibility() == View.GONE);
        // idle lets any pending load-more run first. With offset 2 of a total of 2, no footer row
        // is appended, so the count stays at exactly 2.
        idle();
        assertEquals("offset 2 of 2: no footer", 2, adapter(ads).getItemCount());
    }

    @Test
    public void adListPagesUntilOffsetReachesTotal() {
        // With ten copies added, the first page shows 10 rows. Scrolling to position 10 loads the
        // next page for 12 rows. Scrolling to 12 reveals a thirteenth row holding the no-more-data
        // footer text.
        Publish.copies(server, "ads", "adId", "a1", 10);
        MainActivity2 main = main(USER, 0);
        RecyclerView ads = main.findViewById(R.id.recyclerView);
        waitForRows(ads, 10);
        ads.scrollToPosition(10);
        waitForRows(ads, 12);
        ads.scrollToPosition(12);
        waitFor(() -> "没有更多数据了".equals(((TextView) row(ads, 12)).getText().toString()));
    }

    @Test
    public void bannerOpensItsPageOrItsImage_andAnAdOpensItsPage() {
        MainActivity2 main = main(USER, 0);
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child holds one view per page. Every page is clicked first, and the
        // started intents are drained afterwards into a set so their order does not matter.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        waitFor(() -> pages.getChildCount() > 1);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        Set<String> opened = new HashSet<>();
        // getNextStartedActivity returns null once the queue is empty, which ends the loop. An
        // image banner carries neither extra, so its entry reads "null null".
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(screen(i) + " " + i.getStringExtra("bannerLinkUrl") + " " + i.getStringExtra("memo"));
        }
        assertTrue(opened.toString(), opened.contains(WebUrlActivity.class.getName() + " " + server.baseUrl() + "page/banner2.html 会员专享"));
        assertTrue(opened.toString(), opened.contains(ImagePagerActivity.class.getName() + " null null"));

        RecyclerView ads = main.findViewById(R.id.recyclerView);
        waitForRows(ads, 2);
        // Clicking the second ad row must start WebUrlActivity with that ad's detail link and
        // title as extras.
        clickRow(ads, 1);
        Intent ad = next(WebUrlActivity.class);
        assertEquals("http://gw.carapp.example:8080/car/page/ad/adDetail.html?id=a2", ad.getStringExtra("bannerLinkUrl"));
        assertEquals("奥迪A4L金融方案", ad.getStringExtra("memo"));
    }

    @Test
    public void bannersShownStillOpenTheirPages_afterAllAreWithdrawnAndTheHomeRefreshes() {
        MainActivity2 main = main(USER, 0);
        Banner banner = main.findViewById(R.id.banner);
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_main);
        // Waiting for refreshing to stop as well keeps the initial load from overlapping the
        // withdrawal and the forced refresh.
        waitFor(() -> pages.getChildCount() > 1 && !refresh.isRefreshing());
        Publish.withdrawAll(server, "banners");
        ((HomeFragment2) tab(main, 0)).onRefresh();
        waitFor(() -> !refresh.isRefreshing());                  // the banner list came back empty
        // The banner pages built before the empty reload are still in place, and the test expects
        // a click on them to open the same page with the same memo.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        assertEquals("会员专享", next(WebUrlActivity.class).getStringExtra("memo"));
    }

    @Test
    public void aBrandFromThePagerOrTheListOpensItsCustomerServiceChat() {
        MainActivity2 main = main(USER, 0);
        BrandSelectViewPager brands = main.findViewById(R.id.byvp_car_brand);
        waitFor(() -> brands.getBrandBeanList() != null && !brands.getBrandBeanList().isEmpty());
        // Row 1 of the pager's inner list must start ChatActivity with the expected chatId.
        clickRow(brands.findViewById(R.id.layout_rv), 1);
        Intent chat = next(ChatActivity.class);
        assertEquals("car1003", chat.getStringExtra("chatId"));

        click(main, R.id.ll_select_more_brand);
        // ll_select_more_brand is selected while the grouped brand popup is open. Of its 7 rows, 1
        // and 5 are group headers and 6 is a brand. Picking that brand opens the same chat and
        // clears the selected state.
        waitFor(() -> main.findViewById(R.id.ll_select_more_brand).isSelected() && popupList() != null);
        RecyclerView groups = popupList();
        waitFor(() -> adapter(groups).getItemCount() == 7);
        assertEquals("免费品牌", textIn(row(groups, 1), R.id.tv_content));
        assertEquals("会员品牌", textIn(row(groups, 5), R.id.tv_content));
        assertEquals("奔驰", textIn(row(groups, 6), R.id.tv_content));
        clickRow(groups, 6);
        assertEquals("car1003", next(ChatActivity.class).getStringExtra("chatId"));
        assertTrue(!main.findViewById(R.id.ll_select_more_brand).isSelected());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity2 main = main(USER, 0);
        // Each shortcut is checked in turn by the activity it starts and, where given, by its
        // platformType extra, taken from the queue by next.
        click(main, R.id.rl_search);
        assertEquals("1,2", next(SearchCarActivity.class).getStringExtra("platformType"));
        click(main, R.id.tv_low_price);
        next(FlashSaleActivity.class);
        click(main, R.id.tv_preferential);
        assertEquals("4", next(PlatformCarActivity.class).getStringExtra("platformType"));
        click(main, R.id.tv_manufacturer_finance);
        assertEquals("2", next(PlatformCarActivity.class).getStringExtra("platformType"));
        click(main, R.id.tv_real_car_pictures);
        next(CarSourceActivity.class);
        click(main, R.id.tv_quotations_analysis);
        next(QuotationsAnalysisActivity.class);
    }

    /**
     * Returns an empty string while no message is shown, so waitFor predicates can call startsWith
     * or contains without a null check.
     */
    private static String ticker(MainActivity2 main, int id) {
        View current = ((ScrollTextView) main.findViewById(id)).getCurrentView();
        return current == null ? "" : ((TextView) current).getText().toString();
    }

    /**
     * Returns null while no popup is open, so callers can poll it inside waitFor.
     */
    private static RecyclerView popupList() {
        View popup = popup();
        return popup == null ? null : popup.findViewById(R.id.recyclerView);
    }
}
