package com.belnoro.overseas.obd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The car control screen, opened from the dashboard's tip bar with its "urlParam"; its content
 * belongs to the larger program, so it shows the parameter it was opened with.
 */
public class CarControlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("urlParam"));
        setContentView(text);
    }
}
