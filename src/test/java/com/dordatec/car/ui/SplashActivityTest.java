/*
 * Follows the app start from SplashActivity. It covers the launch animation, the consent dialog
 * with its two links, initialisation on consent, the permission request and its refusal dialog,
 * and the route chosen from the stored session. Each launch uses LAUNCHER and advances the main
 * looper 1600 ms, so the animation ends before the next step. The route is read from the next
 * started intent, so each launch is followed by one route lookup. The last test also checks
 * CactusInit's background flag and the badge sent to a launcher provider the test registers.
 */
package com.dordatec.car.ui;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.animation.Animation;
import android.widget.TextView;

import com.blankj.utilcode.util.RomUtils;
import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.R;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.app.CactusInit;
import com.dordatec.car.dialog.AccountDisableDialog;
import com.dordatec.car.dialog.AgreeUserAgreementDialog;
import com.dordatec.car.ui.activity.WebUrlActivity;
import com.dordatec.car.ui.mine.LoginActivity;
import com.dordatec.car.ui.mine.RecommendationCodeActivity;
import com.dordatec.car.utils.sp.PreferenceUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.yanzhenjie.permission.mine.PermissionConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: splash, consent, permissions and the route by session. */
public class SplashActivityTest extends LoginFlowBase {

    /**
     * Short names for the result codes passed in the refusal test.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Targets the splash class by explicit name, with the MAIN action and LAUNCHER category a home
     * screen start would use.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.dordatec.car", SplashActivity.class.getName());

    /** Starts the splash and lets its animation play to the end. */
    private SplashActivity launch() {
        SplashActivity splash = open(LAUNCHER);
        // 1600 ms covers the splash animation, after which the splash decides what to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return splash;
    }

    @Test
    public void firstLaunchPlaysSplashThenAsksAgreementWithItsLinks() {
        ActivityController<SplashActivity> controller = build(LAUNCHER);
        // After create alone, the animation on rl_sp has started but not ended and no dialog is
        // up; the dialog only comes after the animation.
        Animation animation = controller.create().get().findViewById(R.id.rl_sp).getAnimation();
        assertFalse(animation.hasEnded());
        assertNull(ShadowDialog.getLatestDialog());

        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(animation.hasEnded());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeUserAgreementDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The dialog text holds two clickable spans. Clicking each starts WebUrlActivity with its
        // address in bannerLinkUrl, and the addresses are gathered in a set so their order does
        // not matter.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        HashSet<String> urls = new HashSet<>();
        for (ClickableSpan link : links) {
            link.onClick(content);
            Intent web = next();
            assertEquals(WebUrlActivity.class.getName(), screen(web));
            urls.add(web.getStringExtra("bannerLinkUrl"));
        }
        assertEquals(new HashSet<>(Arrays.asList("https://gw.app.example/app/UserAgreement.html",
                "https://gw.app.example/app/privacy.html")), urls);
    }

    @Test
    public void confirmingStoresConsentInitsAppAndAsksPermissions() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();

        // Confirming stores the consent and initialises the app, Fresco included.
        assertTrue(PreferenceUtils.getIsAgreeUserAgreement());
        assertTrue(Fresco.hasBeenInitialized());
        // the REST client now points at this test's server
        api().sendCode("13911110000", "1").blockingFirst();
        // The server records an SMS code only if the request actually reached it.
        assertNotNull(server.lastSmsCode("13911110000"));
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(SplashActivity.PERMISSIONS_REQUEST_CODE, request.requestCode);
        // The request uses the splash's own request code and asks for the STORAGE_LOCATION_SENSORS
        // group in its declared order.
        assertEquals(Arrays.asList(PermissionConstant.STORAGE_LOCATION_SENSORS), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void refusalShowsSettingsDialogNamingWhatWasRefused() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        // Of the five permissions, the first two are granted and the last three denied. The dialog
        // must then name location and sensors, but not storage.
        splash.onRequestPermissionsResult(SplashActivity.PERMISSIONS_REQUEST_CODE, PermissionConstant.STORAGE_LOCATION_SENSORS,
                new int[]{GRANTED, GRANTED, DENIED, DENIED, DENIED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString();
        assertTrue(text.startsWith(splash.getString(R.string.permission_content)));
        assertTrue(text.contains(splash.getString(R.string.permission_list_location)));
        assertTrue(text.contains(splash.getString(R.string.permission_list_sensors)));
        assertFalse(text.contains(splash.getString(R.string.permission_list_storage)));
        // going on without them leads to the login screen
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), screen(next()));
    }

