/*
 * Shows a long toast through the dashboard page's context when IntentWrapper reports that the
 * location settings could not be opened. It reaches that context through the settings listener
 * that created it.
 */
package com.belnoro.overseas.obd.view;

import android.widget.Toast;

import com.belnoro.overseas.mapbarmap.util.IntentWrapper;

class GpsSettingsExceptionListener implements IntentWrapper.OnExceptionListener {
	final GpsSettingsClickListener parent;

	GpsSettingsExceptionListener(GpsSettingsClickListener gpsSettingsClickListener) {
		this.parent=gpsSettingsClickListener;
	}

	@Override
	public void onException() {
		Toast.makeText(
				parent.page.mContext,
				"gps设置失败，请手动在系统设置内修改", 
				Toast.LENGTH_LONG).show();
	}
}
