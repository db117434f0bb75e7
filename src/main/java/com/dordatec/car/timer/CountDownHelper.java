/*
 * Runs a one-minute countdown by reposting a Runnable on a main-thread Handler once a second.
 * startTimer resets and restarts it, and stopTimer cancels the pending tick.
 */
package com.dordatec.car.timer;

import android.content.Context;
import android.os.Handler;

/**
 * 60-second countdown on the main thread: the callback gets 60 at start and then every second
 * the seconds left, ending with 0.
 */
public class CountDownHelper {

    private static final long TOTAL_SECONDS = 60;

    private final Handler handler;
    private OnTimerCallBack onTimerCallBack;
    private long time;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time--;
            // Stops reposting at 0, so the last value the callback sees is 0, sixty seconds after
            // start.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
            if (onTimerCallBack != null) {
                onTimerCallBack.onCallBack(time);
            }
        }
    };

    public CountDownHelper(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setOnTimerTaskCallBack(OnTimerCallBack onTimerCallBack) {
        this.onTimerCallBack = onTimerCallBack;
    }

    public void startTimer() {
        // Removes any pending tick first, so calling startTimer twice does not run two chains at
        // once.
        handler.removeCallbacks(tick);
        time = TOTAL_SECONDS;
        if (onTimerCallBack != null) {
            onTimerCallBack.onCallBack(time);
        }
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }
}
