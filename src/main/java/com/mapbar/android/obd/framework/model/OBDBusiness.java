/*
 * Keeps one shared bridge between the OBD Manager and the page host. init stores the host and
 * registers this object as the Manager's listener. Each later event then goes to whatever page the
 * host reports as current. Data updates, alarms, DTC-clear results and trip-state changes each go
 * to their own page callback, and other event codes are dropped.
 */
package com.mapbar.android.obd.framework.model;

import com.belnoro.overseas.obd.BasePage;
import com.mapbar.obd.AlarmData;
import com.mapbar.obd.Manager;
import com.mapbar.obd.RealTimeData;
import com.mapbar.obd.SingleTripInfo;

/**
 * Registers with the OBD adapter and hands each of its events to the page the host shows.
 */
public class OBDBusiness implements Manager.Listener {

    private static OBDBusiness sInstance;
    private ActivityInterface mAif;

    /**
     * Builds the single instance on first use; it is synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized OBDBusiness getInstance() {
        if (sInstance == null) {
            sInstance = new OBDBusiness();
        }
        return sInstance;
    }

    public void init(ActivityInterface aif) {
        mAif = aif;
        Manager.getInstance().setListener(this);
    }

    public void setMode(int mode) {
        Manager.getInstance().setMode(mode);
    }

    @Override
    public void onEvent(int event, int arg, Object obj) {
        // init has to run before the first event, since the host comes from there; events that
        // arrive while no page is current are dropped, not queued.
        PageObject current = mAif.getCurrentPageObj();
        if (current == null) {
            return;
        }
        BasePage page = current.getPage();
        switch (event) {
            case Manager.EVENT_DATA_UPDATE:
                page.dataUpdateCallback((RealTimeData) obj);
                break;
            case Manager.EVENT_ALARM:
                page.alarmCallback((AlarmData) obj);
                break;
            case Manager.EVENT_CLEAR_DTC:
                page.checkClear(arg, obj);
                break;
            case Manager.EVENT_TRIP_STATE:
                // Trip state is stored on the page before tripEnd runs, so tripEnd can read the
                // new state.
                page.currentTripState = arg;
                page.tripEnd((SingleTripInfo) obj);
                page.setFilterObj(arg, null);
                break;
            default:
                break;
        }
    }
}
