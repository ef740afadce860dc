/*
 * Queues OBD alarm data and shows it one item at a time in a countdown dialog, together with
 * spoken text. The page also shows a buy dialog once, after a timer delay. alarmCallback appends
 * each alarm to sAlarmDataList. On page positions 4, 47 and 49 it either shows the next item at
 * once when alarms are on, or arms alarms after a 3-second delay; any other position switches
 * alarms off. Cancelling the timer dialog shows the next queued item, so the queue drains one
 * dialog at a time. initDialog must run before any alarm or buy message arrives, because both
 * dialogs are created there.
 */
package com.belnoro.overseas.obd;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.belnoro.overseas.R;
import com.belnoro.overseas.obd.widget.BuyDialog;
import com.belnoro.overseas.obd.widget.RelativeLayoutEx;
import com.belnoro.overseas.obd.widget.TimerDialog;
import com.mapbar.android.obd.framework.model.ActivityInterface;
import com.mapbar.android.obd.framework.model.MAnimation;
import com.mapbar.obd.AlarmData;
import com.mapbar.obd.Manager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;

public abstract class BaseAlarmPage extends BasePage {

    public BaseAlarmPage(Context context,View contentView, ActivityInterface activityInterface) {
        super(context, contentView,activityInterface);
        // The Handler binds to the looper of the thread running the constructor, so message 0 sent
        // from the Timer thread is handled on that thread.
        this.mHandlerBuy = new MyHandler(this);
    }
    public BaseAlarmPage(Context context, View contentView, ActivityInterface activityInterface, PageOrientationType pageOrientationType) {
        super(context, contentView, activityInterface, pageOrientationType);
        this.mHandlerBuy = new MyHandler(this);
    }

    /**
     * A static class holding only a weak reference, so pending messages do not keep a destroyed
     * page alive. handleMessage ignores the message contents: any message shows the buy dialog.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseAlarmPage> mBaseAlarmPage = null;
        public MyHandler(BaseAlarmPage baseAlarmPage) {
            this.mBaseAlarmPage = new WeakReference<BaseAlarmPage>(baseAlarmPage);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseAlarmPage baseAlarmPage = mBaseAlarmPage.get();
            if (baseAlarmPage != null) {
                baseAlarmPage.showBuyDialog();
            }
        }
    }

    private BuyDialog mBuyDialog;
    private TimerDialog mAlarmTimerDialog;
    private Timer mTimer;
    /**
     * mDialogHeight and mDialogWidth are refreshed from the abstract getters before each show; 0
     * in either suppresses the dialog.
     */
    private int mDialogHeight;
    private int mDialogWidth;

    /**
     * While true, new alarms display immediately; while false, display waits for a delayed
     * runnable that sets it back to true.
     */
    private boolean mAlarmOn = false;

    public abstract int getAlarmDialogHeight();

    public abstract int getAlarmDialogWidth();

    @Override
    public void onDestroy() {
        // Pending alarm runnables and buy messages would still run against the destroyed page.
        mHandlerBuy.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void initDialog() {
        mAlarmTimerDialog = new TimerDialog(mContext, new TimerDialog.Listener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rela_close:
                        if (mAlarmTimerDialog != null && mAlarmTimerDialog.isShowing()) {
                            mAlarmTimerDialog.cancel();
                        }
                        break;
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                // Any cancel, from the close button or otherwise, pulls the next queued alarm;
                // this is what drains the queue.
                showNextTimerDialog();
            }
        }, true, 5);
        // Not cancelable, so the back key cannot dismiss it outside the close path.
        mAlarmTimerDialog.setCancelable(false);

