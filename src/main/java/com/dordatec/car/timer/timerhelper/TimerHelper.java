/*
 * Counts up without end by reposting a Runnable on a main-thread Handler once a second until
 * stopTimer removes it. startTimer restarts the count from 0.
 */
package com.dordatec.car.timer.timerhelper;

import android.content.Context;
import android.os.Handler;

import com.dordatec.car.timer.OnTimerCallBack;

/**
 * Counts seconds up from 0 on the main thread; the callback gets the seconds elapsed every
 * second.
 */
public class TimerHelper {

    private final Handler handler;
    private OnTimerCallBack onTimerCallBack;
    private long time;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time++;
            // Reposts every time, with no limit. The first callback gets 1, one second after
            // start, then 2, 3 and so on.
            handler.postDelayed(this, 1000);
            if (onTimerCallBack != null) {
                onTimerCallBack.onCallBack(time);
            }
        }
    };

    public TimerHelper(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setOnTimerTaskCallBack(OnTimerCallBack onTimerCallBack) {
        this.onTimerCallBack = onTimerCallBack;
    }

    public void startTimer() {
        // Cancels a running chain before the reset, so a restart never runs two ticks per second.
        handler.removeCallbacks(tick);
        time = 0;
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    /**
     * Seconds counted so far.
     */
    public long getTime() {
        return time;
    }
}
