/*
 * Robolectric tests for how pages handle alarms, and for the buy prompt. Alarms raised through the
 * Manager are queued in BasePage's static list and shown one at a time in a TimerDialog, and the
 * Manager records the text it speaks. The buy prompt comes from running BaseAlarmPageTimerTask
 * directly. The static list and the spoken record outlive a single test, so setUp empties both
 * before it builds the activity.
 */
package com.belnoro.overseas.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.activity.MainActivity;
import com.belnoro.overseas.obd.widget.BuyDialog;
import com.belnoro.overseas.obd.widget.TimerDialog;
import com.mapbar.obd.AlarmData;
import com.mapbar.obd.Manager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseAlarmPageTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;
    private final List<String> spoken = Manager.getInstance().getSpokenTexts();

    @Before
    public void setUp() {
        BasePage.sAlarmDataList.clear();
        spoken.clear();
        activity = controller.setup().get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** A second at a time, so that each countdown tick is posted from its own time. */
    private static void idleFor(long seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private String alarmText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is a TimerDialog that is still showing.
        assertTrue(dialog instanceof TimerDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void alarmsOnTheDashboardShowInTurnAfterTheDelay() {
        activity.findViewById(R.id.btn_dashboard).performClick();
        Manager.getInstance().raiseAlarm(new AlarmData(0, 110));
        Manager.getInstance().raiseAlarm(new AlarmData(2, 130));
        // Two seconds after the alarms are raised no dialog is shown yet. The first appears at
        // three seconds and the second five seconds later.
        idleFor(2);
        assertFalse(ShadowDialog.getLatestDialog() instanceof TimerDialog);

        idleFor(1);
        assertEquals("水温110℃，温度过高", alarmText());
        assertEquals("水温过高，当前水温110度", spoken.get(spoken.size() - 1));

        idleFor(5);
        assertEquals("当前车速130公里/小时，已超速", alarmText());
        assertEquals("您已超速，当前车速130公里每小时", spoken.get(spoken.size() - 1));
    }

    @Test
    public void anAlarmOnAnotherPageWaitsForTheDashboard() {
        BasePage.alarmPage.setAlarmOn(true);
        // An alarm of type 4 carries a code string; the spoken form has a space after each
        // character, as the last assertion shows.
        Manager.getInstance().raiseAlarm(new AlarmData(4, "P0301"));
        // While the alarm page is flagged on and the dashboard is not open, ten seconds pass with
        // nothing shown or spoken; the flag is cleared and the alarm stays queued.
        idleFor(10);
        assertFalse(BasePage.alarmPage.isAlarmOn());
        assertEquals(1, BasePage.sAlarmDataList.size());
        assertTrue(spoken.isEmpty());

        activity.findViewById(R.id.btn_dashboard).performClick();
        idleFor(3);
        assertEquals("发现故障码P0301", alarmText());
        assertEquals("发现故障码P 0 3 0 1 ", spoken.get(0));
    }

    private BuyDialog showBuyDialog() {
        // Runs the task's body on the test thread, then idles the main looper so that anything it
        // posted has run before the dialog is checked.
        new BaseAlarmPageTimerTask(BasePage.alarmPage).run();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyDialog && dialog.isShowing());
        return (BuyDialog) dialog;
    }

    @Test
    public void buyTaskShowsThePromptRotationShowsItAgainAndCloseClosesIt() {
        BuyDialog dialog = showBuyDialog();
        // A rotation dismisses the dialog with the old window, and it is shown again once the
        // looper runs.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buyOnDeviceType3ClosesTheDeviceAndTriesPage21() {
        // The device type is reset right after the tap so that it does not carry over into later
        // tests through the shared Manager.
        Manager.getInstance().setDeviceType(3);
        Manager.getInstance().setState(2);
        BuyDialog dialog = showBuyDialog();
        dialog.findViewById(R.id.btn_buy).performClick();
        Manager.getInstance().setDeviceType(0);

        assertFalse(dialog.isShowing());
        assertEquals(0, Manager.getInstance().getState());
        // There is no page at position 21, so the host logs this under the MainActivity tag and
        // stays at position 1.
        assertTrue(BasePage.alarmPage.mBKeepCurPage);
        assertEquals(1, activity.getCurrentPageObj().getPosition());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            logged |= item.msg.startsWith("No page at position 21");
        }
        assertTrue(logged);
    }
}
