package com.dordatec.chatlib.init;

import android.app.Application;

import com.dordatec.chatlib.push.oppo.OppoRegister;
import com.dordatec.chatlib.push.xiaomi.MiRegister;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * Starts the chat library: the chat SDK, and the Xiaomi and OPPO push channels whose tokens the
 * SDK uses for offline messages.
 */
public class ChatInit {

    /**
     * @param isLogin whether the app has a logged-in user; only then does the SDK log the last
     *                chat account back in by itself
     */
    public static void init(Application application, boolean isDebug, boolean isLogin) {
        EMOptions options = new EMOptions();
        // Auto-login only with a logged-in app user, so a logged-out app does not bring back the
        // last chat account.
        options.setAutoLogin(isLogin);
        EMClient.getInstance().init(application, options);
        MiRegister.init(application);
        // isDebug reaches only this push channel.
        OppoRegister.init(application, isDebug);
        OppoRegister.register(application);
    }
}
