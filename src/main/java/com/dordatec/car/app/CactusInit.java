/*
 * Keeps the app alive in the background and manages the chat connection and token refresh for a
 * logged-in user. init registers the Cactus keep-alive service and tracks foreground/background
 * state. startDo, called later, starts a repeating 30-minute check that logs back into chat and
 * refreshes an expired token, and registers the connection and message listeners. The static
 * isOtherLogin flag ties these parts together: a disconnect for a login on another device sets it,
 * clears stored user data and cancels the repeating check, and initHuanxin will not log in while
 * it is set. Incoming chat activity is turned into EMMsgEvent posts on EventBus, with a code for
 * each kind.
 */
package com.dordatec.car.app;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.cactus.Cactus;
import com.gyf.cactus.callback.CactusBackgroundCallback;
import com.gyf.cactus.callback.CactusCallback;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.dordatec.car.R;
import com.dordatec.car.bean.event.EventTokenError;
import com.dordatec.car.chat.EMConnectionEvent;
import com.dordatec.car.chat.EMMsgEvent;
import com.dordatec.car.chat.MstxNotification;
import com.dordatec.car.http.retrofit.TokenInterceptor;
import com.dordatec.car.impl.OnResultListener;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.utils.BadgeUtils;
import com.dordatec.car.utils.sp.SharedPUtils;
import com.dordatec.chatlib.cache.DownloadExecutor;
import com.dordatec.chatlib.login.EMLogin;
import com.dordatec.chatlib.utils.EMConversationUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CactusInit {
    private static Application mApplication;
    /**
     * Written by the background callback; true while the app is in the background.
     */
    public static boolean mIsBackground;

    public static void init(Application application, boolean isDebug) {
        mApplication = application;
        // The keep-alive notification is hidden on every maker except vivo, matched by a substring
        // test on the lowercased manufacturer name.
        String manufacturer = DeviceUtils.getManufacturer().toLowerCase();
        boolean isVivo = manufacturer.contains("vivo");
        try {
            Cactus.getInstance()
                    .setChannelId("com.dordatec.car.run_app")
                    .setChannelName(application.getString(R.string.app_run_notification))
                    .setTitle(application.getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContent(application.getString(R.string.app_name) + application.getString(R.string.app_running))
                    .hideNotification(!isVivo)
                    .hideNotificationAfterO(!isVivo)
                    .setMusicInterval(3)
                    .isDebug(isDebug)
                    .addCallback(new CactusCallback() {
                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void doWork(int type) {

                        }
                    })
                    .addBackgroundCallback(new CactusBackgroundCallback() {
                        @Override
                        public void onBackground(boolean isBackground) {
                            mIsBackground = isBackground;
                            LogUtils.d("保活 是否进入后台 = " + isBackground);
                            // On entering the background, the unread chat count is computed and
                            // shown as the launcher badge, so the icon reflects messages that
                            // arrive while the app is hidden.
                            if (mIsBackground) {
                                BadgeUtils.getUnreadChatMsgCountByReceive(new OnResultListener<Integer>() {
                                    @Override
                                    public void onResult(Integer integer) {
                                        MainActivity2.showDesktopBadger(mApplication, integer);
                                    }
                                });
                            }
                        }
                    }).register(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final int WHAT = 1000;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so the chat re-login and the token check run every 30
     * minutes.
     */
    private static final long TIME = 30 * 60 * 1000;
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class. Only the
     * WHAT message is acted on, and it runs the chat login before the token check.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT) {
                initHuanxin();
                initToken();
            }
        }
    };

    public static boolean isOtherLogin = false; //是否在其他设备上登录

    /**
     * The first check fires 30 minutes after the call, and the runnable then reposts itself every
     * 30 minutes. Each call starts another such chain. The removeCallbacksAndMessages call in the
     * disconnect handler cancels every chain, so startDo must be called again to resume after a
     * login elsewhere.
     */
    public static void startDo() {
        isOtherLogin = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(WHAT);
                handler.postDelayed(this, TIME);
            }
        }, TIME);
        EMClient.getInstance().addConnectionListener(emConnectionListener);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    private static void initHuanxin() {
        String username = SharedPUtils.getInstance().getUserBean().getEasemobUsername();
        boolean isLogin = SharedPUtils.getInstance().isLogin();
        // Login is attempted only when a chat username is stored and the user is logged in. It is
        // skipped after the account was logged in on another device, so the periodic check does
        // not take the session back.
        if (TextUtils.isEmpty(username) || !isLogin) {
            LogUtils.d("登陆环信 环信id为空且没有登陆过");
            return;
        }
        if (isOtherLogin) {
            LogUtils.d("登陆环信 已在其他设备上登陆  =========== ");
            return;
        }
        // On success the flag is cleared. Errors are ignored, and the next 30-minute tick tries
        // again.
        EMLogin.loginEm(null, username, new EMLogin.OnLoginCallBack() {
            @Override
            public void onSuccess() {
                isOtherLogin = false;
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public static void initToken() {
        boolean isLogin = SharedPUtils.getInstance().isLogin();
        // Nothing happens unless the user is logged in and the access token has expired. With a
        // valid refresh token, the refresh goes through TokenInterceptor; otherwise
        // EventTokenError is posted on EventBus.
        if (isLogin && !SharedPUtils.getInstance().isTokenValid()) {  //token已过期 发起刷新token请求
            boolean isRefreshTokenValid = SharedPUtils.getInstance().isRefreshTokenValid();
            if (isRefreshTokenValid) {
                TokenInterceptor.setRefreshToken(SharedPUtils.getInstance().getToken(), SharedPUtils.getInstance().getRefreshToken(), false);
            } else {
                EventBus.getDefault().post(new EventTokenError());
            }
        }
    }

    private static EMConnectionListener emConnectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            LogUtils.d("app", "环信连接 成功 ====== ");
            isOtherLogin = false;
        }

        @Override
        public void onDisconnected(int error) {
            LogUtils.d("app", "环信连接 errorCode = " + error);
            // Clears stored user data, informs subscribers through an EMConnectionEvent carrying
            // the code, and removes all pending handler work so the 30-minute re-login stops.
            // Every other disconnect code clears the flag.
            if (error == 206) {  //已在其他设备上登录
                isOtherLogin = true;
                SharedPUtils.getInstance().clearSP();
                EMConnectionEvent emConnectionEvent = new EMConnectionEvent();
                emConnectionEvent.setCode(error);
                EventBus.getDefault().post(emConnectionEvent);
                handler.removeCallbacksAndMessages(null);
            } else {
                isOtherLogin = false;
            }
        }
    };

    /**
     * Each callback that reacts posts an EMMsgEvent whose code tells subscribers the kind: 1 for
     * received, 2 for command, 3 for read, 5 for recalled.
     */
    private static EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Messages are cached and their files queued for download before the event is posted
            // and the notification shown.
            DownloadExecutor.messageReceivedCacheMsg(null, messages);
            DownloadExecutor.messageReceivedDownloadFile(null, messages);

            EMMsgEvent emMsgEvent = new EMMsgEvent();
            emMsgEvent.setCodeMsg(1);
            emMsgEvent.setList(messages);
            EventBus.getDefault().post(emMsgEvent);
            MstxNotification.showNotification(mApplication.getApplicationContext(), messages);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String msgId = message.getStringAttribute("msgId", "");
                // A command message names its target through the msgId attribute. The local
                // message is removed only if it exists and has the same sender as the command, so
                // a sender can remove only their own messages.
                if (!TextUtils.isEmpty(msgId)) {
                    EMMessage localMsgById = EMClient.getInstance().chatManager().getMessage(msgId);
                    if (localMsgById != null && TextUtils.equals(localMsgById.getFrom(), message.getFrom())) {
                        EMConversation allConversationById = EMConversationUtils.getLocalAllConversationById(localMsgById.conversationId());
                        if (allConversationById != null) {
                            allConversationById.removeMessage(msgId);
                        }
                    }
                }
            }
            EMMsgEvent emMsgEvent = new EMMsgEvent();
            emMsgEvent.setCodeMsg(2);
            emMsgEvent.setList(messages);
            EventBus.getDefault().post(emMsgEvent);
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            EMMsgEvent emMsgEvent = new EMMsgEvent();
            emMsgEvent.setCodeMsg(3);
            emMsgEvent.setList(messages);
            EventBus.getDefault().post(emMsgEvent);
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Each removal has its own try, so a failure on one message does not stop the
                // remaining removals or the event post.
                try {
                    EMConversation allConversationById = EMConversationUtils.getLocalAllConversationById(message.conversationId());
                    if (allConversationById != null) {
                        allConversationById.removeMessage(message.getMsgId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EMMsgEvent emMsgEvent = new EMMsgEvent();
            emMsgEvent.setCodeMsg(5);
            emMsgEvent.setList(messages);
            EventBus.getDefault().post(emMsgEvent);
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

}
