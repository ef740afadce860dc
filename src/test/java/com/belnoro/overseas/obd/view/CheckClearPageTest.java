/*
 * Robolectric tests for clearing trouble codes and for the clear history. The clear helper seeds
 * the Checker's last result with codes, sets the Manager state, starts MainActivity, opens the
 * clear page at position 66 and taps clear. Each test then reads the alert, the obd_error_table
 * rows through DatabaseHelper, and the host's current position. A successful clear stores the
 * codes as one row and moves to the history page at position 68.
 */
package com.belnoro.overseas.obd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.activity.MainActivity;
import com.belnoro.overseas.obd.util.DatabaseHelper;
import com.mapbar.android.obd.framework.model.OBDBusiness;
import com.mapbar.obd.Checker;
import com.mapbar.obd.CheckerMessage;
import com.mapbar.obd.Manager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckClearPageTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;
    /**
     * Counts the EVENT_CLEAR_DTC events that reach the wrapping listener set in clear.
     */
    private int clearResults;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Sets the device up, opens the clear page from home and taps clear. */
    private void clear(int state, String... codes) {
        // One message per code; with no codes the finished result has an empty message array.
        CheckerMessage[] messages = new CheckerMessage[codes.length];
        for (int i = 0; i < codes.length; i++) {
            messages[i] = new CheckerMessage(codes[i]);
        }
        Checker.getInstance().finish(4, messages);
        Manager.getInstance().setState(state);
        activity = controller.setup().get();
        // Counts the results the device reports, one for each clear it is asked for.
        Manager.getInstance().setListener((event, arg, obj) -> {
            clearResults += event == Manager.EVENT_CLEAR_DTC ? 1 : 0;
            // Passing each event on keeps the pages receiving events, because setListener here
            // replaces the listener set before.
            OBDBusiness.getInstance().onEvent(event, arg, obj);
        });
        activity.findViewById(R.id.btn_check_clear).performClick();
        // The page's entry animation ends (and empties its hand-off list) before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.ll_check_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private ListView history() {
        return (ListView) activity.findViewById(R.id.lv_check_clear);
    }

    @Test
    public void successRecordsTheCodesAndOpensTheHistoryWithThatEntry() {
        clear(2, "P0301", "P0420");
        assertEquals("清除故障码成功", alert());
        Cursor cursor = db().query("obd_error_table", new String[] {"key_time", "error_code"}, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // The codes are joined with @ into one column, and key_time holds a yyyy-MM-dd HH:mm:ss
        // style timestamp.
        assertEquals("P0301@P0420", cursor.getString(1));
        assertTrue(cursor.getString(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        assertEquals(68, activity.getCurrentPageObj().getPosition());
        // After a success the history shows the one row, the checker's last result has no messages
        // left, and exactly one clear result came back.
        assertEquals(1, history().getAdapter().getCount());
        assertEquals(0, Checker.getInstance().getLastResult().messages.length);
        assertEquals(1, clearResults);
    }

    @Test
    public void noCodesMeansNoRow() {
        // With no codes the page shows its own message, writes no row and stays at 66.
        clear(2);
        assertEquals("没有需要清除的故障码", alert());
        assertEquals(0, db().query("obd_error_table", null, null, null, null, null, null).getCount());
        assertEquals(66, activity.getCurrentPageObj().getPosition());
    }

    @Test
    public void notConnectedAndCheckingAreRefused() {
        // State 0 is refused first. The second tap, in state 2 but with a check started, is
        // refused because a check is running. Neither tap leaves the clear page.
        clear(0, "P0301");
        assertEquals("设备未连接，无法清除故障码", alert());
        Checker.getInstance().start();
        Manager.getInstance().setState(2);
        activity.findViewById(R.id.ll_check_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在体检，请稍后再清除故障码", alert());
        assertEquals(66, activity.getCurrentPageObj().getPosition());
    }

    @Test
    public void historyListsStoredRowsNewestFirstAndATapOpensAndClosesOne() {
        for (String codes : new String[] {"P0100", "P0200@P0201"}) {
            ContentValues values = new ContentValues();
            // The first five characters serve as each row's time, so the shown text tells which
            // insert a row came from.
            values.put("key_time", codes.substring(0, 5));
            values.put("error_code", codes);
            db().insert("obd_error_table", null, values);
        }
        Manager.getInstance().setState(2);
        activity = controller.setup().get();
        activity.findViewById(R.id.btn_check_clear).performClick();
        activity.findViewById(R.id.tv_check_history).performClick();

        ListView list = history();
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the second insert, so the list puts the newest row first; its code line starts
        // hidden.
        assertEquals("P0200", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        TextView codes = (TextView) row.findViewById(android.R.id.text2);
        assertEquals(View.GONE, codes.getVisibility());

        // Each tap toggles the row's code line. getView is then called again with the same row so
        // the adapter rebinds it, showing the codes split on @, one per line.
        list.performItemClick(row, 0, 0);
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, codes.getVisibility());
        assertEquals("P0200\nP0201", codes.getText().toString());
        list.performItemClick(row, 0, 0);
        list.getAdapter().getView(0, row, list);
        assertEquals(View.GONE, codes.getVisibility());

        // The back button in position 68's title returns to the clear page.
        activity.getTitleView(68).findViewById(R.id.iv_back).performClick();
        assertEquals(66, activity.getCurrentPageObj().getPosition());
    }
}
