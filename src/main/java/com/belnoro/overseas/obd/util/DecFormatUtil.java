package com.belnoro.overseas.obd.util;

import java.util.Locale;

public class DecFormatUtil {

    /** One decimal, with a point whatever the locale: 12.345 gives "12.3". */
    public static String format2dot1(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
