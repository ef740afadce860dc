/*
 * Toggles the GPS dialog's checkbox when its label is clicked, so the label acts as part of the
 * checkbox.
 */
package com.belnoro.overseas.obd.view;

import android.view.View;
import android.widget.CheckBox;

class GpsCheckboxClickListener implements View.OnClickListener {
	final DashboardPage2 page;
	final CheckBox cb_gps;

	GpsCheckboxClickListener(DashboardPage2 page, CheckBox cb_gps) {
		this.page=page;
		this.cb_gps=cb_gps;
	}

	@Override
	public void onClick(View v) {
		cb_gps.setChecked(!cb_gps.isChecked());
	}
}
