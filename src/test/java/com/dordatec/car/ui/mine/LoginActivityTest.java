/*
 * Covers LoginActivity's password, SMS and WeChat logins, BindPhoneActivity and
 * RecommendationCodeActivity against the server. Each test checks both the screens started and the
 * state kept in SharedPUtils and on the server. The application is initialised before every test,
 * and serverUser reads server state back by parsing the users dump with Gson. enterCode is shared
 * by SMS login and phone binding. It requests a code, proves that a wrong code is rejected and
 * types the real one, leaving the caller to click the submit button.
 */
package com.dordatec.car.ui.mine;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.R;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.dialog.CodeErrorDialog;
import com.dordatec.car.http.RetrofitURL;
import com.dordatec.car.share.bean.SocialLogin;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.permission.mine.PermissionConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's three ways in, binding a phone to WeChat, and the invitation code. */
public class LoginActivityTest extends LoginFlowBase {

    /**
     * Runs before every test, so each flow starts with the application initialised.
     */
    @Before
    public void initApp() {
        // the splash runs it after consent
        CCarApplication.init();
    }

    private LoginActivity openLogin() {
        return open(LoginActivity.class);
    }

    private void waitForToast(String text) {
        // Polls instead of asserting once, because toasts that follow server replies appear only
        // after asynchronous work.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Scans every user in the dump and returns the first whose key holds the value as a string.
     * Returns null when no user matches or the key is absent.
     */
    private JsonObject serverUser(String key, String value) {
        for (JsonElement e : JsonParser.parseString(server.dump("users")).getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(key) && value.equals(user.get(key).getAsString())) {
                return user;
            }
        }
        return null;
    }

