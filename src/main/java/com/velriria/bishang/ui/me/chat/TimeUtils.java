/*
 * Formats epoch milliseconds with the given format; DATE_FORMAT_DATE gives year-month-day in the
 * device's default locale and time zone.
 */
package com.velriria.bishang.ui.me.chat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for the conversation list.
 */
public final class TimeUtils {

    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private TimeUtils() {
    }

    public static String getTime(long timeInMillis, DateFormat dateFormat) {
        return dateFormat.format(new Date(timeInMillis));
    }
}
