package com.dordatec.car.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.R;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.utils.FileUtil;
import com.dordatec.chatlib.login.EMLogin;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Maps, media and notifications: the app's init, a seeded user signed in as the login screen does
 * it (REST session and chat account), screens opened with the intents the app builds. A tall
 * screen so every row of a list is laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class MediaTestBase extends LoginFlowBase {
    /**
     * The seeded customer's phone; SERVICE_HX is the chat id of the customer service account.
     */
    protected static final String CUSTOMER = "13800000001";
    protected static final String SERVICE_HX = "car1003";

    @Before
    public void initApp() {
        // a device with its shared storage in place (else the app's download folders resolve to "/")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CCarApplication.init();
        FileUtil.initFileConfig();                          // the splash does both once it may
    }

    /** A plain screen to start others from. */
    protected Activity host() {
        // A bare activity that is set up, so its started intents can be read through its shadow.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Signs in (REST and chat). */
    protected UserBean signInChat(String phone) {
        UserBean user = signIn(phone);
        // The chat login uses the chat username that the REST sign-in returned.
        EMLogin.loginEm(null, user.getEasemobUsername(), null);
        return user;
    }

    /**
     * Kept so closeMain can tear the main screen down after each test.
     */
    protected ActivityController<MainActivity2> mainController;

    @After
    public void closeMain() {
        // Null when the test never opened the main screen.
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    /** Signs in and opens the main screen on the find/chat tab (the main screen starts the chat listeners). */
    protected MainActivity2 main(String phone) {
        signInChat(phone);
        // The app builds the intent with tab index 1, and the controller is built from that intent
        // so the screen gets the app's extras.
        MainActivity2.startMainActivityWithFlagIndex(host(), 1);
        mainController = Robolectric.buildActivity(MainActivity2.class, next(MainActivity2.class)).setup();
        return mainController.get();
    }

    /** The customer's chat with customer service, opened as the app opens it. */
    protected ChatActivity chatWithService() {
        main(CUSTOMER);
        // "1003" matches the user_id that fromService attaches, so incoming messages land in this
        // chat.
        ChatActivity.startChatActivity(host(), "", SERVICE_HX, "客服小王", "", "1003", 0, "", "");
        return open(next(ChatActivity.class));
    }

    /** Clicks the entry of the chat's "more" panel that shows this label. */
    protected static void more(ChatActivity chat, int label) {
        // The panel must be open before its grid holds entries.
        click(chat, R.id.iv_chat_more);
        GridView grid = chat.findViewById(R.id.gv_chat_more);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Entries are matched by their shown label, not by position.
            View item = adapter.getView(i, null, grid);
            if (chat.getString(label).equals(((TextView) item.findViewById(R.id.iv_choice_name)).getText().toString())) {
                item.findViewById(R.id.ll_choice_file).performClick();
                return;
            }
        }
        // No entry with that label fails the test.
        throw new AssertionError("no entry " + chat.getString(label));
    }

    /** The message bubble at position of the chat list (waits for it). */
    protected static View bubble(ChatActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.rv_chat);
        // The row exists only after the delivery has been handled.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_msg_content);
    }

    /** A message from customer service arrives (its name and avatar ride along, as the app sends them). */
    protected static EMMessage fromService(EMMessage.Type type, EMMessageBody body) {
        return from(SERVICE_HX, "1003", "客服小王", type, body);
    }

    /** A message from that account arrives. */
    protected static EMMessage from(String hx, String userId, String name, EMMessage.Type type, EMMessageBody body) {
        EMMessage message = EMMessage.createReceiveMessage(type);
        message.addBody(body);
        message.setFrom(hx);
        // The sender name, user id, nick and avatar attributes the app reads from each message;
        // the avatar is empty.
        message.setAttribute("name", name);
        message.setAttribute("user_id", userId);
        message.setAttribute("unick", hx);
        message.setAttribute("img", "");
        // Runs the chat listeners as if the message had arrived.
        EMClient.getInstance().chatManager().deliverIncoming(message);
        return message;
    }

    /** The device knows where it is, and the app may ask. */
    protected void deviceAt(double latitude, double longitude) {
        // Both accuracies are granted, so the app may read the location either way.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // The provider is enabled as well as holding a last fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen started for a result by from, with the result it sent back delivered to from. */
    protected static void returnResult(Activity from, Activity screen) {
        // The intent started for a result is needed so receiveResult can match it to its request.
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