    /** Sends the SMS code for the phone on the screen and enters it (a wrong one first). */
    private void enterCode(android.app.Activity screen, String phone, int loginButton) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_get_verif_code);
        // Two conditions are needed before the code is read: the server must have issued a code,
        // and the button must show the count-down starting at 60.
        waitFor(() -> server.lastSmsCode(phone) != null && text(screen, R.id.tv_get_verif_code).startsWith("60"));
        String code = server.lastSmsCode(phone);
        // The wrong code is 000001 when the real one is 000000, and 000000 otherwise, so the first
        // attempt always fails.
        type(screen, R.id.et_code, code.equals("000000") ? "000001" : "000000");
        click(screen, loginButton);
        waitForToast("验证码错误或已过期");
        type(screen, R.id.et_code, code);
    }

    /** Password login, with the agreement links and the remembered phones of LoginPhoneListPop. */
    @Test
    public void passwordLoginRemembersPhoneAndPassword() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_user_agreement);
        // next with no class takes whatever intent was queued, and both agreement links carry
        // their URL in bannerLinkUrl.
        assertEquals(RetrofitURL.USER_AGREEMENT, next().getStringExtra("bannerLinkUrl"));
        click(login, R.id.tv_privacy_policy);
        assertEquals(RetrofitURL.USER_PRIVACY, next().getStringExtra("bannerLinkUrl"));
        // With no phone remembered yet, the selector for saved phones is hidden.
        assertEquals(View.GONE, login.findViewById(R.id.iv_select_phone).getVisibility());
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.login_input_phone));
        // tv_login_type switches the form to password mode, showing the password row and hiding
        // the code row.
        click(login, R.id.tv_login_type);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_pwd).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_verif_code).getVisibility());
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        waitForToast("手机号或密码错误");

        type(login, R.id.et_pwd, "123456");
        click(login, R.id.btn_login);
        // Success starts MainActivity2 and finishes the login screen. It also stores the user and
        // a token that the server lists among its sessions.
        assertEquals(MainActivity2.class.getName(), screen(next()));
        assertTrue(login.isFinishing());
        assertEquals("1001", SharedPUtils.getInstance().getUserBean().getUserId());
        assertTrue(server.dump("sessions").contains(SharedPUtils.getInstance().getToken()));

        // A second login screen is prefilled with the remembered phone and password and opens in
        // password mode.
        LoginActivity again = openLogin();
        assertEquals("13800000001", text(again, R.id.et_phone));
        assertEquals("123456", text(again, R.id.et_pwd));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_pwd).getVisibility());
        type(again, R.id.et_phone, "");
        type(again, R.id.et_pwd, "");
        click(again, R.id.iv_select_phone);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView list = pop.getContentView().findViewById(R.id.recyclerView);
        // The popup's list is measured and laid out by hand so its row view exists to be clicked.
        // Picking the only remembered phone restores both fields.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("13800000001", text(again, R.id.et_phone));
        assertEquals("123456", text(again, R.id.et_pwd));
    }

    /**
     * Send code, count-down, login; a new phone opens an account, reports its location (the
     * AMap SDK finds no position here, so 0,0) and asks for an invitation code.
     */
    @Test
    public void smsLoginOpensAccountAndAsksInvitationCode() {
        shadowOf(app).grantPermissions(PermissionConstant.LOCATION2);
        LoginActivity login = openLogin();
        enterCode(login, "13911110002", R.id.btn_login);
        // This second click submits the correct code that enterCode typed last.
        click(login, R.id.btn_login);
        assertEquals(RecommendationCodeActivity.class.getName(), screen(next()));
        assertEquals(0.0, serverUser("phone", "13911110002").get("locLatitude").getAsDouble(), 0);
        assertEquals("13911110002", SharedPUtils.getInstance().getUserBean().getPhone());

        // Advancing the main looper by 60 seconds runs out the count-down, after which the button
        // shows its original label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(login.getString(R.string.login_get_verif_code), text(login, R.id.tv_get_verif_code));
    }

    /** No WeChat app here; WeChat's answer for an account without a phone leads to binding a phone. */
    @Test
    public void wechatLogin() {
        LoginActivity login = openLogin();
        click(login, R.id.iv_wechat_login);
        // Without the app installed, the click only shows a toast, so the rest of the flow is
        // driven by posting SocialLogin events directly.
        assertEquals(login.getString(R.string.login_wechat_not_installed), ShadowToast.getTextOfLatestToast());

        // what WXEntryActivity posts once WeChat has answered
        EventBus.getDefault().post(new SocialLogin("wx-new", "微信用户", "M", ""));
        // An openId the server does not know leads to BindPhoneActivity, which carries that
        // SocialLogin as a parcelable extra.
        Intent bind = next();
        assertEquals(BindPhoneActivity.class.getName(), screen(bind));
        assertEquals("wx-new", ((SocialLogin) bind.getParcelableExtra(BindPhoneActivity.SOCIAL_LOGIN)).getOpenId());

        // An openId already linked to user 1001 goes straight to MainActivity2 and signs that user
        // in.
        EventBus.getDefault().post(new SocialLogin("wx-openid-1001", "张三", "M", ""));
        assertEquals(MainActivity2.class.getName(), screen(next()));
        assertEquals("1001", SharedPUtils.getInstance().getUserBean().getUserId());
    }

    /** Bind a phone after a first WeChat login. */
    @Test
    public void bindPhoneAfterFirstWechatLogin() {
        // BindPhoneActivity reads the SocialLogin from its intent, so the test builds the intent
        // itself.
        Intent intent = new Intent(app, BindPhoneActivity.class)
                .putExtra(BindPhoneActivity.SOCIAL_LOGIN, new SocialLogin("wx-bind", "微信用户", "F", ""));
        BindPhoneActivity bind = open(intent);
        enterCode(bind, "13911110003", R.id.btn_bind);
        click(bind, R.id.btn_bind);
        assertEquals(RecommendationCodeActivity.class.getName(), screen(next()));
        // The server user created for the bound phone must hold the openId.
        assertEquals("wx-bind", serverUser("phone", "13911110003").get("openId").getAsString());
    }

    /** An invitation code and a nickname; a wrong code is refused. */
    @Test
    public void invitationCodeAndNickname() {
        signInBySms("13911110004");
        RecommendationCodeActivity screen = open(RecommendationCodeActivity.class);
        type(screen, R.id.et_code, "000001");
        type(screen, R.id.et_nickname, "王五");
        click(screen, R.id.btn_submit);
        // A wrong invitation code shows CodeErrorDialog and leaves the user on this screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CodeErrorDialog);

        // The accepted code marks the server user as invited, saves the nickname and records
        // inviter 1004. It then opens MainActivity2 with the session still signed in.
        type(screen, R.id.et_code, "888888");
        click(screen, R.id.btn_submit);
        assertEquals(MainActivity2.class.getName(), screen(next()));
        JsonObject user = serverUser("phone", "13911110004");
        assertTrue(user.get("inviteFlg").getAsBoolean());
        assertEquals("王五", user.get("userNickName").getAsString());
        assertEquals("1004", user.get("inviterId").getAsString());
        assertTrue(SharedPUtils.getInstance().isLogin());
    }
}
