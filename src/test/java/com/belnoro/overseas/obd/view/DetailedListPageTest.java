/*
 * Robolectric tests for the detailed reading list page of MainActivity, opened in setUp by
 * clicking the dashboard button and then the third tab icon. Each test first sets the shared
 * Manager singleton, which keeps its values between tests. The Manager posts its events to the
 * main looper and only delivers them after the call that raised them returns. So any check on what
 * an event changed comes after idling the main looper.
 */
package com.belnoro.overseas.obd.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.activity.MainActivity;
import com.mapbar.obd.CommandItemDesc;
import com.mapbar.obd.CommandResultDesc;
import com.mapbar.obd.Manager;
import com.mapbar.obd.RealTimeData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailedListPageTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private MainActivity activity;

    @Before
    public void setUp() {
        // State 2 is the stub's connected state; it is set before the activity starts so the trip
        // status text reads as connected.
        Manager.getInstance().setState(2);
        // Extra command results refer to these entries by index: 0 is the first description, 1 the
        // second.
        Manager.getInstance().setCommandTable(new CommandItemDesc[] {
                new CommandItemDesc("进气温度"), new CommandItemDesc("油门位置")});
        activity = controller.setup().get();
        activity.findViewById(R.id.btn_dashboard).performClick();
        activity.findViewById(R.id.iv_icon3).performClick();
    }

    @After
    public void tearDown() {
        // The Manager singleton outlives each test, so the extra results are emptied here to keep
        // them from leaking into the next test.
        Manager.getInstance().setAdditionalDetailCommandResult(new CommandResultDesc[0]);
        controller.destroy();
    }

    /**
     * Builds one row view straight from the adapter and returns its name text and then its value
     * text.
     */
    private String[] row(int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_detailed);
        View view = list.getAdapter().getView(position, null, list);
        return new String[] {((TextView) view.findViewById(R.id.text_name)).getText().toString(),
                ((TextView) view.findViewById(R.id.text_value)).getText().toString()};
    }

    @Test
    public void rowsAreRebuiltFromEachReadingWithTheExtraCommandResults() {
        assertTrue(activity.getCurrentPageObj().getPage() instanceof DetailedListPage);
        assertEquals("已连接", ((TextView) activity.findViewById(R.id.tv_trip_stat)).getText().toString());
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_detailed)).getAdapter();
        assertEquals(22, adapter.getCount());
        // The loading dialog stays up until the first reading arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Manager.getInstance().setAdditionalDetailCommandResult(new CommandResultDesc[] {
                new CommandResultDesc(1, "35"), new CommandResultDesc(0, "")});
        RealTimeData data = new RealTimeData();
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s, so the list shows 01:02:05 and the trip
        // time view 01:02. The 12345 m below shows as 12.3 km.
        data.tripTime = 3725000;
        data.tripLength = 12345;
        data.rpm = 2100;
        Manager.getInstance().setRealTimeData(data);
        // Runs the posted data update event; without this the page never sees the reading.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The two extra results add the rows at 21 and 22, in the order given, so index 1 comes
        // first. An empty result value shows a placeholder text instead.
        assertEquals(23, adapter.getCount());
        assertEquals("01:02:05", row(0)[1]);
        assertEquals("12.3km", row(1)[1]);
        assertEquals("2100r/min", row(5)[1]);
        assertEquals("12.3", ((TextView) activity.findViewById(R.id.tv_tripLength)).getText().toString());
        assertEquals("01:02", ((TextView) activity.findViewById(R.id.tve_time)).getText().toString());
        assertEquals("油门位置", row(21)[0]);
        assertEquals("35", row(21)[1]);
        assertEquals("进气温度", row(22)[0]);
        assertEquals("未读取", row(22)[1]);
    }

    @Test
    public void stopTripYesStopsTheTripAndJumpsHome() {
        Manager.getInstance().setMode(1);
        activity.findViewById(R.id.bt_stop).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_yes).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, activity.getCurrentPageObj().getPosition());
        assertEquals(0, Manager.getInstance().getMode());
        // stopTrip(false) posts trip state 2, so currentTripState only changes after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getCurrentPageObj().getPage().currentTripState);
    }

    @Test
    public void dashboardTabGoesBackAndTheListTabReturnsToTheSamePage() {
        DetailedListPage page = (DetailedListPage) activity.getCurrentPageObj().getPage();
        activity.findViewById(R.id.iv_icon1).performClick();
        // Position 4 is reached through the first tab. Clicking the third tab again must reuse the
        // same page object, not build a new one.
        assertEquals(4, activity.getCurrentPageObj().getPosition());
        activity.findViewById(R.id.iv_icon3).performClick();
        assertEquals(page, activity.getCurrentPageObj().getPage());
    }
}
