package com.belnoro.overseas.obd.util;

import java.util.Locale;

public class TimeFormatUtil {

    /** A duration in milliseconds as hours and minutes: 3,725,000 gives "01:02". */
    public static String formatHHmm(long millis) {
        long minutes = millis / 60000;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
