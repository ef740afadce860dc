package com.belnoro.overseas.obd;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the stored settings.
 */
public class OBDApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
