/*
 * Draws the current digit and the digit after it, stacked one view-height apart and shifted up by
 * mOffset times the height. As mOffset goes from 0 toward -1, the next digit slides into place.
 * setNumber posts a ScrollNumberTask after the given delay. When onDraw finds mOffset at -1 or
 * below, it makes the next digit current, and while that digit differs from mTargetNum it posts
 * mScrollRunnable again.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import unnamed.ScrollNumberTask;
import unnamed.ScrollNumberUpdater;

/**
 * One digit of MultiScrollNumber: it rolls from mCurNum up to mTargetNum, one digit at a time.
 * mOffset runs from 0 to -1 (ScrollNumberUpdater moves it) while the next digit scrolls in.
 */
public class ScrollNumber extends View {

    public int mDeltaNum;
    public int mCurNum;
    public int mNextNum;
    public int mTargetNum;
    public float mOffset;
    public Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Runnable mScrollRunnable = new ScrollNumberUpdater(this);

    public ScrollNumber(Context context) {
        this(context, null);
    }

    public ScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(40 * context.getResources().getDisplayMetrics().density);
    }

    public void setNumber(int from, int to, long delay) {
        postDelayed(new ScrollNumberTask(this, from, to), delay);
    }

    public void setFromNumber(int number) {
        mCurNum = number;
        // Digits wrap, and each step only adds one, so rolling from 8 to 2 passes through 9, 0 and
        // 1.
        mNextNum = (number + 1) % 10;
        mOffset = 0;
        invalidate();
    }

    public void setTargetNumber(int number) {
        mTargetNum = number;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // The size fits one digit, 1.2 times the width of "0" by the full font height, and ignores
        // the measure specs from the parent.
        setMeasuredDimension((int) (mPaint.measureText("0") * 1.2f), (int) (fm.bottom - fm.top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A finished step resets the offset and promotes mNextNum. For example, 7 → 8 leaves 8
        // current and 9 next.
        if (mOffset <= -1) {
            mOffset = 0;
            setFromNumber(mNextNum);
        }
        // Each draw posts the runnable again until the target is reached, which keeps the roll
        // going. Once the digits match, nothing more is posted and the roll stops.
        if (mCurNum != mTargetNum) {
            post(mScrollRunnable);
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float height = getHeight();
        // The first terms centre the text from its ascent and descent. Adding mOffset * height
        // lifts both digits, so at -0.5 each digit shows half.
        float baseline = height / 2 - (fm.ascent + fm.descent) / 2 + mOffset * height;
        canvas.drawText(String.valueOf(mCurNum), getWidth() / 2f, baseline, mPaint);
        canvas.drawText(String.valueOf(mNextNum), getWidth() / 2f, baseline + height, mPaint);
    }
}
