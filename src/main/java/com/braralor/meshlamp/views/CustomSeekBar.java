/*
 * Draws a rounded grey track with an amber fill and a round thumb, and maps touches to a position
 * in 0..1. A touch writes position, invalidates and calls both listeners: the plain one and the
 * one that also receives the bar. setPosition clamps the same way but calls only the view
 * listener. The track is inset by half the height at each end, and onDraw uses the same inset, so
 * the thumb lands under the finger.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with a position from 0 to 1. Dragging reports each step with flag false and the
 * release with flag true. setPosition moves the thumb and tells only the view listener (flag
 * false), so a position set by code sends nothing.
 */
public class CustomSeekBar extends View {

    public interface OnPositionChangedListener {
        void onPositionChanged(float position, boolean flag);
    }

    public interface OnViewPositionChangedListener {
        void onViewPositionChanged(View bar, float position, boolean flag);
    }

    public float position;
    public OnPositionChangedListener mOnPositionChangedListener;
    public OnViewPositionChangedListener mOnViewPositionChangedListener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        mOnPositionChangedListener = listener;
    }

    public void setOnViewPositionChangedListener(OnViewPositionChangedListener listener) {
        mOnViewPositionChangedListener = listener;
    }

    public void setPosition(float position) {
        this.position = Math.max(0f, Math.min(1f, position));
        invalidate();
        if (mOnViewPositionChangedListener != null) {
            mOnViewPositionChangedListener.onViewPositionChanged(this, this.position, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A bar no wider than it is tall has no track length (width minus height would be zero or
        // less), so its touches are refused and pass to the parents. A disabled bar refuses them
        // too.
        if (!isEnabled() || getWidth() <= getHeight()) {
            return false;
        }
        int action = event.getActionMasked();
        // Other actions, such as cancel or extra pointers, are consumed without moving the
        // position or notifying anyone.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        float r = getHeight() / 2f;
        // Width 300 and height 40 give r 20 and a 260-pixel track. A touch at x 150 yields (150 -
        // 20) / 260 = 0.5, and touches past either end clamp to 0 or 1.
        position = Math.max(0f, Math.min(1f, (event.getX() - r) / (getWidth() - 2 * r)));
        invalidate();
        // Only the release reports true, so listeners can tell the final value from the drag
        // steps.
        boolean flag = action == MotionEvent.ACTION_UP;
        if (mOnPositionChangedListener != null) {
            mOnPositionChangedListener.onPositionChanged(position, flag);
        }
        if (mOnViewPositionChangedListener != null) {
            mOnViewPositionChangedListener.onViewPositionChanged(this, position, flag);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        // This is the inverse of the touch mapping: position 0.5 on the same 300 by 40 bar puts
        // the thumb at 20 + 0.5 * 260 = 150.
        float x = r + position * (getWidth() - 2 * r);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, r, getWidth() - r, r, paint);
        paint.setColor(isEnabled() ? 0xFFFBB41B : Color.GRAY);
        canvas.drawLine(r, r, x, r, paint);
        canvas.drawCircle(x, r, r * 0.9f, paint);
    }
}
