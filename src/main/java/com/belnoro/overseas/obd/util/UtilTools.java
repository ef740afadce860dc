/*
 * Holds small static helpers: saving a stored flag, clamping a speed reading, and starting an
 * activity through IntentWrapper.
 */
package com.belnoro.overseas.obd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belnoro.overseas.mapbarmap.util.InitPreferenceUtil;
import com.belnoro.overseas.mapbarmap.util.IntentWrapper;

public class UtilTools {

    public static void saveParaToBoolean(Context context, String key, boolean value) {
        InitPreferenceUtil.saveSharedBoolean(context, key, value);
    }

    /** The speed to show: a negative reading from the adapter shows as 0. */
    public static int getCheckSpeed(int speed) {
        // -5 gives 0; 42 stays 42.
        return Math.max(speed, 0);
    }

    public static void startNextActivity(Intent intent, Activity activity) {
        // The start goes through IntentWrapper's tryStartActivity instead of being called on the
        // activity directly.
        new IntentWrapper(activity, intent).tryStartActivity();
    }
}
