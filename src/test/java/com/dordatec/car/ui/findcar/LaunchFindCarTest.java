/*
 * Drives the find-car launch flow end to end on the test server: the signed-in user opens the
 * launch screen from the request list, picks a model and colours through dialog fragments, then a
 * deadline and a price in points, and submits. The test checks the intent that opens the pay
 * screen and the request row the server stored. Small helpers wrap each picker so that later tests
 * can reach a valid form quickly. Other tests cover the notice opened from the menu, the order of
 * input checks with the toasts they show, and the brand popup on the find tab that leads to a
 * brand's market price text.
 */
package com.dordatec.car.ui.findcar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.dordatec.car.R;
import com.dordatec.car.bean.BrandBean;
import com.dordatec.car.bean.CarInfoBean;
import com.dordatec.car.dialog.SelectCarColorDialogFragment;
import com.dordatec.car.dialog.SelectCarModelDialogFragment;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.activity.FindCarNoticeActivity;
import com.dordatec.car.ui.activity.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launching a request up to the deposit's pay screen, the notice, the launch screen's checks,
 * and a brand's market price info from the find tab.
 */
public class LaunchFindCarTest extends FindCarTestBase {

    /**
     * Always goes in as the same user, from the request list's launch button, so each test starts
     * on a fresh launch screen reached by the app's own navigation.
     */
    private LaunchFindCarActivity openLaunch() {
        signIn("13800000001");
        MyFindCarListActivity list = open(MyFindCarListActivity.class);
        click(list, R.id.btn_launch_find_car);
        return open(next(LaunchFindCarActivity.class));
    }

