/*
 * Drives the settings screen of a signed-in user through each of its actions. It checks the
 * results in stored settings, the chat login state, dialogs and started activities. Every test
 * gets a fresh screen from settings(), which builds on MineTestBase's mineTab and enter helpers.
 * The version check depends on the shared server fixture. Dialog checks read
 * ShadowDialog.getLatestDialog(), so each check must come right after the click that shows its
 * dialog.
 */
package com.dordatec.car.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dordatec.car.R;
import com.dordatec.car.dialog.ExitAppDialog;
import com.dordatec.car.dialog.UpdateAppDialog;
import com.dordatec.car.share.umsdk.SetShareDialog;
import com.dordatec.car.ui.activity.UserAgreementActivity;
import com.dordatec.car.ui.mine.LoginActivity;
import com.dordatec.car.ui.mine.SettingActivity;
import com.dordatec.car.utils.sp.AppSharedPUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agreement, update check, switches, log out and exit, share, from the settings screen. */
public class SettingActivityTest extends MineTestBase {

    /**
     * Signs in through the mine tab, clicks the settings entry and returns the SettingActivity
     * that enter opens, so every test starts logged in.
     */
    private SettingActivity settings() {
        mineTab("13800000001");
        return enter(R.id.tv_setting, SettingActivity.class);
    }

    /** The published version is compared with the app's; a newer forced one can't be closed. */
    @Test
    public void checkForUpdate() {
        SettingActivity settings = settings();
        click(settings, R.id.tv_version);
        // With nothing published, the check reports the app as current. Publishing version 999
        // with the force flag makes the same click show UpdateAppDialog instead.
        waitForToast("已是最新版本");
        server.publishVersion(999, true, "修复了若干问题");
        click(settings, R.id.tv_version);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAppDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复了若干问题", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        // A forced update hides the close icon, so the confirm button is the only way out of the
        // dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        dialog.findViewById(R.id.btn_define).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The three switches store their settings, which the message notifications read. */
    @Test
    public void switchesStoreSettings() {
        SettingActivity settings = settings();
        AppSharedPUtils sp = AppSharedPUtils.getInstance();
        // The starting values are read first, so the test holds whatever the stored defaults are;
        // each click must flip its own value exactly once.
        boolean push = sp.isPushNotification(), mute = sp.isLoudspeakerMute(), tip = sp.isNotifyTip();
        click(settings, R.id.sw_push);
        click(settings, R.id.sw_mute);
        click(settings, R.id.sw_notify_tip);
        assertEquals(!push, sp.isPushNotification());
        assertEquals(!mute, sp.isLoudspeakerMute());
        assertEquals(!tip, sp.isNotifyTip());
    }

    /** Logging out leaves chat, clears the session and opens the login screen alone. */
    @Test
    public void logOut() {
        SettingActivity settings = settings();
        click(settings, R.id.btn_logout);
        Intent login = next(LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK on the login intent is what leaves login as the only screen in
        // its task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
        assertFalse(SharedPUtils.getInstance().isLogin());
        // The chat login state is checked apart from the session flag, because the two are kept
        // separately.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    /** Exit asks first, then closes every screen. */
    @Test
    public void exitApp() {
        SettingActivity settings = settings();
        click(settings, R.id.btn_exit);
        ExitAppDialog dialog = (ExitAppDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel must dismiss the dialog without finishing anything. The second click builds a new
        // dialog, so the latest one is fetched again.
        assertFalse(settings.isFinishing());
        click(settings, R.id.btn_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_define).performClick();
        assertTrue(settings.isFinishing());
        // main is the base fixture's main activity, so confirming exit finishes the screen below
        // settings as well.
        assertTrue(main.isFinishing());
    }

    /** Friends or Moments; without WeChat installed the user is told so. */
    @Test
    public void shareNeedsWechat() {
        SettingActivity settings = settings();
        click(settings, R.id.tv_share);
        SetShareDialog dialog = (SetShareDialog) ShadowDialog.getLatestDialog();
        GridView targets = dialog.findViewById(R.id.dialog_share_gv);
        // The grid offers exactly two share targets. Item 1 is clicked through performItemClick
        // with its row view, position and id.
        assertEquals(2, targets.getAdapter().getCount());
        targets.performItemClick(targets.getAdapter().getView(1, null, targets), 1, 1);
        waitForToast("您还没有安装微信，请先安装微信客户端");
        // The dialog closes even though sharing could not start.
        assertFalse(dialog.isShowing());
    }

    /** The agreement is read from the app's assets. */
    @Test
    public void readUserAgreement() {
        SettingActivity settings = settings();
        click(settings, R.id.tv_user_agreement);
        UserAgreementActivity agreement = open(next(UserAgreementActivity.class));
        android.webkit.WebView web = agreement.findViewById(R.id.wv_user);
        // The WebView content is loaded asynchronously, so the test waits until a
        // loadDataWithBaseURL call has been recorded before reading its data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用户协议"));
    }
}
