/* Stand-in for the maker's log library: hands on to android.util.Log. */
package com.mapbar.android.log;

public class Log {
    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
