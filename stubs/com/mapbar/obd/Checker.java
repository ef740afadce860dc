/*
 * Stand-in for the OBD adapter SDK's health checker (part of the device). It keeps the check
 * result a run sets; a finished check becomes the last result and event 2 goes to the listener
 * on its handler (the main looper when none is given), after the call returns.
 */
package com.mapbar.obd;

import android.os.Handler;
import android.os.Looper;

public class Checker {

    public interface Listener {
        void onEvent(int event, Object arg1, Object arg2);
    }

    private static Checker sInstance;

    private CheckerResult mResult = new CheckerResult();
    private CheckerResult mLastResult = mResult;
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

    public CheckerResult getResult() {
        return mResult;
    }

    public CheckerResult getLastResult() {
        return mLastResult;
    }

    /** The check's current result; a finished one is reported as event 2. */
    public void setResult(final CheckerResult result) {
        mResult = result;
        if (!result.running) {
            mLastResult = result;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onEvent(2, result, null);
                    }
                }
            });
        }
    }
}