    @Test
    public void earlierConsentSkipsTheDialog() {
        // With consent stored and permissions already granted, no dialog appears, and with no
        // session the splash routes to login and finishes.
        PreferenceUtils.setIsAgreeUserAgreement(true);
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_LOCATION_SENSORS);
        SplashActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), screen(next()));
        assertTrue(splash.isFinishing());
    }

    /** The stored session decides the next screen; an expired token is refreshed first. */
    @Test
    public void routesByStoredSession() {
        PreferenceUtils.setIsAgreeUserAgreement(true);
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_LOCATION_SENSORS);
        // Called directly, because no consent click runs it in this test.
        CCarApplication.init();
        SharedPUtils sp = SharedPUtils.getInstance();

        signIn("13800000001");
        // A fresh sign-in routes to the main screen.
        assertEquals(MainActivity2.class.getName(), route());

        String token = sp.getToken();
        // A token time of 1 makes the stored token count as expired. Once the server accepts the
        // refresh, the token changes and the user info call answers with code 0.
        sp.setTokenTime(1);
        server.expireTokens(false);
        assertEquals(MainActivity2.class.getName(), route());
        assertNotEquals(token, sp.getToken());
        assertEquals(0, api().getUserInfo().blockingFirst().getCode());

        sp.setTokenTime(1);
        // When the server refuses the refresh, the session is cleared and the route is login.
        server.expireTokens(true);
        assertEquals(LoginActivity.class.getName(), route());
        assertFalse(sp.isLogin());

        // An account signed in by SMS is routed to RecommendationCodeActivity.
        signInBySms("13911110001");
        assertEquals(RecommendationCodeActivity.class.getName(), route());

        signIn("13800000005");
        // This account gets AccountDisableDialog: the splash stays open and starts nothing.
        SplashActivity splash = launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountDisableDialog);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The keep-alive starts inside the splash on screen and counts it, so the screens after it are in front; Home sets the Huawei badge. */
    @Test
    public void foregroundWhileTheMainScreenIsInFront_andHomeSetsTheBadge() {
        PreferenceUtils.setIsAgreeUserAgreement(true);
        shadowOf(app).grantPermissions(PermissionConstant.STORAGE_LOCATION_SENSORS);
        // Splash, login and main are each set up before the previous one is stopped, so the count
        // of screens in front never drops to zero and mIsBackground stays false.
        ActivityController<?> splash = build(LAUNCHER).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        ActivityController<?> login = build(next(LoginActivity.class)).setup();
        splash.pause().stop();
        signIn("13800000001");
        ActivityController<?> main = build(new Intent(app, MainActivity2.class)).setup();
        login.pause().stop();
        assertFalse(CactusInit.mIsBackground);

        ShadowBuild.setBrand("HUAWEI");
        // Clears RomUtils' cached ROM info so the HUAWEI brand is read afresh. It is cleared again
        // after the wait, so later tests do not keep this brand.
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        HuaweiLauncher.badge = null;
        // Registers the provider under the launcher's authority. Stopping the last screen sets the
        // background flag and sends the badge with the package name and badgenumber 0.
        Robolectric.setupContentProvider(HuaweiLauncher.class, "com.huawei.android.launcher.settings");
        main.pause().stop();
        assertTrue(CactusInit.mIsBackground);
        waitFor(() -> HuaweiLauncher.badge != null);
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        assertEquals(app.getPackageName(), HuaweiLauncher.badge.getString("package"));
        assertEquals(0, HuaweiLauncher.badge.getInt("badgenumber"));
    }

    /** The Huawei launcher's badge provider: keeps what it was last told. */
    public static class HuaweiLauncher extends ContentProvider {
        /**
         * Static so the test can read it, and reset to null before the check so a bundle from
         * earlier cannot satisfy the wait.
         */
        static Bundle badge;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Keeps the extras of the last call, whatever the method name.
            badge = extras;
            return null;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    /**
     * Launches the splash and returns the class name of the screen it started; each call consumes
     * one started intent.
     */
    private String route() {
        launch();
        return screen(next());
    }
}
