package com.belnoro.overseas.obd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.FilterObj;
import com.mapbar.obd.AlarmData;
import com.mapbar.obd.RealTimeData;
import com.mapbar.obd.SingleTripInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A page the host shows at its position. The callbacks do nothing unless a page overrides them,
 * but alarms always go to the alarm page, whichever page is current.
 */
public abstract class BasePage {

    /** The screen orientation a page is shown in. */
    public enum PageOrientationType {
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        public final int requestedOrientation;

        PageOrientationType(int requestedOrientation) {
            this.requestedOrientation = requestedOrientation;
        }
    }

    /** The view listeners, by the short names the pages use. */
    public interface OnClickListener extends View.OnClickListener {
    }

    public interface OnTouchListener extends View.OnTouchListener {
    }

    /** Alarms waiting to be shown, oldest first. */
    public static List<AlarmData> sAlarmDataList = new ArrayList<AlarmData>();
    /** The page that shows alarms and the buy dialog; set by initDialog. */
    public static BaseAlarmPage alarmPage;

    public Context mContext;
    protected ActivityInterface mAif;
    /** True keeps this page running while another page is shown from it. */
    public boolean mBKeepCurPage;
    /** The trip state the adapter last reported; 2 and 3 mean the trip ended. */
    public int currentTripState;
    /** 0 shows this page's title without an animation. */
    public int titleAminType = 1;
    public final PageOrientationType orientationType;
    private final View mContentView;

    public BasePage(Context context, View contentView, ActivityInterface activityInterface) {
        this(context, contentView, activityInterface, PageOrientationType.PORTRAIT);
    }

    public BasePage(Context context, View contentView, ActivityInterface activityInterface,
            PageOrientationType pageOrientationType) {
        mContext = context;
        mContentView = contentView;
        mAif = activityInterface;
        orientationType = pageOrientationType;
    }

    public View getContentView() {
        return mContentView;
    }

    public abstract int getMyViewPosition();

    public void setTitleAminType(int type) {
        titleAminType = type;
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause(int flag) {
    }

    public void onRestart(int fromViewFlag) {
    }

    public void onAttachedToWindow(int fromViewFlag, int action) {
    }

    public void onAnimationEnd(Animation animation, int flag) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setFilterObj(int flag, FilterObj filterObj) {
    }

    public void dataUpdateCallback(RealTimeData data) {
    }

    public void checkClear(int msg, Object obj) {
    }

    public void tripEnd(SingleTripInfo singleTripInfo) {
    }

    public void alarmCallback(AlarmData data) {
        if (alarmPage != null) {
            alarmPage.alarmCallback(data);
        }
    }

    public void alarm(long delayTime) {
        if (alarmPage != null) {
            alarmPage.alarm(delayTime);
        }
    }
}
