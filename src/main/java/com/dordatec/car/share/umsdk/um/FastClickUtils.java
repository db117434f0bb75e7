package com.dordatec.car.share.umsdk.um;

/**
 * Guards against double taps.
 */
public class FastClickUtils {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * True when at least a second has passed since the last call, i.e. the click may be handled.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean allowed = now - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // Updated even when the tap is refused, so taps less than a second apart keep being
        // refused.
        lastClickTime = now;
        return allowed;
    }
}
