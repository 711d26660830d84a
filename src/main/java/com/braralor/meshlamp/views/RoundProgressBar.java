/*
 * Draws a light grey ring with a blue arc over it that starts at the top and sweeps clockwise in
 * proportion to progress, with a label in the middle. setProgress clamps to 0..100. setText
 * replaces the percentage label with its own text and colour. resetRingProgressBar returns to zero
 * progress and the percentage label.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills with the progress (0 to 100) and shows the percentage in its centre, or a given
 * text in a given colour once one is set.
 */
public class RoundProgressBar extends View {

    public int progress;
    public String text;
    public int textColor = Color.DKGRAY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text, int color) {
        this.text = text;
        this.textColor = color;
        invalidate();
    }

    public void resetRingProgressBar() {
        progress = 0;
        text = null;
        textColor = Color.DKGRAY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        // The radius leaves one stroke width inside the shorter side. A 120-pixel view gets a
        // 10-pixel stroke and a radius of 60 - 10 = 50.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFF2196F3);
        // -90 degrees is the top of the circle, and a positive sweep goes clockwise. Progress 25
        // sweeps 90 degrees, ending at the right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(text == null ? Color.DKGRAY : textColor);
        paint.setTextSize(r / 2.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline drops by a seventh of the radius so the text sits near the vertical centre.
        // With radius 50 the text size is 20 and the baseline is about 7 pixels below the centre.
        canvas.drawText(text == null ? progress + "%" : text, cx, cy + r / 7, paint);
    }
}
