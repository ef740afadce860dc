/*
 * Wires the home buttons to the host, so that each click pushes a new page over position 1. The
 * alarm and buy-prompt setup starts when the page is built and is stopped when it is destroyed.
 */
package com.belnoro.overseas.obd.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.BaseAlarmPage;
import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.MAnimation;

/**
 * The home page at position 1: the alarm page, which also schedules the buy prompt. It opens the
 * dashboard and the fault-code clear page.
 */
public class HomePage extends BaseAlarmPage implements View.OnClickListener {

    public HomePage(Context context, View contentView, ActivityInterface activityInterface) {
        super(context, contentView, activityInterface);
        contentView.findViewById(R.id.btn_dashboard).setOnClickListener(this);
        contentView.findViewById(R.id.btn_check_clear).setOnClickListener(this);
        // initDialog, which sets the shared alarmPage, runs before the buy schedule is started.
        initDialog();
        startBuyDialogSchedule();
    }

    @Override
    public int getMyViewPosition() {
        return 1;
    }

    @Override
    public int getAlarmDialogWidth() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Four fifths of the screen width: 1080 pixels wide gives 864.
        return dm.widthPixels * 4 / 5;
    }

    @Override
    public int getAlarmDialogHeight() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Half the screen height: 1920 pixels high gives 960.
        return dm.heightPixels / 2;
    }

    @Override
    public void onClick(View v) {
        // Any click other than the dashboard button opens position 66.
        int to = v.getId() == R.id.btn_dashboard ? 4 : 66;
        mAif.showPage(getMyViewPosition(), to, -1, null, -1,
                MAnimation.push_left_in, MAnimation.push_left_out);
    }

    @Override
    public void onDestroy() {
        // The schedule is stopped before the base teardown runs.
        stopBuyDialogSchedule();
        super.onDestroy();
    }
}
