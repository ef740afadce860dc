/*
 * Robolectric tests for the dashboard page: readings fed through the Manager, out-of-range
 * dialogs, the health-check result, stopping a trip, and the GPS prompt across rotations. setUp
 * puts the Manager in state 2, gives the Checker a finished empty result and turns the GPS
 * provider on. Tests that need something else change these values after setUp. Rotations use the
 * same controller, so the activity and its pages are rebuilt with the new qualifiers.
 */
package com.belnoro.overseas.obd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.BasePage;
import com.belnoro.overseas.obd.activity.MainActivity;
import com.belnoro.overseas.obd.preferences.PreferencesConfig;
import com.mapbar.obd.AlarmData;
import com.mapbar.obd.Checker;
import com.mapbar.obd.CheckerMessage;
import com.mapbar.obd.Manager;
import com.mapbar.obd.RealTimeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardPage2Test {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;

    @Before
    public void setUp() {
        Manager.getInstance().setState(2);
        Checker.getInstance().finish(1, new CheckerMessage[0]);
        activity = controller.setup().get();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Pushes the dashboard from home before the reading arrives, so the reading goes to the
     * dashboard page.
     */
    private void openDashboardWith(RealTimeData data) {
        activity.findViewById(R.id.btn_dashboard).performClick();
        Manager.getInstance().setRealTimeData(data);
        idle();
    }

    private RealTimeData reading(int speed, int temperature, float voltage) {
        RealTimeData data = new RealTimeData();
        data.speed = speed;
        data.engineCoolantTemperature = temperature;
        data.voltage = voltage;
        return data;
    }

    @Test
    public void readingShowsConsumptionCostAndTripAndSurvivesRotation() {
        RealTimeData data = reading(5, 90, 12.5f);
        data.gasConsumInLPerHour = 12.7f;
        data.gasConsum = 8f;
        data.driveCost = 123.45f;
        data.tripLength = 12300;
        data.tripTime = 1500000;
        openDashboardWith(data);
        // The first reading shows the rela_all overlay, and bt_iknow hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_all).getVisibility());
        activity.findViewById(R.id.bt_iknow).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rela_all).getVisibility());

        // At speed 5 the instant figure is 12.7 in L/H, from gasConsumInLPerHour. At speed 80 it
        // uses gasConsum and shows 08.0 in L/100km.
        assertEquals("12.7", shown(R.id.tv_shunshi_consumption));
        assertTrue(shown(R.id.tv_unit).endsWith("L/H"));
        // A cost of 123.45 is spread one digit per view over four views, which together read 1234.
        assertEquals("1234", shown(R.id.tv_cost2)
                + shown(R.id.tv_cost3)
                + shown(R.id.tv_cost4)
                + shown(R.id.tv_cost5));
        // 12300 divided by 1000 gives the shown 12.3. 1500000 divided by 60000 gives 25 minutes,
        // shown as 00:25.
        assertEquals("12.3 ", shown(R.id.tv_tripLength));
        assertEquals("00:25 ", shown(R.id.tv_time));

        data.speed = 80;
        Manager.getInstance().setRealTimeData(data);
        idle();
        assertEquals("08.0", shown(R.id.tv_shunshi_consumption));
        assertTrue(shown(R.id.tv_unit).endsWith("L/100km"));

        // After rotation the landscape layout, which has line_all, is built, and the last speed of
        // 80 shows again as 080.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertNotNull(activity.findViewById(R.id.line_all));
        assertEquals("080", shown(R.id.tve_speed));
    }

    @Test
    public void outOfRangeTemperatureAndVoltageOpenTheirDialogs() {
        // A temperature of 110 and a voltage of 9.5 are both out of range. The temperature text
        // takes the abnormal colour, and each row opens a dialog with its value.
        openDashboardWith(reading(30, 110, 9.5f));
        TextView temperature = (TextView) activity.findViewById(R.id.tv_engineCoolantTemperature);
        assertEquals(activity.getColor(R.color.abnormal), temperature.getCurrentTextColor());

        activity.findViewById(R.id.line_temperature).performClick();
        assertEquals("水温：110℃", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_temperature));
        activity.findViewById(R.id.line_voltage).performClick();
        View voltageDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("电压：9.5V", text(voltageDialog, R.id.tv_voltage));
        assertEquals("电压过低，请为电瓶充电", text(voltageDialog, R.id.tv_content));

        // A normal reading brings back the normal colour and makes the temperature row
        // unclickable.
        Manager.getInstance().setRealTimeData(reading(30, 90, 12.5f));
        idle();
        assertEquals(activity.getColor(R.color.normal), temperature.getCurrentTextColor());
        assertFalse(activity.findViewById(R.id.line_temperature).isClickable());
    }

    @Test
    public void healthCheckShowsItsResult12sAfterItEndsAndListsItsMessages() {
        // A check started before the dashboard opens shows the in-progress text. The finished
        // result with two messages shows after 12 seconds of looper time, and its text is spoken.
        Checker.getInstance().start();
        openDashboardWith(reading(30, 90, 12.5f));
        assertEquals("正在体检…", shown(R.id.tv_check_result));

        Checker.getInstance().finish(3, new CheckerMessage[] {new CheckerMessage("P0301"), new CheckerMessage("P0420")});
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("车辆亚健康", shown(R.id.tv_check_result));
        assertTrue(Manager.getInstance().getSpokenTexts().contains("体检完成，您的车辆亚健康"));

        // The checker row opens a dialog with one list entry per result message.
        activity.findViewById(R.id.line_checker).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void anyKeyAsksToStopAndYesReturnsHomeAndStopsTheTrip() {
        openDashboardWith(reading(30, 90, 12.5f));
        // A queued alarm lets the test check that stopping empties the shared alarm list.
        BasePage.sAlarmDataList.add(new AlarmData(2, 130));
        // The dashboard consumes the key and opens a confirm dialog. Its positive button goes home
        // to position 1 and sets mode 0, and the home page is left with trip state 2.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, activity.getCurrentPageObj().getPosition());
        assertTrue(BasePage.sAlarmDataList.isEmpty());
        assertEquals(0, Manager.getInstance().getMode());
        assertEquals(2, activity.getCurrentPageObj().getPage().currentTripState);
    }

    @Test
    public void inState5StopStaysUntilTheTripEndsThenToastsAndGoesBack() {
        openDashboardWith(reading(30, 90, 12.5f));
        // In state 5, confirming stop keeps the dashboard at position 4 after one task. The rest
        // of the queue ends the trip, shows the toast and returns to position 1.
        Manager.getInstance().setState(5);
        activity.findViewById(R.id.bt_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(4, activity.getCurrentPageObj().getPosition());

        idle();
        assertTrue(ShadowToast.showedToast("行程已结束"));
        assertEquals(1, activity.getCurrentPageObj().getPosition());
    }

    /**
     * Returns the newest dialog only when it is showing and holds the GPS checkbox; otherwise it
     * returns null.
     */
    private Dialog gpsDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.cb_gps) != null ? dialog : null;
    }

    private void rotate(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        controller.configurationChange();
    }

    @Test
    public void gpsPromptOpensSettingsUntilItsBoxIsTicked() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openDashboardWith(reading(30, 90, 12.5f));
        // With GPS off the prompt shows. Its settings button starts location settings for a result
        // and leaves the show-again preference on.
        gpsDialog().findViewById(R.id.bt_gps_setting).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(PreferencesConfig.IS_SHOW_GPS_DIALOG.get());

        rotate("+land");
        // After the rotation the prompt shows again. With activity checking on, the settings start
        // fails and a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        gpsDialog().findViewById(R.id.bt_gps_setting).performClick();
        assertTrue(ShadowToast.showedToast("gps设置失败，请手动在系统设置内修改"));

        rotate("+port");
        Dialog dialog = gpsDialog();
        // Tapping the label ticks the checkbox. Cancel then closes the prompt and stores not to
        // show it again, so the next rotation brings no prompt.
        dialog.findViewById(R.id.tv_gps_label).performClick();
        assertTrue(((CheckBox) dialog.findViewById(R.id.cb_gps)).isChecked());
        dialog.findViewById(R.id.bt_gps_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(PreferencesConfig.IS_SHOW_GPS_DIALOG.get());

        rotate("+land");
        assertEquals(null, gpsDialog());
    }
}
