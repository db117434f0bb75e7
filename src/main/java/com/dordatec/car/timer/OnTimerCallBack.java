package com.dordatec.car.timer;

/**
 * Called once a second with the timer's value in seconds.
 */
public interface OnTimerCallBack {
    /**
     * Runs on the main thread; the value counts down or up depending on the helper.
     */
    void onCallBack(long time);
}
