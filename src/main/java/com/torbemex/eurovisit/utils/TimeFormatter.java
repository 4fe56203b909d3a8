/*
 * Formats epoch milliseconds in the default locale's date-time style and computes the default time
 * zone's offset.
 */
package com.torbemex.eurovisit.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatter {
    private static final DateFormat fullDateFormat = SimpleDateFormat.getDateTimeInstance();

    public static String millisToFullDate(long millis) {
        return fullDateFormat.format(new Date(millis));
    }

    /**
     * Adds the raw offset and the DST amount, in milliseconds: 3,600,000 + 3,600,000 = 7,200,000
     * for a zone at UTC+1 with a one-hour shift.
     */
    public static long getTimeOffset() {
        return TimeZone.getDefault().getRawOffset() + TimeZone.getDefault().getDSTSavings();
    }
}
