/*
 * Robolectric tests of the signed-in session built on LoginFlowBase, which provides signIn,
 * signInBySms, open, type, click, next, waitFor and a server whose expireTokens and dump calls
 * steer and inspect the backend. expireTokens(false) lets tokens expire while the refresh still
 * succeeds; expireTokens(true) makes the refresh fail as well. Each test starts from
 * CCarApplication.init and checks the outcome through the shared SharedPUtils state, the next
 * started intent and the server's data. The order inside each test matters: sign in first, then
 * expire tokens, then trigger calls.
 */
package com.dordatec.car.app;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.R;
import com.dordatec.car.dialog.EMOtherLoginPointDialog;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.mine.LoginActivity;
import com.dordatec.car.ui.mine.RecommendationCodeActivity;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session once logged in: token refresh and errors, kick-out, background. */
public class SessionTest extends LoginFlowBase {

    /**
     * Holds the login and token state that each test asserts on after its flow.
     */
    private final SharedPUtils sp = SharedPUtils.getInstance();

    @Before
    public void initApp() {
        // the splash runs it after consent
        CCarApplication.init();
    }

    /**
     * Builds the same extra and flags that the real entry point uses, so the activity starts as it
     * does in the app.
     */
    private MainActivity2 openMain() {
        // as MainActivity2.startMainActivity builds it
        return open(new Intent(app, MainActivity2.class).putExtra("flagIndex", 0)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * The nickname submitted here is later searched for in the server's users dump, which shows
     * whether the submit reached the server.
     */
    private RecommendationCodeActivity submitInvitationCode() {
        RecommendationCodeActivity screen = open(RecommendationCodeActivity.class);
        type(screen, R.id.et_code, "888888");
        type(screen, R.id.et_nickname, "赵六");
        click(screen, R.id.btn_submit);
        return screen;
    }

    /**
     * Checks that the login intent clears the whole task instead of stacking on top of the current
     * screens.
     */
    private static void assertClearsTask(Intent login) {
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** A call answered 401 refreshes the token and is sent again. */
    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        signInBySms("13911110005");
        // Tokens expire but remain refreshable, so the submit's first call receives a 401.
        server.expireTokens(false);
        submitInvitationCode();
        assertEquals(MainActivity2.class.getName(), screen(next()));
        // both calls of the screen went through with the refreshed token
        assertTrue(server.dump("users").contains("赵六"));
    }

    /** The home tab's parallel calls all answered 401 each refresh with the same refresh token; the user stays signed in. */
    @Test
    public void parallel401sStaySignedIn() {
        signIn("13800000001");
        server.expireTokens(false);
        RecyclerView ads = openMain().findViewById(R.id.recyclerView);
        // Two ads loaded means the home calls succeeded after the refresh.
        waitFor(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() == 2);
        // Drains queued main-thread work so that a late redirect to login would already have been
        // started before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sp.isLogin() && sp.isTokenValid());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A token error from TokenInterceptor: the refresh token is refused too, so the app goes back to login. */
    @Test
    public void unrefreshableTokenLeadsToLogin() {
        signInBySms("13911110006");
        // The refresh is refused as well, so the 401 cannot be recovered.
        server.expireTokens(true);
        RecommendationCodeActivity screen = submitInvitationCode();
        Intent login = next(LoginActivity.class);
        assertClearsTask(login);
        assertTrue(screen.isFinishing());
        assertFalse(sp.isLogin());
        // The nickname is missing from the server, which shows the submit was never retried.
        assertFalse(server.dump("users").contains("赵六"));
    }

    /** Token refresh from CactusInit: every 30 minutes the main screen's timer logs chat in and refreshes the token. */
    @Test
    public void mainScreenKeepsChatAndTokenFresh() {
        signIn("13800000001");
        openMain();
        // Chat is logged out first so that the timer tick has to log it back in.
        EMClient.getInstance().logout(false, null);
        String token = sp.getToken();
        // Marks the stored token as expired so that the next tick refreshes it.
        sp.setTokenTime(1);
        server.expireTokens(false);
        // Advancing the main looper by 30 minutes fires the main screen's timer once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitFor(() -> !token.equals(sp.getToken()) && sp.isTokenValid());
        assertEquals("car1001", EMClient.getInstance().getCurrentUser());

        // Both tokens are now marked expired, so this tick cannot refresh and ends at login.
        sp.setTokenTime(1);
        sp.setRefreshTokenTime(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertClearsTask(next(LoginActivity.class));
        assertFalse(sp.isLogin());
    }

    /** The chat account logged in on another device. */
    @Test
    public void kickedOutWhenChatLogsInElsewhere() {
        signIn("13800000001");
        MainActivity2 main = openMain();
        // Reports the main screen as the top task so the kick-out handling finds it in the running
        // tasks.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));

        // Idling afterwards lets the disconnect listener post the dialog to the main thread.
        EMClient.getInstance().deliverDisconnected(206);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof EMOtherLoginPointDialog && dialog.isShowing());
        // The session is already cleared before the user confirms the dialog.
        assertFalse(sp.isLogin());
        dialog.findViewById(R.id.tv_define).performClick();
        assertClearsTask(next(LoginActivity.class));
        assertTrue(main.isFinishing());
    }

    /** The keep-alive tracks when the app goes to the background and comes back. */
    @Test
    public void backgroundIsTracked() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // setup has resumed the activity, so the app starts out in the foreground.
        assertFalse(CactusInit.mIsBackground);
        login.pause().stop();
        assertTrue(CactusInit.mIsBackground);
        login.start().resume();
        assertFalse(CactusInit.mIsBackground);
        login.pause().stop().destroy();
    }
}
