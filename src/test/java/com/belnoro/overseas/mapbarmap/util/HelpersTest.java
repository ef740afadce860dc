/*
 * Robolectric tests for three small helpers. The first is the server error tables, which turn a
 * code into a string resource. The second is IntentWrapper: how it starts activities and what it
 * does when a start fails. The third is the typed preference entries kept in shared preferences.
 */
package com.belnoro.overseas.mapbarmap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.preferences.PreferencesConfig;
import com.belnoro.overseas.obd.view.UserCenterError_server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void serverErrorsMapEachCodeAndFallBackToTheGroupDefault() {
        // Code 1002 has its own message in the login group, while a code the group does not map,
        // such as 42, falls back to the group's general failure string.
        assertEquals(R.string.event_userlogin_fail_account_password_wrong,
                UserCenterError_server.LOGINING_ERROR.getString(1002));
        assertEquals(R.string.event_userlogin_fail, UserCenterError_server.LOGINING_ERROR.getString(42));
        assertEquals(R.string.event_useractivate_fail_verify, UserCenterError_server.ACTIVATE_ERROR.getString(1001));
        // In the activation group the same code 1002 gets the group default, so codes are looked
        // up per group.
        assertEquals(R.string.event_useractivate_fail, UserCenterError_server.ACTIVATE_ERROR.getString(1002));
    }

    @Test
    public void dialStartsWithItsNumberAndAFailedStartToasts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dial type puts the number in a tel: URI on an ACTION_DIAL intent.
        new IntentWrapper(activity).generateIntent(IntentWrapper.TYPE_ACTION_DIAL, "10086").tryStartActivity();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:10086", started.getDataString());

        // With activity checking on, Robolectric throws for an intent that no activity resolves,
        // so this start fails and IntentWrapper toasts the intent's string form.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new IntentWrapper(activity).generateIntent(IntentWrapper.TYPE_ACTION_VIEW, "geo:0,0").tryStartActivity();
        assertTrue(ShadowToast.showedToast("无法打开系统界面：" + new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0"))));
    }

    @Test
    public void aFailedStartForResultCallsTheListenerInsteadOfTheToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A one-element array lets the anonymous listener set a flag that the test then reads.
        final boolean[] called = {false};
        Intent intent = new Intent("no.such.ACTION");
        new IntentWrapper(activity, intent, 7)
                .setExceptionListener(new IntentWrapper.OnExceptionListener() {
                    @Override
                    public void onException() {
                        called[0] = true;
                    }
                })
                .tryStartActivityForResult();
        assertTrue(called[0]);
        assertFalse(ShadowToast.showedToast("无法打开系统界面：" + intent));
    }

    @Test
    public void preferencesReadBackWhatWasWrittenAndDefaultWhenMissing() {
        // The defaults hold only because Robolectric starts each test with empty shared
        // preferences.
        assertEquals(0, PreferencesConfig.DASH_COUNT.get());
        assertTrue(PreferencesConfig.IS_SHOW_GPS_DIALOG.get());
        PreferencesConfig.DASH_COUNT.set(4);
        PreferencesConfig.IS_SHOW_GPS_DIALOG.set(false);
        assertEquals(4, PreferencesConfig.DASH_COUNT.get());
        assertFalse(PreferencesConfig.IS_SHOW_GPS_DIALOG.get());
        // The entry is stored under its own name as a plain int, as the raw read with key
        // DASH_COUNT shows.
        assertEquals(4, InitPreferenceUtil.readSharedInt32(RuntimeEnvironment.getApplication(), "DASH_COUNT", 0));
    }
}
