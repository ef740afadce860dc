/*
 * Posts a one-second tick to a handler, which lowers the count, shows it and reposts itself until
 * the count reaches 0, then cancels the dialog. Each show restarts the ticks from the current
 * count, and cancel removes any pending tick. The listener hears the close control's clicks and
 * every cancel, whether the countdown or the user caused it.
 */
package com.belnoro.overseas.obd.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnoro.overseas.R;

/**
 * Shows an alarm text, with its icon when one is given, and counts the seconds down. At 0 it
 * cancels itself; the close control goes to the listener.
 */
public class TimerDialog extends android.app.Dialog {

    public interface Listener extends View.OnClickListener, DialogInterface.OnCancelListener {
    }

    /**
     * Created with the dialog, so ticks run on the thread that built it.
     */
    private final Handler mHandler = new Handler();
    private final boolean mAutoClose;
    private final TextView mTvContent;
    private final TextView mTvNum;
    private final ImageView mIvIcon;
    private int mCountdown;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The count drops before it is shown. Starting from 3, the display reads 3, then 2, 1
            // and 0, and the dialog cancels about three seconds after show.
            mCountdown--;
            mTvNum.setText(String.valueOf(mCountdown));
            if (mCountdown <= 0) {
                // A count started at 0 or below shows once, then cancels on the first tick.
                cancel();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * @param autoClose true cancels the dialog when the countdown reaches 0
     * @param countdown the seconds to count down from
     */
    public TimerDialog(Context context, Listener listener, boolean autoClose, int countdown) {
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_timer_dialog);
        mAutoClose = autoClose;
        mCountdown = countdown;
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        findViewById(R.id.rela_close).setOnClickListener(listener);
        // An automatic cancel reaches the listener's onCancel as well.
        setOnCancelListener(listener);
    }

    public void setCountdown(int countdown) {
        // The displayed number changes only at the next show.
        mCountdown = countdown;
    }

    public void show(String text) {
        show(text, 0);
    }

    public void show(String text, int iconRes) {
        mTvContent.setText(text);
        mIvIcon.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        if (iconRes != 0) {
            mIvIcon.setImageResource(iconRes);
        }
        mTvNum.setText(String.valueOf(mCountdown));
        // Removing a pending tick keeps a repeated show from running two countdowns at once.
        mHandler.removeCallbacks(mTick);
        // Without autoClose, the number shown stays fixed.
        if (mAutoClose) {
            mHandler.postDelayed(mTick, 1000);
        }
        show();
    }

    @Override
    public void cancel() {
        // Stops the pending tick so it cannot run after the dialog is gone.
        mHandler.removeCallbacks(mTick);
        super.cancel();
    }
}
