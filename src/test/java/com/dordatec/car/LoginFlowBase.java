package com.dordatec.car;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dordatec.car.app.CactusInit;
import com.dordatec.car.bean.LoginParent;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.http.retrofit.ApiService;
import com.dordatec.car.http.retrofit.HttpExecutor;
import com.dordatec.car.mvp.presenter.FindCarPresenter;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.gyf.cactus.Cactus;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the start and login tests: a clean stored state (the app keeps it in static singletons), the
 * screens opened as Android would with their intents and closed after the test, and a session
 * signed in on the server stand-in the way the login screen stores it.
 */
public abstract class LoginFlowBase extends AppTestBase {

    /**
     * Robolectric makes a new application for each test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every screen made through build, in creation order, so closeScreens can close each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * The state a fresh process starts with. The app's statics outlive each test's application:
     * preferences bound to the first one, listeners and subscribers of earlier screens, flags.
     */
    @Before
    public void clearStoredState() {
        // SPUtils keeps one instance per file in a static map. Clearing each instance empties what
        // earlier tests stored; the loop works on a copy of the values.
        Map<String, SPUtils> prefs = ReflectionHelpers.getStaticField(SPUtils.class, "SP_UTILS_MAP");
        for (SPUtils sp : new ArrayList<>(prefs.values())) {
            sp.clear();
        }
        SharedPUtils.getInstance().clearSP();
        // Signs out without unbinding the device token and without a callback.
        EMClient.getInstance().logout(false, null);
        // These listener lists outlive the application, and screens from earlier tests left their
        // listeners in them.
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance(), "connectionListeners").clear();
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance().chatManager(), "listeners").clear();
        ReflectionHelpers.<List<?>>getField(EMClient.getInstance().callManager(), "listeners").clear();
        // With no default instance, the next EventBus.getDefault() makes a fresh bus with no
        // subscribers.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // CCarApplication.init adds its keep-alive callbacks again for each test's application
        ReflectionHelpers.<List<?>>getField(Cactus.getInstance(), "callbacks").clear();
        ReflectionHelpers.<List<?>>getField(Cactus.getInstance(), "backgroundCallbacks").clear();
        // Static flags set by earlier tests go back to their starting values.
        CactusInit.mIsBackground = false;
        CactusInit.isOtherLogin = false;
        FindCarPresenter.mCustomerRemarkBeanList = null;
        // a click whose debouncing reset was still queued when the last test ended
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : controllers) {
            try {
                // Each screen goes through pause, stop and destroy so that its listeners and
                // timers do not reach the next test.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
    }

    /** The screen of the intent, created as Android would and closed after the test. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> build(Intent intent) {
        try {
            // The screen class comes from the intent's component, so the intent must name its
            // screen explicitly.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            // Recorded even if the screen is never set up, so closeScreens still tries to close
            // it.
            controllers.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(Intent intent) {
        // setup runs create, start, postCreate, resume and visible.
        return this.<T>build(intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(app, cls));
    }

    /** The next screen the app started (waits for it). */
    protected Intent next() {
        // peek waits without taking the intent off the queue; get then takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next start of that screen, skipping others the app started before it (waits for it). */
    protected Intent next(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Takes started intents off the queue one by one until the wanted screen appears.
            // Intents for other screens are dropped, so a later next() will not see them.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = screen(i).equals(cls.getName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // ButterKnife's click debouncing resets on the next main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static ApiService api() {
        return HttpExecutor.getInstance().geApiService();
    }

    /** Signs a seeded account in with its password (the app's init must have run). */
    protected UserBean signIn(String phone) {
        // phone goes into the JSON unescaped, so it must be plain digits. Every seeded account is
        // expected to have the password 123456.
        return store(api().pwdlogin(body("{\"phone\":\"" + phone + "\",\"password\":\"123456\"}")).blockingFirst());
    }

    /** Signs in by SMS code, which opens a new account for an unknown phone. */
    protected UserBean signInBySms(String phone) {
        // sendCode must come first: lastSmsCode reads back the code the server recorded for that
        // phone.
        api().sendCode(phone, "1").blockingFirst();
        String json = "{\"phone\":\"" + phone + "\",\"verificationCode\":\"" + server.lastSmsCode(phone) + "\"}";
        return store(api().login(body(json)).blockingFirst());
    }

    private static okhttp3.RequestBody body(String json) {
        return HttpExecutor.getInstance().getRequestBody(json);
    }

    private static UserBean store(Response<LoginParent> response) {
        // A failed login has no body, so parent is null and the lines below fail the test.
        LoginParent parent = response.body();
        SharedPUtils sp = SharedPUtils.getInstance();
        // The token is stored before the getUserInfo request below is made.
        sp.setToken(response.headers().get("Authorization"));
        sp.setTokenTime(parent.getTokenExpireTime());
        sp.setRefreshToken(parent.getRefreshToken());
        sp.setRefreshTokenTime(parent.getRefreshTokenExpireTime());
        // blockingFirst waits on this thread for the answer, so no looper idling is needed.
        UserBean user = api().getUserInfo().blockingFirst().getData();
        sp.setUserBean(user);
        return user;
    }
}
