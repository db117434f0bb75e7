/*
 * Formats a duration in seconds as mm:ss, or as hh:mm:ss once it reaches an hour, reusing one
 * static StringBuilder that is emptied on each call.
 */
package com.dorrolix.wlmedia.util;

public class WlTimeUtil {
    static StringBuilder sb = new StringBuilder();

    public static String secdsToDateFormat(double secds)
    {
        // Negative input becomes 0. For 3725.5 the parts are 1, 2 and 5, giving 01:02:05; for 65
        // the hour is dropped, giving 01:05.
        secds = secds < 0 ? 0 : secds;
        if(sb.length() > 0)
        {
            sb.delete(0, sb.length());
        }
        long hour = (long) (secds / 3600);
        long minute = (long) (secds % 3600 / 60);
        long second = (long) (secds % 60);
        if(hour > 0) {
            sb.append(hour >= 10 ? hour : ("0" + hour));
            sb.append(":");
        }
        sb.append(minute >= 10 ? minute : ("0" + minute));
        sb.append(":");
        sb.append(second >= 10 ? second : ("0" + second));
        return sb.toString();
    }
}
