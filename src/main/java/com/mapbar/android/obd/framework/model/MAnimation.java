package com.mapbar.android.obd.framework.model;

import com.belnoro.overseas.R;

/**
 * The page switch animations: push left moves forward, push right goes back.
 */
public class MAnimation {
    public static final int push_left_in = R.anim.push_left_in;
    public static final int push_left_out = R.anim.push_left_out;
    public static final int push_right_in = R.anim.push_right_in;
    public static final int push_right_out = R.anim.push_right_out;
}
