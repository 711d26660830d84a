/*
 * Measures the first child at the row's full width and the others at their natural width, lays
 * them side by side, and reveals the trailing ones by scrolling the content left.
 * onInterceptTouchEvent takes a gesture once it has moved sideways past the touch slop.
 * onTouchEvent then follows the finger within 0..menu width and, on release, animates open or
 * shut. Both animations scroll through SwipeScrollListener, and smoothClose also attaches
 * SwipeAnimatorListener. isExpand is set by smoothExpand and cleared by quickClose.
 */
package com.braralor.meshlamp.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import unnamed.SwipeAnimatorListener;
import unnamed.SwipeScrollListener;

/**
 * A list row whose first child fills the row; the other children (the menu, e.g. edit and delete)
 * sit to its right and are revealed by swiping the row to the left.
 */
public class SwipeMenuLayout extends ViewGroup {

    public boolean isExpand;
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
            // mMenuWidth sums the menu children's widths and is the furthest the row can scroll:
            // two 80-pixel buttons give 160.
            if (i > 0) mMenuWidth += child.getMeasuredWidth();
        }
        // the menu items take the row's height
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children sit end to end from x 0, so the menu starts just past the row's right edge
            // and stays off screen until scrollX grows.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point counts. Past the slop, the gesture
                // is taken from the children.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    // Telling the parent list not to intercept keeps its vertical scrolling from
                    // taking over the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        // Returning mDragging lets taps and small moves reach the children. The first move past
        // the slop sends the rest of the gesture to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases scrollX. At scrollX 40, a finger going from 200
                // to 170 gives x = 70.
                int x = (int) (getScrollX() + mLastX - ev.getX());
                // Clamping keeps the row from scrolling right of its rest position or past the
                // full menu width.
                scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Past half the menu width the row snaps open. With a 160-pixel menu, a release at
                // 81 expands and a release at 80 closes.
                if (getScrollX() > mMenuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothExpand() {
        isExpand = true;
        // Animates over 200 ms from wherever the drag left the row to fully open.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), mMenuWidth);
        animator.addUpdateListener(new SwipeScrollListener(this));
        animator.setDuration(200).start();
    }

    public void smoothClose() {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), 0);
        animator.addUpdateListener(new SwipeScrollListener(this));
        animator.addListener(new SwipeAnimatorListener(this));
        animator.setDuration(200).start();
    }

    public void quickClose() {
        // Jumps shut without animation and clears isExpand directly.
        scrollTo(0, 0);
        isExpand = false;
    }
}
