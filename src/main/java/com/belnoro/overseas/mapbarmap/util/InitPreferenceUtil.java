/*
 * Typed read and write helpers for the app's private SharedPreferences file "init", fetching the
 * file again on every call. Each write uses commit(), so the value is persisted synchronously
 * before the call returns. Reads fall back to a caller-supplied default, or to "" for strings and
 * 0 for longs.
 */
package com.belnoro.overseas.mapbarmap.util;

import android.content.Context;
import android.content.SharedPreferences;

public class InitPreferenceUtil {

    public static SharedPreferences getInitSPFile(Context context) {
        return context.getSharedPreferences("init", Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key){
        return getInitSPFile(context).contains(key);
    }

    public static void saveSharedData(Context context, String key, String value) {
        getInitSPFile(context).edit().putString(key, value).commit();
    }

    public static String readSharedData(Context context, String key) {
        // A missing key yields an empty string rather than null.
        return readSharedData(context, key, "");
    }

    public static String readSharedData(Context context, String key, String defaultValue) {
        return getInitSPFile(context).getString(key, defaultValue);
    }

    public static boolean readSharedBoolean(Context context, String key, boolean value) {
        return getInitSPFile(context).getBoolean(key, value);
    }

    public static void saveSharedBoolean(Context context, String key, boolean value) {
        getInitSPFile(context).edit().putBoolean(key, value).commit();
    }

    public static void saveSharedLong(Context context, String key, long value) {
        getInitSPFile(context).edit().putLong(key, value).commit();
    }

    public static long readSharedLong(Context context, String key) {
        // A missing key reads as 0, so callers cannot tell an unset value from a stored 0.
        return getInitSPFile(context).getLong(key, 0);
    }

    public static int readSharedInt32(Context context, String key, int defaultValue) {
        return getInitSPFile(context).getInt(key, defaultValue);
    }

    public static void saveSharedInt32(Context context, String key, int value) {
        getInitSPFile(context).edit().putInt(key, value).commit();
    }

}
