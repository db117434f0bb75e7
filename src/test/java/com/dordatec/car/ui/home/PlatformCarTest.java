/*
 * Exercises the car lists reached from the home tab: SearchCarActivity with its history,
 * PlatformCarActivity in its finance, preferential and self-run modes, FlashSaleActivity and the
 * contract preview. Screens open either by clicking a home shortcut through openFrom or by calling
 * a start method and then opening the queued intent. Each test waits for the server-backed rows
 * before clicking inside them. A collect toggle is verified twice: in the row icon's selected
 * state and in the server's collects dump. pick drives the brand, series and model popups, and
 * search submits a keyword with an Enter key press.
 */
package com.dordatec.car.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.activity.AddOrderActivity;
import com.dordatec.car.ui.activity.PreviewContractActivity;
import com.dordatec.car.ui.findcar.LaunchFindCarActivity;
import com.dordatec.car.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Searching and browsing the platform's cars, collecting them, the flash sale, the contract preview. */
public class PlatformCarTest extends HomeTestBase {

    @Test
    public void searchFindsCarsByKeyword_andOffersTheKeywordAgainFromHistory() {
        MainActivity2 main = main(USER, 0);
        SearchCarActivity search = openFrom(main, R.id.rl_search, SearchCarActivity.class);
        // A fresh search screen shows the no-history hint. After the keyword search below, that
        // keyword must appear as a tag on a newly opened search screen.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_history_search).getVisibility());
        search(search, "宝马");
        RecyclerView cars = search.findViewById(R.id.rv_search);
        waitForRows(cars, 1);
        assertEquals("宝马  宝马3系  325Li M运动套装", textIn(row(cars, 0), R.id.tv_car_detail));

        SearchCarActivity again = openFrom(main, R.id.rl_search, SearchCarActivity.class);
        TagFlowLayout tags = again.findViewById(R.id.tfl_history_search);
        assertEquals(View.VISIBLE, tags.getVisibility());
        // Tapping the first history tag reruns its search and puts the keyword back into the input
        // field.
        tags.getChildAt(0).performClick();
        RecyclerView found = again.findViewById(R.id.rv_search);
        waitForRows(found, 1);
        assertEquals("宝马", textIn(again.getWindow().getDecorView(), R.id.et_search));
        // Clearing the history must bring the no-history hint back.
        click(again, R.id.iv_clear_history);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_no_history_search).getVisibility());
    }

    @Test
    public void anEmptyKeywordIsRefused_andNoMatchOffersToFindTheCar() {
        MainActivity2 main = main(USER, 0);
        SearchCarActivity search = openFrom(main, R.id.rl_search, SearchCarActivity.class);
        // A keyword of spaces only is refused with a toast, and the result list stays GONE.
        search(search, "  ");
        waitForToast("搜索");
        assertEquals(View.GONE, search.findViewById(R.id.rv_search).getVisibility());
        // A keyword with no match still makes the list visible but with zero data items. Row 0 is
        // then a non-data view carrying the find-car button, which opens LaunchFindCarActivity.
        search(search, "特斯拉");
        waitFor(() -> search.findViewById(R.id.rv_search).getVisibility() == View.VISIBLE);
        RecyclerView cars = search.findViewById(R.id.rv_search);
        assertEquals(0, adapter(cars).getData().size());
        row(cars, 0).findViewById(R.id.tv_go_find_car).performClick();
        next(LaunchFindCarActivity.class);
    }

    @Test
    public void financeShortcutListsTheFinanceCars() {
        PlatformCarActivity list = openFrom(main(USER, 0), R.id.tv_manufacturer_finance, PlatformCarActivity.class);
        RecyclerView cars = list.findViewById(R.id.recyclerView);
        waitForRows(cars, 1);
        assertEquals("奥迪  奥迪A4L  40 TFSI 豪华动感型", textIn(row(cars, 0), R.id.tv_car_detail));
    }

    /** The self-run cars, opened as a brand series row opens them (BrandVehicleFragment). */
    private PlatformCarActivity selfRunCars(MainActivity2 main) {
        // With empty strings in all four filter arguments and SELF_TYPE, the list is expected to
        // show both self-run cars (2 rows). open turns the queued intent into a live activity.
        PlatformCarActivity.startCarBrandFilterActivity(main, "", "", "", "", PlatformCarActivity.SELF_TYPE);
        return open(next(PlatformCarActivity.class));
    }

    @Test
    public void selfRunCarsFilterByBrandSeriesAndModel() {
        MainActivity2 main = main(USER, 0);
        PlatformCarActivity list = selfRunCars(main);
        RecyclerView cars = list.findViewById(R.id.recyclerView);
        waitForRows(cars, 2);
        // A series cannot be chosen before a brand, so a dialog asks for a brand first and is
        // dismissed before continuing.
        click(list, R.id.rl_cars_sys);
        Dialog needBrand = ShadowDialog.getLatestDialog();
        assertEquals("请先选择品牌", textIn(needBrand.getWindow().getDecorView(), R.id.tv_msg));
        needBrand.dismiss();

        click(list, R.id.rl_cars_brand);
        // The brand popup holds 4 entries. Picking index 1 sets the brand label and narrows the
        // list to 1 car.
        pick(4, 1);
        assertEquals("宝马", textIn(list.getWindow().getDecorView(), R.id.tv_car_brand));
        waitForRows(cars, 1);
        click(list, R.id.rl_cars_sys);
        // Once a brand is set, the series popup holds 3 entries. Index 2 empties the list and
        // index 1 brings the car back, so each pick replaces the series filter instead of adding
        // to it.
        pick(3, 2);
        assertEquals("宝马X5", textIn(list.getWindow().getDecorView(), R.id.tv_car_sys));
        waitForRows(cars, 0);
        click(list, R.id.rl_cars_sys);
        pick(3, 1);
        waitForRows(cars, 1);
        click(list, R.id.rl_all_car_model);
        // The model popup holds one entry. The search field joins brand, series and model with
        // single spaces plus a trailing space, while the row uses two spaces.
        pick(1, 0);
        assertEquals("宝马 宝马3系 325Li M运动套装 ", textIn(list.getWindow().getDecorView(), R.id.tv_car_search));
        waitForRows(cars, 1);
        assertEquals("宝马  宝马3系  325Li M运动套装", textIn(row(cars, 0), R.id.tv_car_detail));
    }

    @Test
    public void buyOrdersASelfOperatedCar_andAsksCustomerServiceForAReservedOne() {
        MainActivity2 main = main(USER, 0);
        PlatformCarActivity list = selfRunCars(main);
        RecyclerView cars = list.findViewById(R.id.recyclerView);
        waitForRows(cars, 2);
        // The first self-run car is bought directly. isFlashSale is read with a default of true,
        // so reading false proves the extra was actually set.
        clickInRow(cars, 0, R.id.tv_member_buy);
        Intent order = next(AddOrderActivity.class);
        assertEquals("501", order.getStringExtra("carId"));
        assertFalse(order.getBooleanExtra("isFlashSale", true));
        // The second car leads to a customer service chat instead, and the car passed as JSON must
        // include its id 502.
        clickInRow(cars, 1, R.id.tv_member_buy);
        Intent chat = next(ChatActivity.class);
        assertEquals("car1003", chat.getStringExtra("chatId"));
        assertTrue(chat.getStringExtra("carInfoJson").contains("502"));
    }

    @Test
    public void collectAndUncollectACar() {
        MainActivity2 main = main(USER, 0);
        PlatformCarActivity list = openFrom(main, R.id.tv_preferential, PlatformCarActivity.class);
        RecyclerView cars = list.findViewById(R.id.recyclerView);
        waitForRows(cars, 1);
        // The first click collects: a toast, the icon selected and the car id in the server's
        // collects. The second click on the same icon reverses all three.
        clickInRow(cars, 0, R.id.iv_collect);
        waitForToast("收藏成功");
        assertTrue(row(cars, 0).findViewById(R.id.iv_collect).isSelected());
        assertTrue(server.dump("collects").contains("\"collectSrcId\":\"505\""));
        clickInRow(cars, 0, R.id.iv_collect);
        waitForToast("已取消收藏");
        assertFalse(row(cars, 0).findViewById(R.id.iv_collect).isSelected());
        assertFalse(server.dump("collects").contains("\"collectSrcId\":\"505\""));
    }

    @Test
    public void flashSaleListsEachSlotsCars_andCollectsThem() {
        MainActivity2 main = main(USER, 0);
        FlashSaleActivity sale = openFrom(main, R.id.tv_low_price, FlashSaleActivity.class);
        RecyclerView cars = sale.findViewById(R.id.rv_sale);
        waitForRows(cars, 1);
        // Choosing another slot selects only that tab and reloads the list, which again holds one
        // car.
        click(sale, R.id.tv_sixteen);
        assertTrue(sale.findViewById(R.id.tv_sixteen).isSelected());
        assertFalse(sale.findViewById(R.id.tv_sale_ten).isSelected());
        waitForRows(cars, 1);
        clickInRow(cars, 0, R.id.iv_collect);
        waitForToast("收藏成功");
        assertTrue(server.dump("collects").contains("\"collectSrcId\":\"504\""));
    }

    @Test
    public void customerServicePreviewsACarsContract() {
        // This test signs in with a different phone than USER, and the preview contract button is
        // expected in that account's rows.
        MainActivity2 main = main("13800000003", 0);
        PlatformCarActivity list = openFrom(main, R.id.tv_preferential, PlatformCarActivity.class);
        RecyclerView cars = list.findViewById(R.id.recyclerView);
        waitForRows(cars, 1);
        clickInRow(cars, 0, R.id.tv_preview_contract);
        Intent intent = next(PreviewContractActivity.class);
        // The agreement URL must carry the contract name, and opening the intent shows the preview
        // screen's title.
        assertTrue(intent.getStringExtra("agreementUrl").contains("购车合同"));
        PreviewContractActivity preview = open(intent);
        assertEquals("合同预览", textIn(preview.getWindow().getDecorView(), R.id.tv_base_title));
    }

    /** Waits for the latest popup's list to hold n rows and picks one. */
    private static void pick(int n, int position) {
        // The popup fills asynchronously, so this polls until a popup exists, has its list and
        // that list holds exactly n data items. Clicking earlier could hit an empty or stale list.
        waitFor(() -> popup() != null && popup().findViewById(R.id.recyclerView) != null
                && adapter(popup().findViewById(R.id.recyclerView)).getData().size() == n);
        clickRow(popup().findViewById(R.id.recyclerView), position);
    }

    private static void search(SearchCarActivity search, String keyword) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(keyword);
        // The search is submitted through the Enter key on the field, and idle then lets the
        // queued work run before the caller checks results.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }
}