        mBuyDialog = new BuyDialog(mContext, new BuyDialog.BuyDialogListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_buy:
                        getMyViewPosition();
                        int page;
                        // For device type 3 the device is closed, the current page is kept, and
                        // navigation goes to page 10; otherwise it goes to page 1.
                        if (Manager.getInstance().getDeviceType() == 3) {
                            mBKeepCurPage = true;
                            Manager.getInstance().closeDevice();
                            page = 10;
                        } else {
                            page = 1;
                        }

                        RelativeLayoutEx title_rela = (RelativeLayoutEx) mAif.getTitleRootView();
                        setTitleAminType(0);
                        title_rela.setBackgroundResource(R.drawable.bg_titlebar);
                        title_rela.setJump(true);
                        mAif.showPage(page, 21, -1, null, -1, MAnimation.push_left_in, MAnimation.push_left_out);

                        if (mBuyDialog != null && mBuyDialog.isShowing()) {
                            mBuyDialog.cancel();
                        }
                        break;
                    case R.id.btn_close:
                        if (mBuyDialog != null && mBuyDialog.isShowing()) {
                            mBuyDialog.cancel();
                        }
                        break;
                }

            }
        });
        // Only btn_buy or btn_close can cancel the buy dialog.
        mBuyDialog.setCancelable(false);
        alarmPage = this;
    }

    @Override
    public void alarmCallback(AlarmData data) {
        // Data is queued before the position check, so an alarm arriving on another page stays
        // queued until a later alarm or alarm() arms display.
        sAlarmDataList.add(data);
        switch (mAif.getCurrentPageObj().getPosition()) {

            case 4:
            case 47:
            case 49:
            	// If the dialog is already showing, nothing more is needed: its cancel will show
            	// this queued item.
            	if (!mAlarmTimerDialog.isShowing()) {
            		if (isAlarmOn()) {
                		showNextTimerDialog();
    				} else {
    					Runnable runnable = new Runnable() {
    						@Override
    						public void run() {
    							setAlarmOn(true);
    							// The state is checked again after the delay because, during the 3
    							// seconds, other runnables or dialogs may have emptied the queue.
    							// With several alarms in that window, the first runnable shows an
    							// item and the others find the dialog showing.
    							if (!mAlarmTimerDialog.isShowing() && sAlarmDataList.size() > 0) {
    								showNextTimerDialog();
    							}
    						}
    					};
    					mHandlerBuy.postDelayed(runnable, 3000);
    				}
            	}
            	break;
            default:
                // Leaving alarm positions disarms alarms, so coming back means waiting through the
                // 3-second delay again.
                setAlarmOn(false);
                break;
        }

    }
    /**
     * Carries both the delayed alarm runnables and buy message 0; onDestroy clears both.
     */
    Handler mHandlerBuy = null;

    /*延迟一段时间后显示报警对话框，报警已开启时立即显示*/
    @Override
    public void alarm(long delayTime) {
        // For example, alarm(2000) with alarms off waits 2 s, then arms alarms and shows the head
        // of the queue. Unlike alarmCallback, it does not check the page position.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setAlarmOn(true);
                if (!mAlarmTimerDialog.isShowing() && sAlarmDataList.size() > 0) {
                    showNextTimerDialog();
                }
            }
        };
        if (isAlarmOn()) {
            runnable.run();
        } else {
            mHandlerBuy.postDelayed(runnable, delayTime);
        }
    }

    public boolean isAlarmOn() {
        return mAlarmOn;
    }

    public void setAlarmOn(boolean alarmOn) {
        this.mAlarmOn = alarmOn;
    }

    private void showNextTimerDialog() {
        if (!sAlarmDataList.isEmpty()) {
            AlarmData data = sAlarmDataList.get(0);
            // The head is removed before any size check, so each item is taken at most once. If
            // either dialog dimension is 0, the item is dropped without being shown.
            sAlarmDataList.remove(0);
            // Each item restarts the countdown at 5.
            mAlarmTimerDialog.setCountdown(5);
            mDialogHeight = getAlarmDialogHeight();
            mDialogWidth = getAlarmDialogWidth();
            if (mDialogHeight != 0 && mDialogWidth != 0) {
                int type = data.getType();
                // Each type picks its own dialog and speech strings. Integer values are formatted
                // with %d, floats with one decimal place, and type 5 with two.
                switch (type) {
                    case 2: {
                        String value = String.format(Locale.getDefault(), "%d", data.getInt());
                        mAlarmTimerDialog.show(
                                mContext.getResources().getString(R.string.dlg_speed, value));
                        Manager.getInstance().speak(mContext.getResources().getString(R.string.bca_speed, value));
                        break;
                    }
                    case 0: {
                        String value = String.format(Locale.getDefault(), "%d", data.getInt());
                        mAlarmTimerDialog.show(
                                mContext.getResources().getString(R.string.dlg_temperature, value), R.drawable.temperature);
                        Manager.getInstance().speak(
                                mContext.getResources().getString(R.string.bca_temperature, value));
                        break;
                    }
                    case 3: {
                        String value = String.format(Locale.getDefault(), "%.1f", data.getFloat());
                        mAlarmTimerDialog.show(
                                mContext.getResources().getString(R.string.dlg_tired, value));
                        Manager.getInstance().speak(
                                mContext.getResources().getString(R.string.bca_tired, value));
                        break;
                    }
                    case 1: {
                        String value = String.format(Locale.getDefault(), "%.1f", data.getFloat());
                        mAlarmTimerDialog.show(
                                mContext.getResources().getString(R.string.dlg_voltage, value), R.drawable.voltage);
                        Manager.getInstance().speak(
                                mContext.getResources().getString(R.string.bca_voltage, value));
                        break;
                    }
                    case 5: {
                        String value = String.format(Locale.getDefault(), "%.2f", data.getFloat());
                        // Values above 50 are shown and spoken as "50". For example, 63.4 is
                        // reported as 50, while 42.5 is reported as 42.50.
                        if (data.getFloat() > 50) {
                            mAlarmTimerDialog.show(
                                    mContext.getResources().getString(R.string.dlg_instantGasConsume, "50"), R.drawable.icon_warning_youhao);
                            Manager.getInstance().speak(
                                    mContext.getResources().getString(R.string.bca_instantGasConsume, "50"));
                        } else {
                            mAlarmTimerDialog.show(
                                    mContext.getResources().getString(R.string.dlg_instantGasConsume, value), R.drawable.icon_warning_youhao);
                            Manager.getInstance().speak(
                                    mContext.getResources().getString(R.string.bca_instantGasConsume, value));
                        }
                        break;
                    }
                    case 4: {
                        String value = data.getString();
                        mAlarmTimerDialog.show(
                                mContext.getResources().getString(R.string.dlg_errCode, value));
                        // 逐字符加空格，使故障码按单个字符播报
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(value)) {
                            for (int i = 0; i < value.length(); i++) {
                                // For example, "P0301" becomes "P 0 3 0 1 " with a trailing space.
                                // An empty or null value speaks an empty code.
                                sb.append(value.charAt(i)).append(" ");
                            }
                        }
                        value = sb.toString();
                        Manager.getInstance().speak(
                                mContext.getResources().getString(R.string.bca_errCode, value));
                        break;
                    }
                    default:
                        // An unrecognized type throws out of the method after the item has already
                        // left the queue.
                        throw new RuntimeException("Unknown type: " + type);
                }
            }
        }
    }

    /** How long after the schedule starts the buy dialog shows. */
    private static final long BUY_DIALOG_DELAY = 60 * 1000L;

    /**
     * Shows the buy dialog once, BUY_DIALOG_DELAY from now, through BaseAlarmPageTimerTask.
     */
    protected void startBuyDialogSchedule() {
        // Any earlier timer is cancelled first, so at most one buy show is pending.
        stopBuyDialogSchedule();
        // A cancelled Timer cannot schedule again, so each schedule creates a new one.
        mTimer = new Timer();
        // Runs once, 60 s after scheduling; the task only posts message 0, and the dialog is shown
        // on the handler's thread.
        mTimer.schedule(new BaseAlarmPageTimerTask(this), BUY_DIALOG_DELAY);
    }

    protected void stopBuyDialogSchedule() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void onConfigurationChangedDialog(int orientation) {
        // On rotation, a showing buy dialog is dismissed and laid out for the new orientation,
        // then shown again through message 0. Removing any queued 0 first avoids a double show.
        if (mBuyDialog != null && mBuyDialog.isShowing()) {
            mBuyDialog.dismiss();
            mBuyDialog.onConfigurationChanged(orientation);
            mHandlerBuy.removeMessages(0);
            mHandlerBuy.sendEmptyMessage(0);
        }
    }

    private void showBuyDialog() {
        mDialogHeight = getAlarmDialogHeight();
        mDialogWidth = getAlarmDialogWidth();
        if (mDialogHeight != 0 && mDialogWidth != 0) {
            // The dialog can be shown now, so the one-shot timer is cancelled. When the size is
            // still 0, the timer is left as it is and nothing is shown.
            stopBuyDialogSchedule();
            // Guards against a second show when both the timer and a rotation post message 0.
            if (!mBuyDialog.isShowing()) {
                mBuyDialog.show(mDialogWidth, mDialogHeight);
            }
        }
    }
}
