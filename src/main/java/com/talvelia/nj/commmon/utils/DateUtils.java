/*
 * Formats in the device's default time zone, with a new formatter per call because
 * SimpleDateFormat isn't thread-safe.
 */
package com.talvelia.nj.commmon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The day of the given time, e.g. 2024-05-16. */
    public static String getStringDateShort(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
