/*
 * Closes the GPS dialog on cancel and saves IS_SHOW_GPS_DIALOG as the inverse of the checkbox. A
 * checked box therefore stops DashboardPage2 from offering the dialog again.
 */
package com.belnoro.overseas.obd.view;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.belnoro.overseas.obd.preferences.PreferencesConfig;

class GpsDialogCancelListener implements View.OnClickListener {
	final DashboardPage2 page;
	final Dialog mGpsDialog;
	final CheckBox cb_gps;

	GpsDialogCancelListener(DashboardPage2 page, Dialog mGpsDialog, CheckBox cb_gps) {
		this.page=page;
		this.mGpsDialog=mGpsDialog;
		this.cb_gps=cb_gps;
	}

	@Override
	public void onClick(View v) {
		mGpsDialog.dismiss();
		PreferencesConfig.IS_SHOW_GPS_DIALOG.set(!cb_gps.isChecked());
	}
}
