package com.dordatec.car.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.R;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.app.CactusInit;
import com.dordatec.car.bean.UserBean;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.chatlib.login.EMLogin;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Chat screens: the app's init, a seeded user signed in as the login screen does it (REST session and
 * chat account), the main screen opened as the login opens it. What the other side sends comes through
 * the chat stand-in's delivery calls. A tall screen so every row of a list is laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class ChatTestBase extends LoginFlowBase {
    /**
     * Phone numbers of seeded accounts. The tests rely on CUSTOMER being user 1001 (chat id
     * car1001).
     */
    protected static final String CUSTOMER = "13800000001";
    protected static final String SERVICE = "13800000003";

    /**
     * Set by main() and torn down in closeMain, so no main screen outlives its test.
     */
    protected ActivityController<MainActivity2> mainController;

    @Before
    public void initApp() {
        // the call receiver keeps its retry handler, and the chat stand-in its call, across tests
        ReflectionHelpers.setStaticField(VoiceCallReceiver.class, "voiceHandler", null);
        // A call left open by an earlier test would otherwise still count as the current one.
        if (EMClient.getInstance().callManager().getCurrentCallSession() != null) {
            EMClient.getInstance().callManager().deliverCallState(CallState.DISCONNECTED, CallError.ERROR_NONE);
        }
        // Static, so it keeps whatever an earlier test left. Each test starts with the app in the
        // foreground.
        CactusInit.mIsBackground = false;
        // The app's init runs once per test, after the static resets above.
        CCarApplication.init();
        // the chats' drafts are kept in their own preferences
        SPUtils.getInstance("chat_draft").clear();
    }

    @After
    public void closeMain() {
        // Null when the test never opened the main screen.
        if (mainController != null) {
            // Goes through pause and stop before destroy, the order a real close follows, so each
            // teardown callback runs.
            mainController.pause().stop().destroy();
        }
    }

    /** Signs in (REST and chat) and opens the main screen on that tab. */
    protected MainActivity2 main(String phone, int tab) {
        UserBean user = signIn(phone);
        // Uses the chat name returned by the REST sign-in, so it has to come after signIn.
        EMLogin.loginEm(null, user.getEasemobUsername(), null);
        // A bare host activity only to start from. The intent it starts is taken back with next().
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity2.startMainActivityWithFlagIndex(from, tab);
        // Built from the intent the app itself started, so the tab extra arrives as in the real
        // flow.
        mainController = Robolectric.buildActivity(MainActivity2.class, next(MainActivity2.class)).setup();
        return mainController.get();
    }

    /** A message from another account arrives, and the user opens that chat from the chat tab. */
    protected ChatActivity openChat(String phone, String fromHx, String fromUserId, String fromName, String text) {
        // Received before the main screen opens, so the chat list already holds this conversation
        // at row 0.
        receive(fromHx, fromUserId, fromName, text);
        // Tab 1 is the chat tab.
        RecyclerView list = main(phone, 1).findViewById(R.id.rv_chat);
        // the swipe list wraps each row: the row's own view takes the click
        row(list, 0).findViewById(R.id.rl_chat).performClick();
        return open(next(ChatActivity.class));
    }

    /** A text message from another account arrives. */
    protected static EMMessage receive(String fromHx, String fromUserId, String fromName, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(fromHx);
        message.addBody(new EMTextMessageBody(text));
        // The sender's name, id and picture are attributes the app reads from each message.
        message.setAttribute("name", fromName);
        message.setAttribute("user_id", fromUserId);
        message.setAttribute("unick", fromHx);
        message.setAttribute("img", "");
        // Delivered as an incoming message, so the app's listeners and conversation list update as
        // on a real arrival.
        EMClient.getInstance().chatManager().deliverIncoming(message);
        return message;
    }

    protected static EMConversation conversation(String hx) {
        // Null when no message with that account has been received or sent.
        return EMClient.getInstance().chatManager().getAllConversations().get(hx);
    }

    /** A view of the row at position once the list shows it. */
    protected static View row(RecyclerView rv, int position) {
        // A holder exists only once its row is laid out, so the lookup below is made after the
        // wait.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows of data (an empty list shows one row: its empty view). */
    protected static int rows(RecyclerView list) {
        // A SwipeRecyclerView wraps the real adapter, and the wrapper would fail the cast below.
        RecyclerView.Adapter<?> adapter = list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        // Counts data items, not adapter positions, so a list showing only its empty view counts
        // 0.
        return ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static RecyclerView messages(ChatActivity chat) {
        return chat.findViewById(R.id.rv_chat);
    }

    protected static String body(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /** Clicks an item of the input bar's emoji or more panel. */
    protected static void clickPanelItem(ChatActivity chat, int gridId, int position) {
        GridView grid = chat.findViewById(gridId);
        // Builds the item's view straight from the adapter, so the position need not be laid out
        // in the grid.
        grid.getAdapter().getView(position, null, grid).performClick();
        idle();
    }

    protected static void idle() {
        // Runs everything posted to the main thread, so a click's effects are in place before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the dialog on top. */
    protected static void clickInDialog(int id) {
        // Only the latest dialog is found, so this must follow the dialog's opening.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }
}
