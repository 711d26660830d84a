/*
 * Draws a grey track between mStartX and mEndX, inset by half the height at each end, and a
 * circular thumb at mCurrX once mIsReady is set. onSizeChanged computes the track ends.
 * setProgress hands the progress and this view to a SunSeekBarLayoutListener on the view tree.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SunSeekBarLayoutListener;

/**
 * A track with a sun-coloured thumb. setProgress places the thumb once the track is laid out.
 */
public class SunSeekBar extends View {

    public boolean mIsReady;
    public float mStartX;
    public float mEndX;
    public float mCurrX;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SunSeekBar(Context context) {
        this(context, null);
    }

    public SunSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Waiting for a global layout lets placement happen after the size, and so mStartX and
        // mEndX, are known. Each call adds another listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new SunSeekBarLayoutListener(this, progress));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 400 by 40 view gets a track from 20 to 380, so a thumb of radius 0.8 * 20 = 16 stays
        // inside the view at either end.
        mStartX = h / 2f;
        mEndX = w - h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(cy / 3);
        canvas.drawLine(mStartX, cy, mEndX, cy, mPaint);
        if (mIsReady) {
            mPaint.setColor(0xFFFFA000);
            canvas.drawCircle(mCurrX, cy, cy * 0.8f, mPaint);
        }
    }
}
