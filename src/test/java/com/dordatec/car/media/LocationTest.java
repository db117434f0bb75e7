/*
 * Covers the two location pickers, ChoiceLocationActivity on a Baidu map and
 * ChoiceLocationAMapActivity on Amap, both for choosing a place and for viewing one, plus the
 * sheet that hands a place to an installed map app or to the app market, the location stored on a
 * first login, and the area, province and city popup that filters the platform car list. Device
 * positions are set with deviceAt and nearby places come from PoiSearch's static list, which
 * forgetPlaces empties after every test so places never leak between tests. Results come back as
 * activity results read through shadowOf, and server state is checked in the fake server's users
 * dump.
 */
package com.dordatec.car.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.dialog.OpenMapBottomSheetDialog;
import com.dordatec.car.ui.activity.ChoiceLocationAMapActivity;
import com.dordatec.car.ui.activity.ChoiceLocationActivity;
import com.dordatec.car.ui.home.PlatformCarActivity;
import com.dordatec.car.ui.mine.LoginActivity;
import com.dordatec.car.ui.mine.RecommendationCodeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking, sending and viewing a location, reporting it after login, choosing an area. */
public class LocationTest extends MediaTestBase {

    @After
    public void forgetPlaces() {
        // The places list is static, so without this one test's places would show up in the next
        // test's searches.
        PoiSearch.clearPlaces();
    }

