/*
 * Robolectric smoke test of startup. MainActivity opens on HomePage and the dashboard button
 * pushes DashboardPage2. A reading fed through the Manager then shows in the speed, rpm and
 * voltage views once the main looper has run.
 */
package com.belnoro.overseas.obd.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.view.DashboardPage2;
import com.belnoro.overseas.obd.view.HomePage;
import com.mapbar.obd.Manager;
import com.mapbar.obd.RealTimeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Destroyed after each test so that no activity outlives it.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void startsOnHomeAndDashboardShowsReading() {
        MainActivity activity = controller.setup().get();
        assertTrue(activity.getCurrentPageObj().getPage() instanceof HomePage);

        activity.findViewById(R.id.btn_dashboard).performClick();
        assertTrue(activity.getCurrentPageObj().getPage() instanceof DashboardPage2);

        RealTimeData data = new RealTimeData();
        data.speed = 60;
        data.rpm = 2500;
        data.voltage = 12.5f;
        Manager.getInstance().setRealTimeData(data);
        // The reading only reaches the views after the main looper has run, so the views are read
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        // Speed is padded to three digits, so 60 shows as 060. The rpm gets a trailing space and
        // the voltage a V suffix.
        assertEquals("060", ((TextView) activity.findViewById(R.id.tve_speed)).getText().toString());
        assertEquals("2500 ", ((TextView) activity.findViewById(R.id.tve_rpm)).getText().toString());
        assertEquals("12.5V", ((TextView) activity.findViewById(R.id.tv_voltage)).getText().toString());
    }
}
