/*
 * Stand-in for the OBD adapter SDK's Manager (the adapter is a device, not to be had here). It
 * keeps the device's state and readings as a run sets them, and reports each event to the
 * registered listener on the main looper, after the call that caused it returns.
 */
package com.mapbar.obd;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Manager {

    /** Connection state in which the adapter answers requests. */
    public static final int STATE_CONNECTED = 2;

    public static final int EVENT_DATA_UPDATE = 1;
    public static final int EVENT_ALARM = 2;
    /** arg is the clear result: 59 success, 60 failed, 90 not connected, 91 checker running. */
    public static final int EVENT_CLEAR_DTC = 3;
    /** arg is the trip state, obj the trip's SingleTripInfo. */
    public static final int EVENT_TRIP_STATE = 4;

    public interface Listener {
        void onEvent(int event, int arg, Object obj);
    }

    private static Manager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Listener mListener;
    private int mState;
    private int mMode;
    private int mDeviceType;
    private RealTimeData mRealTimeData;
    private final UserOptions mUserOptions = new UserOptions();
    private final boolean[] mAlarmEnabled = {true, true, true, true, true, true};
    private CommandItemDesc[] mCommandTable = new CommandItemDesc[0];
    private CommandResultDesc[] mAdditionalResults = new CommandResultDesc[0];
    private final List<String> mSpoken = new ArrayList<String>();

    public static synchronized Manager getInstance() {
        if (sInstance == null) {
            sInstance = new Manager();
        }
        return sInstance;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void report(final int event, final int arg, final Object obj) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(event, arg, obj);
                }
            }
        });
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    /** Closing the device drops the connection. */
    public void closeDevice() {
        mState = 0;
    }

    /** The speaker is a device: the text is kept where a run can read it. */
    public void speak(String text) {
        mSpoken.add(text);
    }

    public List<String> getSpokenTexts() {
        return mSpoken;
    }

    public RealTimeData getRealTimeData() {
        return mRealTimeData;
    }

    /** A new reading from the car: kept, and reported to the listener. */
    public void setRealTimeData(RealTimeData data) {
        mRealTimeData = data;
        report(EVENT_DATA_UPDATE, 0, data);
    }

    /** An alarm raised by the adapter, reported to the listener. */
    public void raiseAlarm(AlarmData data) {
        report(EVENT_ALARM, data.getType(), data);
    }

    public boolean alarmTypeIsEnabled(int type) {
        return mAlarmEnabled[type];
    }

    public void setAlarmTypeEnabled(int type, boolean enabled) {
        mAlarmEnabled[type] = enabled;
    }

    public UserOptions getUserOptions() {
        return mUserOptions;
    }

    /** Ends the trip: state 2 when it is kept, 3 when it is discarded. */
    public void stopTrip(boolean discard) {
        report(EVENT_TRIP_STATE, discard ? 3 : 2, new SingleTripInfo());
    }

    public CommandItemDesc[] getCommandTable() {
        return mCommandTable;
    }

    public void setCommandTable(CommandItemDesc[] table) {
        mCommandTable = table;
    }

    public CommandResultDesc[] getAdditionalDetailCommandResult() {
        return mAdditionalResults;
    }

    public void setAdditionalDetailCommandResult(CommandResultDesc[] results) {
        mAdditionalResults = results;
    }

    /**
     * Clears the fault codes the last check found. Not connected gives 90, a running check 91,
     * otherwise the codes are gone and 59 is reported.
     */
    public void clearDTCs() {
        Checker checker = Checker.getInstance();
        int result;
        if (mState != STATE_CONNECTED) {
            result = 90;
        } else if (checker.getResult().running) {
            result = 91;
        } else {
            checker.getLastResult().messages = new CheckerMessage[0];
            result = 59;
        }
        report(EVENT_CLEAR_DTC, result, null);
    }
}