    /** The Baidu picker locates the device, the marker can be dragged, the fix goes back. */
    @Test
    public void baiduPickerSendsTheFix() {
        // Set before the picker opens so its first fix returns these coordinates.
        deviceAt(39.915, 116.404);
        Activity from = host();
        // The last argument true opens the picker for choosing, which shows the search bar; false,
        // as in baiduViewModeConvertsForAmap, opens it for viewing a given place.
        ChoiceLocationActivity.startChoiceLocationActivity(from, 0, 0, "", true);
        ChoiceLocationActivity picker = open(shadowOf(from).peekNextStartedActivityForResult().intent);
        BaiduMap map = ((MapView) picker.findViewById(R.id.mapView)).getMap();
        // The marker appears only once the fix arrives, so its presence marks the end of locating.
        waitFor(() -> map.getMarkers().size() == 1);
        LatLng fix = map.getMarkers().get(0).getPosition();                 // the fix in Baidu's coordinates
        // Only within 0.01 degrees, because the marker sits in Baidu's converted coordinates and
        // not at the raw device position.
        assertEquals(39.915, fix.latitude, 0.01);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.rl_search).getVisibility());

        // Dragging starts a lookup of the new spot; the progress bar goes when it finishes, and
        // only then is send pressed.
        map.dragMarker(map.getMarkers().get(0), new LatLng(39.916, 116.405));
        waitFor(() -> picker.findViewById(R.id.pb_location).getVisibility() == View.GONE);
        shadowOf(picker).clickMenuItem(R.id.action_send);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The result carries the first fix's coordinates to within 1e-9, not the dragged position.
        assertEquals(fix.latitude, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(fix.longitude, result.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(picker.isFinishing());
    }

    /** From the chat's "more" panel; the fix heads the nearby places, a tapped place is sent. */
    @Test
    public void amapPickerSendsAPlaceToTheChat() {
        // Places are added before the picker opens, since its nearby search runs as soon as the
        // fix arrives; one is near the device and one is far away.
        PoiSearch.addPlace(new PoiItem("p1", new LatLonPoint(39.9087, 116.3975), "天安门", "东长安街"));
        PoiSearch.addPlace(new PoiItem("p2", new LatLonPoint(31.2397, 121.4998), "东方明珠", "世纪大道1号"));
        deviceAt(39.915, 116.404);
        ChatActivity chat = chatWithService();
        more(chat, R.string.location);
        ChoiceLocationAMapActivity picker = open(shadowOf(chat).peekNextStartedActivityForResult().intent);
        RecyclerView rows = picker.findViewById(R.id.rv_location);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);      // the fix, then 天安门 (东方明珠 is too far)
        // Row 0 is the device's fix, so row 1 is the first nearby place.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(picker).clickMenuItem(R.id.action_send);
        // Hands the picker's result to the chat, which then sends the location message checked
        // below.
        returnResult(chat, picker);

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(SERVICE_HX, null, false).getLastMessage();
        EMLocationMessageBody body = (EMLocationMessageBody) sent.getBody();
        // The address is the place's title and snippet joined by "|" with no spaces, and the
        // bubble shows the same string.
        assertEquals("天安门|东长安街", body.getAddress());
        assertEquals(39.9087, body.getLatitude(), 1e-9);
        assertEquals("天安门|东长安街", text(bubble(chat, 0), R.id.tv_msg_text));
    }

    /** Sending a location without a fix: a toast; a keyword search lists places with none chosen, so send waits for a tap. */
    @Test
    public void amapPickerWithoutFixSearchesByKeyword() {
        // No deviceAt call here, so the picker gets no fix, shows the toast and has no fix row to
        // list.
        PoiSearch.addPlace(new PoiItem("p2", new LatLonPoint(31.2397, 121.4998), "东方明珠", "世纪大道1号"));
        ChatActivity chat = chatWithService();
        more(chat, R.string.location);
        ChoiceLocationAMapActivity picker = open(shadowOf(chat).peekNextStartedActivityForResult().intent);
        waitForToast(picker.getString(R.string.not_get_location_info));
        type(picker, R.id.et_search, "明珠");
        RecyclerView rows = picker.findViewById(R.id.rv_location);
        // The keyword matches the one added place, and the list holds only that row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        shadowOf(picker).clickMenuItem(R.id.action_send);
        // With no row chosen, send leaves the picker open.
        assertTrue(!picker.isFinishing());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(picker).clickMenuItem(R.id.action_send);
        // This picker returns the whole PoiItem under "poiInfo", so the title is read from it.
        PoiItem sent = shadowOf(picker).getResultIntent().getParcelableExtra("poiInfo");
        assertEquals("东方明珠", sent.getTitle());
    }

    /** A received location opens the view-only map; navigation goes to the map app, or to the market without it. */
    @Test
    public void receivedLocationNavigatesWithTheMapApps() {
        ChatActivity chat = chatWithService();
        // The address has spaces around the "|"; the view's name and address below come out
        // trimmed.
        fromService(EMMessage.Type.LOCATION, new EMLocationMessageBody("天安门 | 东长安街", 39.9087, 116.3975));
        bubble(chat, 0).performClick();
        ChoiceLocationAMapActivity view = open(shadowOf(chat).peekNextStartedActivityForResult().intent);
        assertEquals("天安门", text(view, R.id.tv_location_name));
        assertEquals("东长安街", text(view, R.id.tv_location_address));
        // Viewing a received place hides the search bar.
        assertEquals(View.GONE, view.findViewById(R.id.rl_search).getVisibility());

        click(view, R.id.iv_open_location);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        // Without Amap installed, choosing it sends the user to the market page for its package.
        assertEquals("market://details?id=com.autonavi.minimap", next().getDataString());

        // Installing the package makes the package manager report Amap as present, so the same tap
        // now opens a route in it.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.autonavi.minimap"));
        click(view, R.id.iv_open_location);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gaode).performClick();
        Intent amap = next();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // The route takes the place's coordinates as dlat and dlon and the address part after the
        // "|" as dname.
        assertEquals("amapuri://route/plan/?dlat=39.9087&dlon=116.3975&dname=东长安街&dev=0&t=0", amap.getDataString());

        shadowOf(app.getPackageManager()).installPackage(pkg("com.baidu.BaiduMap"));
        click(view, R.id.iv_open_location);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_baidu).performClick();
        Intent baidu = next();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // Baidu is given coordinates shifted into its own system, so only the leading latitude
        // digits are checked.
        assertTrue(baidu.getDataString(), baidu.getDataString().startsWith("baidumap://map/direction?destination=latlng:39.915"));

        // a place with nothing after the "|" opens with its name and an empty address
        fromService(EMMessage.Type.LOCATION, new EMLocationMessageBody("天安门|", 39.9087, 116.3975));
        bubble(chat, 1).performClick();
        ChoiceLocationAMapActivity bare = open(shadowOf(chat).peekNextStartedActivityForResult().intent);
        assertEquals("天安门", text(bare, R.id.tv_location_name));
        assertEquals("", text(bare, R.id.tv_location_address));
    }

    /** Viewing a location in the Baidu picker's view mode: its sheet hands Amap the coordinates turned back into GCJ-02. */
    @Test
    public void baiduViewModeConvertsForAmap() {
        // Amap is installed so the sheet starts a route in it instead of the market page.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.autonavi.minimap"));
        Activity from = host();
        // View mode for a given point: the name field is hidden and only the address is shown.
        ChoiceLocationActivity.startChoiceLocationActivity(from, 39.915, 116.404, "东长安街", false);
        ChoiceLocationActivity view = open(shadowOf(from).peekNextStartedActivityForResult().intent);
        assertEquals(View.GONE, view.findViewById(R.id.tv_location_name).getVisibility());
        assertEquals("东长安街", text(view, R.id.tv_location_address));
        click(view, R.id.iv_open_location);
        // The sheet is a DialogFragment looked up by its class's simple name as tag, not a plain
        // dialog, so ShadowDialog is not used here.
        DialogFragment sheet = (DialogFragment) view.getSupportFragmentManager().findFragmentByTag(OpenMapBottomSheetDialog.class.getSimpleName());
        sheet.getDialog().findViewById(R.id.tv_gaode).performClick();
        String uri = next().getDataString();
        // The view was given 39.915 and 116.404 and Amap gets about 39.908 and 116.397, the point
        // turned back out of Baidu's system; the conversion is approximate, so only prefixes and
        // the fixed tail are checked.
        assertTrue(uri, uri.startsWith("amapuri://route/plan/?dlat=39.908") && uri.contains("&dlon=116.397") && uri.endsWith("&dname=东长安街&dev=0&t=0"));
    }

    /**
     * Builds the smallest PackageInfo the shadow package manager accepts, with the package name
     * set on it and on its ApplicationInfo.
     */
    private static android.content.pm.PackageInfo pkg(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    /** A new account's first login reports where the device is; then the invitation code is asked. */
    @Test
    public void loginReportsTheLocation() {
        // The phone number below has no account yet, so this login creates one and the device
        // position should be stored with it.
        deviceAt(31.2304, 121.4737);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, "13911110009");
        click(login, R.id.tv_get_verif_code);
        // The fake server records the code it would have sent by SMS, and the test types that code
        // back.
        waitFor(() -> server.lastSmsCode("13911110009") != null);
        type(login, R.id.et_code, server.lastSmsCode("13911110009"));
        click(login, R.id.btn_login);
        // A new account is taken to the invitation code screen after login.
        assertEquals(RecommendationCodeActivity.class.getName(), screen(next(RecommendationCodeActivity.class)));
        JsonObject user = serverUser("13911110009");
        assertEquals(31.2304, user.get("locLatitude").getAsDouble(), 1e-9);
        assertEquals(121.4737, user.get("locLongitude").getAsDouble(), 1e-9);
    }

    /** A user whose place is known is not located again. */
    @Test
    public void knownPlaceIsNotReportedAgain() {
        // CUSTOMER already has a province on the server, so this device position must not replace
        // it.
        deviceAt(31.2304, 121.4737);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login_type);
        type(login, R.id.et_phone, CUSTOMER);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        next(com.dordatec.car.ui.MainActivity2.class);
        JsonObject user = serverUser(CUSTOMER);
        assertEquals("北京市", user.get("locProvince").getAsString());
        // Either no latitude was stored, or it is not the device's one.
        assertTrue(!user.has("locLatitude") || user.get("locLatitude").getAsDouble() != 31.2304);
    }

    /**
     * Linear scan of the users dump by phone; returns null when none matches, which the callers
     * would then fail on.
     */
    private JsonObject serverUser(String phone) {
        for (JsonElement e : JsonParser.parseString(server.dump("users")).getAsJsonArray()) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Area, then province, then city; the platform list is asked again for that region. */
    @Test
    public void platformCarsByCity() {
        signIn(CUSTOMER);
        PlatformCarActivity.startCarBrandFilterActivity(host(), "", "", "", "", "1");
        PlatformCarActivity cars = open(next(PlatformCarActivity.class));
        click(cars, R.id.rl_all_area);
        // The area filter opens in a popup window, and its lists are read from the popup's content
        // view.
        PopupWindow pop = waitForPopup();
        View content = pop.getContentView();
        RecyclerView areas = content.findViewById(R.id.rv_all_area);
        // Each list is measured and laid out by hand so its rows get view holders before a
        // position is clicked.
        layout(areas);
        areas.findViewHolderForAdapterPosition(1).itemView.performClick();         // 华东
        RecyclerView provinces = content.findViewById(R.id.rv_all_pro);
        layout(provinces);
        assertEquals(2, provinces.getAdapter().getItemCount());                    // 上海市, 江苏省
        provinces.findViewHolderForAdapterPosition(1).itemView.performClick();     // 江苏省
        RecyclerView cities = content.findViewById(R.id.rv_all_city);
        layout(cities);
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();        // 南京市
        // Choosing a city closes the popup and shows that city on the filter label.
        assertTrue(!pop.isShowing());
        assertEquals("南京市", text(cars, R.id.tv_all_area));
    }

    private PopupWindow waitForPopup() {
        // The popup is shown after the click, so the wait checks both that one exists and that it
        // is showing.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    private static void layout(RecyclerView list) {
        // A fixed width of 600 and a height capped at 1200 are enough to lay out the first rows of
        // each list.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
    }
}
