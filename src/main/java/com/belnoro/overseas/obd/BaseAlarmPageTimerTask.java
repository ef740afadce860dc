/*
 * Fires on the Timer thread and sends message 0 to the page's mHandlerBuy, which shows the buy
 * dialog.
 */
package com.belnoro.overseas.obd;

import java.util.TimerTask;

class BaseAlarmPageTimerTask extends TimerTask {
    final BaseAlarmPage outer;
    BaseAlarmPageTimerTask(BaseAlarmPage baseAlarmPage) {
        this.outer = baseAlarmPage;
    }

    @Override
    public void run() {
        this.outer.mHandlerBuy.sendEmptyMessage(0);
    }
}
