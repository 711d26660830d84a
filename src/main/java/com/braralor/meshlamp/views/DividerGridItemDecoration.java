package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size to the right of and below each item and fills it with the colour.
 * With drawEdge false the gap is only left, not painted.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    public int mSize;
    public Paint mPaint = new Paint();
    public boolean mDrawEdge;

    public DividerGridItemDecoration(Context context, int size, int color) {
        this(context, size, color, true);
    }

    public DividerGridItemDecoration(Context context, int size, int color, boolean drawEdge) {
        mSize = size;
        mPaint.setColor(color);
        mDrawEdge = drawEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mDrawEdge || mPaint.getColor() == 0)
            return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom() + mSize, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
        }
    }
}
