/*
 * Opens the system location settings from the GPS dialog through IntentWrapper, with request code
 * 101 and an exception listener that reports a failed launch. After the launch attempt it
 * dismisses the dialog and saves IS_SHOW_GPS_DIALOG as the inverse of the checkbox, as the cancel
 * button does.
 */
package com.belnoro.overseas.obd.view;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.belnoro.overseas.mapbarmap.util.IntentWrapper;
import com.belnoro.overseas.obd.preferences.PreferencesConfig;

class GpsSettingsClickListener implements View.OnClickListener{
	final DashboardPage2 page;
	final Dialog mGpsDialog;
	final CheckBox cb_gps;
	GpsSettingsClickListener(DashboardPage2 page, Dialog mGpsDialog, CheckBox cb_gps) {
		this.page=page;
		this.mGpsDialog=mGpsDialog;
		this.cb_gps=cb_gps;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		new IntentWrapper(page.mContext,
				mIntent, 101)
		.setExceptionListener(new GpsSettingsExceptionListener(this))
		.tryStartActivityForResult();
		mGpsDialog.dismiss();
		PreferencesConfig.IS_SHOW_GPS_DIALOG.set(!cb_gps.isChecked());
	}
}
