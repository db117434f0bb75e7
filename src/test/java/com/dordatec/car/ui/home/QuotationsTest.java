/*
 * Tests the quotation screens opened from the home shortcut: the list with video and voice
 * playback, brand and series filtering, the member footer, keyword search and the detail screen.
 * It also tests BrandVehicleFragment's grouped series list. The quotations helper opens the list
 * and waits for its first two rows, so every list test starts from the same loaded state.
 * BrandVehicleFragment is hosted in a bare AppCompatActivity so it can be driven outside its usual
 * screen.
 */
package com.dordatec.car.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.mvp.presenter.PayOrderPresenter;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.ui.activity.QuotationsDetailActivity;
import com.dordatec.car.ui.home.fragment.BrandVehicleFragment;
import com.dordatec.car.ui.video.QNVideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Quotations by brand and series with their voice and video, their search and detail; a brand's series. */
public class QuotationsTest extends HomeTestBase {

    @Test
    public void quotationsOfHotSeriesOrOfABrand_playTheirVideoOrVoice() {
        QuotationsAnalysisActivity quotes = quotations();
        RecyclerView list = quotes.findViewById(R.id.rv_qa);
        assertEquals("奔驰C级行情解读", textIn(row(list, 0), R.id.tv_title));
        assertEquals("更新时间：2024-03-06 10:00:00", textIn(row(list, 1), R.id.tv_time));
        // Row 0's play button starts QNVideoPlayActivity with the full video URL and a
        // brand-series name. Row 1's button shows a dialog with a music title instead.
        clickInRow(list, 0, R.id.ll_play);
        Intent video = next(QNVideoPlayActivity.class);
        assertEquals(server.baseUrl() + "video/market2.mp4", video.getStringExtra("videoUrl"));
        assertEquals("奔驰  奔驰C级", video.getStringExtra("videoName"));
        clickInRow(list, 1, R.id.ll_play);
        assertEquals("宝马  宝马3系", textIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_music_title));
        ShadowDialog.getLatestDialog().dismiss();

        // Choosing a brand opens a series popup and filters the list to one quotation. Choosing a
        // series with no quotations empties the list.
        clickText(quotes.findViewById(R.id.mi_brand), "宝马");
        waitFor(() -> popup() != null && hasText(popup(), "宝马X5"));
        waitForRows(list, 1);
        assertEquals("宝马3系三月行情", textIn(row(list, 0), R.id.tv_title));
        clickText(popup(), "宝马X5");
        waitForRows(list, 0);
    }

    @Test
    public void aGeneralUserOpensTheMembershipPurchaseFromTheListsFooter() {
        RecyclerView list = quotations().findViewById(R.id.rv_qa);
        // For this user the two data rows are followed by a footer at index 2 offering membership.
        // Clicking it opens PayActivity with the member pay type.
        assertEquals("开通会员查看更多", ((TextView) row(list, 2)).getText().toString());
        clickRow(list, 2);
        assertEquals(PayOrderPresenter.PAY_TYPE_MEMBER, next(PayActivity.class).getStringExtra("payType"));
    }

    @Test
    public void searchFindsQuotationsByTitle_andAnEmptyKeywordListsThemAll() {
        QuotationsAnalysisActivity quotes = quotations();
        SearchQuotationsAnalysisActivity search = openFrom(quotes, R.id.rl_search, SearchQuotationsAnalysisActivity.class);
        RecyclerView found = search.findViewById(R.id.rv_search);
        search(search, "奔驰");
        waitForRows(found, 1);
        assertEquals("奔驰C级行情解读", textIn(row(found, 0), R.id.tv_title));
        // An empty keyword is not refused here, unlike the car search: it lists both quotations,
        // and row 1 of that result carries id q1.
        search(search, "");
        waitForRows(found, 2);
        clickRow(found, 1);
        assertEquals("q1", next(QuotationsDetailActivity.class).getStringExtra("marketInfoId"));
    }

    @Test
    public void detailShowsTheQuotation_orTheServersMessageForAnUnknownOne() {
        RecyclerView list = quotations().findViewById(R.id.rv_qa);
        clickRow(list, 1);
        QuotationsDetailActivity detail = open(next(QuotationsDetailActivity.class));
        waitFor(() -> "宝马3系三月行情".equals(textIn(detail.getWindow().getDecorView(), R.id.tv_market_title)));
        assertEquals("2024-03-06 10:00:00", textIn(detail.getWindow().getDecorView(), R.id.tv_market_time));
        assertEquals("行情详情", textIn(detail.getWindow().getDecorView(), R.id.tv_base_title));

        // An unknown id still opens the detail screen, but the server's message appears as a toast
        // and the title stays empty.
        QuotationsDetailActivity.startQuotationsDetailActivity(detail, "q9");
        QuotationsDetailActivity unknown = open(next(QuotationsDetailActivity.class));
        waitForToast("行情不存在");
        assertEquals("", textIn(unknown.getWindow().getDecorView(), R.id.tv_market_title));
    }

    @Test
    public void aBrandsSeriesAreGroupedHotAndOther_andOpenItsPlatformCars() {
        signIn(USER);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so AppCompat views can inflate. commitNow attaches the
        // fragment synchronously so its list can be found right away.
        host.get().setTheme(R.style.AppTheme);
        Activity activity = host.setup().get();
        BrandVehicleFragment series = BrandVehicleFragment.newInstance("", "");
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, series).commitNow();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Brand 1 gives 4 rows: a hot-series header at 0, a series, an other-series header at 2
        // and a series at 3. Clicking row 3 passes brand 1, series 12 and platformType 1 to
        // PlatformCarActivity.
        series.updateBrandVehicleList("1", false);
        waitForRows(list, 4);
        assertEquals("热门车系", textIn(row(list, 0), R.id.item_tv_brander_title));
        assertEquals("其他车系", textIn(row(list, 2), R.id.item_tv_brander_title));
        clickRow(list, 3);
        Intent cars = next(PlatformCarActivity.class);
        assertEquals("1", cars.getStringExtra("brandId"));
        assertEquals("12", cars.getStringExtra("vehicleId"));
        assertEquals("1", cars.getStringExtra("platformType"));
        // Reloading for brand 0 must settle at 6 rows for that brand.
        series.updateBrandVehicleList("0", false);
        waitForRows(list, 6);
    }

    private QuotationsAnalysisActivity quotations() {
        MainActivity2 main = main(USER, 0);
        QuotationsAnalysisActivity quotes = openFrom(main, R.id.tv_quotations_analysis, QuotationsAnalysisActivity.class);
        waitForRows(quotes.findViewById(R.id.rv_qa), 2);
        return quotes;
    }

    private static void search(Activity search, String keyword) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(keyword);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }
}
