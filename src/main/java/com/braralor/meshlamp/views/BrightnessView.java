/*
 * Paints a dark grey background, then an amber rectangle from the bottom edge up to a height set
 * by process. setProcess stores the value and invalidates, so onDraw repaints with it.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a brightness level from 0 to 100 as a filled share of the view, from the bottom up.
 */
public class BrightnessView extends View {

    public int process;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrightnessView(Context context) {
        super(context);
    }

    public BrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProcess(int process) {
        this.process = process;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFFFBB41B);
        // The top edge sits at (100 - process)% of the height. With height 200 and process 30 it
        // is at 140, so the bottom 60 pixels are filled. setProcess does not clamp, so a process
        // above 100 puts the top above the view and fills all of it.
        canvas.drawRect(0, getHeight() * (100 - process) / 100f, getWidth(), getHeight(), paint);
    }
}
