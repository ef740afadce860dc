/*
 * Formats numbers with fixed widths and a decimal point whatever the locale.
 */
package com.belnoro.overseas.obd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * An LCD style number text: "00.0" and "000" formats.
 */
public class TextViewFontLcdEx extends TextView {

    public TextViewFontLcdEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 5.3 shows as "05.3". */
    public void setTextFormat00dot0(float value) {
        // The width of 4 counts the point. 12.34 gives "12.3", and 123.4 still shows in full as
        // "123.4".
        setText(String.format(Locale.US, "%04.1f", value));
    }

    /** 60 shows as "060". */
    public void setTextFormat000(int value) {
        // Values over three digits are not cut: 1234 gives "1234".
        setText(String.format(Locale.US, "%03d", value));
    }
}
