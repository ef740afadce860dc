package com.belnoro.overseas.obd.bean;

import com.mapbar.obd.RealTimeData;

/**
 * Holds the latest reading that a page shows.
 */
public class RealTimeDataBean {
    private RealTimeData mRealTimeData;

    public RealTimeData getmRealTimeData() {
        return mRealTimeData;
    }

    public void setmRealTimeData(RealTimeData realTimeData) {
        mRealTimeData = realTimeData;
    }
}
