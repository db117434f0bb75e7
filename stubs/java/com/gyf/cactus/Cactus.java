// Stand-in for the Cactus keep-alive library. It runs no service and shows no notification (the
// notification settings are accepted and unused); it tells the registered callbacks when the app
// goes to the background (last started activity stopped) or comes back. Activities already started
// when register() is called count too.
package com.gyf.cactus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.cactus.callback.CactusBackgroundCallback;
import com.gyf.cactus.callback.CactusCallback;

import java.util.ArrayList;
import java.util.List;

public class Cactus {
    private static final Cactus INSTANCE = new Cactus();
    private final List<CactusCallback> callbacks = new ArrayList<>();
    private final List<CactusBackgroundCallback> backgroundCallbacks = new ArrayList<>();
    private Application registered;
    private int started;

    public static Cactus getInstance() {
        return INSTANCE;
    }

    public Cactus setChannelId(String channelId) {
        return this;
    }

    public Cactus setChannelName(String channelName) {
        return this;
    }

    public Cactus setTitle(String title) {
        return this;
    }

    public Cactus setSmallIcon(int smallIcon) {
        return this;
    }

    public Cactus setContent(String content) {
        return this;
    }

    public Cactus hideNotification(boolean hide) {
        return this;
    }

    public Cactus hideNotificationAfterO(boolean hide) {
        return this;
    }

    /**
     * The interval is ignored, and so is the debug flag below, because this stub plays no silent
     * music loop and logs nothing, unlike the library, which keeps the app alive with a foreground
     * service.
     */
    public Cactus setMusicInterval(long interval) {
        return this;
    }

    public Cactus isDebug(boolean debug) {
        return this;
    }

    public Cactus addCallback(CactusCallback callback) {
        callbacks.add(callback);
        return this;
    }

    public Cactus addBackgroundCallback(CactusBackgroundCallback callback) {
        backgroundCallbacks.add(callback);
        return this;
    }

    public void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (registered == application) {
            return;
        }
        registered = application;
        started = 0;
        for (Activity activity : ActivityUtils.getActivityList()) {
            if (activity instanceof LifecycleOwner && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                started++;
            }
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    background(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    background(true);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Each callback gets doWork once per new registration and always with 1, and onStop is
        // never called. The library calls doWork as its keep-alive service starts working, which
        // this stub never does.
        for (CactusCallback callback : callbacks) {
            callback.doWork(1);
        }
    }

    private void background(boolean isBackground) {
        for (CactusBackgroundCallback callback : backgroundCallbacks) {
            callback.onBackground(isBackground);
        }
    }
}
