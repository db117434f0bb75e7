/*
 * Returns fixed date pattern strings, so callers that format dates share the same layouts.
 */
package com.dordatec.car.utils;

/**
 * Date patterns for TimeUtils.millis2String.
 */
public class DateFormatUtils {

    /**
     * e.g. 2021-06-30
     */
    public static String getDateFormat3() {
        return "yyyy-MM-dd";
    }

    /**
     * e.g. 2021-06-30 14:05
     */
    public static String getDateFormat6() {
        return "yyyy-MM-dd HH:mm";
    }
}