    /**
     * A dialog fragment is found by the tag that equals its class's simple name, so the fragment
     * must be shown under that tag; the wait keeps the second lookup from returning null before
     * the transaction commits.
     */
    private static ViewGroup dialogContent(LaunchFindCarActivity screen, Class<? extends DialogFragment> cls) {
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName()) != null);
        return screen.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName()).getView().findViewById(R.id.rl_content);
    }

    /** The deadline picker opens on the next whole hour; its confirm takes that. */
    private static String pickDeadline(LaunchFindCarActivity screen) {
        // The picker's confirm takes the default it opens on, so the expected text is worked out
        // here rather than read back. At 14:25 this gives "yyyy-MM-dd 15:00", and Calendar.add
        // rolls the date over when it is 23:25.
        click(screen, R.id.rl_end_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        // The time is read after the click, so a run that crosses an hour boundary between the
        // picker opening and this line would expect a different hour.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.HOUR_OF_DAY, 1);
        return new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault()).format(next.getTime()) + ":00";
    }

    /**
     * Switches the price from yuan to points by choosing the points row in the price-type popup.
     */
    private void pickPoints(LaunchFindCarActivity screen) {
        click(screen, R.id.iv_select_intent_price);
        popup().getContentView().findViewById(R.id.tv_intent_point).performClick();
    }

    /** Picks a brand, a series of its list and the series' first model; waits for the model shown. */
    private static void pickModel(LaunchFindCarActivity screen, int brand, int series, String shown) {
        // Each pick replaces the dialog's list: brands first, then that brand's series once the
        // series header shows, then that series' models. Every wait is needed because the next row
        // index would otherwise hit the previous list.
        click(screen, R.id.rl_car_model);
        ViewGroup model = dialogContent(screen, SelectCarModelDialogFragment.class);
        pickRow(model, brand);
        waitFor(() -> model.getRootView().findViewById(R.id.tv_select_series).isShown());
        pickRow(model, series);
        waitFor(() -> model.getRootView().findViewById(R.id.tv_select_model).isShown());
        pickRow(model, 0);
        waitFor(() -> text(screen, R.id.tv_car_detail).equals(shown));
    }

    /** Launching a request up to the deposit's pay screen. */
    @Test
    public void launchRequestOpensDepositPayment() {
        LaunchFindCarActivity screen = openLaunch();

        click(screen, R.id.rl_car_model);
        ViewGroup model = dialogContent(screen, SelectCarModelDialogFragment.class);
        pickRow(model, 0);                                       // 宝马
        waitFor(() -> model.getRootView().findViewById(R.id.tv_select_series).isShown());
        pickRow(model, 1);                                       // hot: 宝马3系
        waitFor(() -> model.getRootView().findViewById(R.id.tv_select_model).isShown());
        pickRow(model, 0);                                       // 325Li M运动套装
        waitFor(() -> text(screen, R.id.tv_car_detail).equals("宝马  宝马3系  325Li M运动套装"));
        // 宝马 carries its own deposit, so this is not 0.5% of its 349900 guide price (which would
        // be 1749.50).
        assertEquals("2000.00元", text(screen, R.id.tv_intent_money));

        click(screen, R.id.rl_car_color);
        ViewGroup color = dialogContent(screen, SelectCarColorDialogFragment.class);
        pickRow(color, 0);                                       // exterior 矿石白
        waitFor(() -> color.getRootView().findViewById(R.id.tv_interior_color).isShown());
        pickRow(color, 0);                                       // interior 黑色真皮
        waitFor(() -> text(screen, R.id.tv_car_color_desc).equals("矿石白  黑色真皮"));

        // The returned text has no seconds; the server adds ":00" to it, as the check on
        // seekDeadlineTime below expects.
        String deadline = pickDeadline(screen);
        assertEquals(deadline, text(screen, R.id.tv_deadline_desc));

        pickPoints(screen);
        // The unit label changes with the price type, which confirms that the points row was
        // taken.
        assertEquals(str(screen, R.string.point), text(screen, R.id.tv_yuan_or_point));
        type(screen, R.id.et_intent_price, "3");
        type(screen, R.id.et_add_card_address_desc, "北京");
        click(screen, R.id.btn_define_pay);

        // Submitting creates the request before payment: the pay screen gets its id and the
        // deposit shown above, without the "元" suffix.
        Intent pay = next(PayActivity.class);
        String seekId = pay.getStringExtra("seekId");
        assertEquals("2000.00", pay.getStringExtra("payMoney"));
        JsonObject seek = serverSeek(seekId);
        assertEquals("1", seek.get("seekStatus").getAsString());
        assertEquals("111", seek.get("carInfoId").getAsString());
        // The typed 3 points are stored as a fraction with four decimals, 3 / 100 = 0.0300, and
        // price type 2 marks a point value.
        assertEquals("0.0300", seek.get("seekBuyPrice").getAsString());
        assertEquals(2, seek.get("seekBuyPriceType").getAsInt());
        // Exterior row 0 and interior row 0 are stored as the colour ids c1 and c3.
        assertEquals("c1", seek.get("seekColorOutsideId").getAsString());
        assertEquals("c3", seek.get("seekColorInsideId").getAsString());
        assertEquals(deadline + ":00", seek.get("seekDeadlineTime").getAsString());
        assertEquals("北京", seek.get("seekLicenseRegion").getAsString());
    }

    /**
     * Back on the interior colours shows the exterior ones again, and another exterior can be picked;
     * another model then drops the colours picked, from the screen and from the request.
     */
    @Test
    public void coloursCanBePickedAgain_andAnotherModelDropsThem() {
        LaunchFindCarActivity screen = openLaunch();
        pickModel(screen, 0, 1, "宝马  宝马3系  325Li M运动套装");
        click(screen, R.id.rl_car_color);
        ViewGroup color = dialogContent(screen, SelectCarColorDialogFragment.class);
        pickRow(color, 0);                                       // exterior 矿石白
        waitFor(() -> color.getRootView().findViewById(R.id.tv_interior_color).isShown());
        // The back arrow in the colour dialog only goes back to the exterior list; the dialog
        // stays open, so picking row 1 next selects a different exterior.
        tap(color.getRootView().findViewById(R.id.iv_back));
        assertTrue(color.getRootView().findViewById(R.id.tv_exterior_color).isShown());
        pickRow(color, 1);                                       // exterior 宝石黑
        waitFor(() -> color.getRootView().findViewById(R.id.tv_interior_color).isShown());
        pickRow(color, 0);                                       // interior 黑色真皮
        waitFor(() -> text(screen, R.id.tv_car_color_desc).equals("宝石黑  黑色真皮"));

        // Choosing a second model clears the colour text, and the stored request carries neither
        // colour id, because colours belong to the model they were picked for.
        pickModel(screen, 1, 1, "奔驰  奔驰C级  C 260 L 运动版");      // 奔驰, hot: 奔驰C级
        assertEquals("", text(screen, R.id.tv_car_color_desc));  // the hint is back

        pickDeadline(screen);
        pickPoints(screen);
        type(screen, R.id.et_intent_price, "3");
        click(screen, R.id.btn_define_pay);
        JsonObject seek = serverSeek(next(PayActivity.class).getStringExtra("seekId"));
        assertEquals("211", seek.get("carInfoId").getAsString());
        // Absent, not empty: get returns null because the request JSON has no colour keys at all.
        assertNull(seek.get("seekColorOutsideId"));
        assertNull(seek.get("seekColorInsideId"));
    }

    /** The notice, from the launch screen's menu. */
    @Test
    public void noticeShowsPaymentTerms() {
        LaunchFindCarActivity screen = openLaunch();
        // Robolectric's shadow clicks the options item directly, without opening the overflow
        // menu.
        shadowOf(screen).clickMenuItem(R.id.action_launch_tips);
        FindCarNoticeActivity notice = open(next(FindCarNoticeActivity.class));
        assertEquals(str(notice, R.string.action_launch_tips), text(notice, R.id.tv_base_title));
        assertTrue(text(notice, R.id.tv_content).contains("意向金"));
    }

    /** Model first, then a price (a point value in (0, 100]), then a deadline; the server refuses an unknown model. */
    @Test
    public void launchChecksInputsAndShowsRefusal() {
        LaunchFindCarActivity screen = openLaunch();
        // Before any model is picked, both submit and the colour row give the same toast, and the
        // colour dialog is never added.
        clickForToast(screen, R.id.btn_define_pay, str(screen, R.string.first_select_car_model));
        clickForToast(screen, R.id.rl_car_color, str(screen, R.string.first_select_car_model));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(SelectCarColorDialogFragment.class.getSimpleName()));

        // a brand without its own deposit shows 0.5% of the guide price
        screen.onSelectCarModel(new BrandBean(), GsonUtils.fromJson(
                "{\"carInfoId\":\"999\",\"carModel\":\"X\",\"carGuidePrice\":\"349900\"}", CarInfoBean.class));
        // Setting the model directly with a bare BrandBean bypasses the model dialog; 349900 ×
        // 0.5% = 1749.50.
        assertEquals("1749.50元", text(screen, R.id.tv_intent_money));
        // With a model set, an empty price is the next check.
        clickForToast(screen, R.id.btn_define_pay, str(screen, R.string.input_pls) + str(screen, R.string.intent_price0));

        pickPoints(screen);
        // The points check rejects an empty value and 101 with the same toast; 3 falls inside (0,
        // 100] and moves on to the deadline check.
        clickForToast(screen, R.id.btn_define_pay, str(screen, R.string.intent_point1));
        type(screen, R.id.et_intent_price, "101");
        clickForToast(screen, R.id.btn_define_pay, str(screen, R.string.intent_point1));
        type(screen, R.id.et_intent_price, "3");
        clickForToast(screen, R.id.btn_define_pay, str(screen, R.string.pls_select_deadline));

        pickDeadline(screen);
        // Every local check now passes, and carInfoId 999 is unknown to the server, so its refusal
        // text is shown as the toast and no request row is created.
        clickForToast(screen, R.id.btn_define_pay, "车型不存在");
        assertEquals("[]", server.dump("seeks"));
    }

    /** A brand's market price info from the find tab. */
    @Test
    public void brandMarketPriceInfoFromFindTab() {
        signIn("13800000001");
        MainActivity2 main = open(MainActivity2.class);
        click(main, R.id.rl_find_car);
        // The find tab's views are inflated after the tab click, so the brand icon is waited for
        // rather than clicked at once.
        waitFor(() -> main.findViewById(R.id.iv_select_brand) != null);
        click(main, R.id.iv_select_brand);
        waitFor(() -> popup() != null);
        RecyclerView brands = popup().getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> brands.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is clicked because the rows before it are not brands; the find fragment under
        // tag "tab1" then shows the chosen brand as its title.
        brands.findViewHolderForAdapterPosition(2).itemView.performClick();   // after "all free brands": 宝马
        View find = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        assertEquals("宝马", text(find, R.id.tv_title));
        tap(find.findViewById(R.id.tv_title));
        CarBrandDetailsActivity details = open(next(CarBrandDetailsActivity.class));
        // The brand detail text must equal the brands row with brandId 1 as the server holds it.
        assertEquals(serverRow("brands", "brandId", "1").get("marketPriceInfo").getAsString(), text(details, R.id.tv_content));
    }
}
