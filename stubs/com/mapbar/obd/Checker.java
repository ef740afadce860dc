/*
 * Stand-in for the OBD adapter SDK's health checker (part of the device). It keeps one live
 * result that a run starts and finishes; on finishing, event 2 goes to the listener on its
 * handler (the main looper when none is given), after the call returns.
 */
package com.mapbar.obd;

import android.os.Handler;
import android.os.Looper;

public class Checker {

    public interface Listener {
        void onEvent(int event, Object arg1, Object arg2);
    }

    private static Checker sInstance;

    private final CheckerResult mResult = new CheckerResult();
    private Listener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized Checker getInstance() {
        if (sInstance == null) {
            sInstance = new Checker();
        }
        return sInstance;
    }

    public void setListener(Listener listener, Handler handler) {
        mListener = listener;
        mHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /** The check's result, updated in place while the check runs. */
    public CheckerResult getResult() {
        return mResult;
    }

    /** The result of the last check, with the codes it found. */
    public CheckerResult getLastResult() {
        return mResult;
    }

    public void start() {
        mResult.running = true;
    }

    /** Ends the check with its findings and reports event 2. */
    public void finish(int healthLevel, CheckerMessage[] messages) {
        mResult.running = false;
        mResult.healthLevel = healthLevel;
        mResult.messages = messages;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(2, mResult, null);
                }
            }
        });
    }
}
