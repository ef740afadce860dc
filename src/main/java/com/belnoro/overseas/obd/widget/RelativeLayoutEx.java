package com.belnoro.overseas.obd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The title bar's root. A jump makes the next title change at once, without its animation.
 */
public class RelativeLayoutEx extends RelativeLayout {

    private boolean mJump;

    public RelativeLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJump(boolean jump) {
        mJump = jump;
    }

    public boolean isJump() {
        return mJump;
    }
}
