/*
 * Draws a grey 240 degree track, then a blue arc over it from the same start. The blue arc's sweep
 * is the clamped progress scaled to the track, and each setProgress redraws the view.
 */
package com.belnoro.overseas.obd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arc gauge: a 240 degree arc filled in proportion to its progress out of 100.
 */
public class ClipProgress extends View {

    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ClipProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(12);
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An 8 pixel inset is more than half the 12 pixel stroke, so the arc stays inside the
        // view.
        mRect.set(8, 8, getWidth() - 8, getHeight() - 8);
        mPaint.setColor(0xFF555555);
        // Starts at 150 degrees, clockwise from three o'clock, and ends at 30, leaving the gap at
        // the bottom.
        canvas.drawArc(mRect, 150, 240, false, mPaint);
        mPaint.setColor(0xFF4FC3F7);
        // Float math, so progress 50 sweeps 120 degrees and 1 sweeps 2.4.
        canvas.drawArc(mRect, 150, 240f * mProgress / MAX, false, mPaint);
    }
}
