/*
 * Picks a date pattern by comparing the message's calendar day with today and yesterday in the
 * default time zone and locale.
 */
package com.dordatec.chatlib.utils;

import android.content.Context;

import com.dordatec.chatlib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of chat messages.
 */
public class DateUtils {

    /**
     * "14:05" today, "昨天 14:05" yesterday, "06-30 14:05" earlier this year, else
     * "2020-06-30 14:05".
     */
    public static String getTimestampString(Context context, Date date) {
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Starts as now and is moved back one day below, so the year test afterwards compares
        // against yesterday's year.
        Calendar day = Calendar.getInstance();
        String pattern;
        if (isSameDay(then, day)) {
            pattern = "HH:mm";
        } else {
            day.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(then, day)) {
                // The yesterday label is wrapped in quotes, so SimpleDateFormat prints its
                // characters as text and does not read them as pattern letters.
                pattern = "'" + context.getString(R.string.chat_yesterday) + "' HH:mm";
            } else if (then.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
                pattern = "MM-dd HH:mm";
            } else {
                pattern = "yyyy-MM-dd HH:mm";
            }
        }
        // A new formatter is made on each call, in the default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Two calendars are on the same day when both year and day of year match.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
