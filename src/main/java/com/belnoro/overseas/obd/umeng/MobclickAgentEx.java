package com.belnoro.overseas.obd.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends the app's usage events to the analytics SDK.
 */
public class MobclickAgentEx {

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
