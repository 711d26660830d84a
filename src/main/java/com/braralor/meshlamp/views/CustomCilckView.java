/*
 * Lays out its children like a RelativeLayout and hands every touch on it to a GestureDetector
 * whose listener is given this view, so that listener can reach mOnMoreClickListener for single,
 * double and long clicks. That field stays null until setClickListener is called.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import unnamed.AppState;
import unnamed.CustomCilckViewGestureListener;

/**
 * 自定义长连点击监听
 */
public class CustomCilckView extends RelativeLayout {

    public interface onMoreClickListener {
        void onSingleClick();

        void onDoubleClick();

        void onLongClick();
    }

    public GestureDetector mGestureDetector = new GestureDetector(AppState.context, new CustomCilckViewGestureListener(this));

    public onMoreClickListener mOnMoreClickListener;

    public CustomCilckView(Context context) {
        super(context);
    }

    public CustomCilckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCilckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, including the down, so the later move and up
        // events also reach the detector.
        return true;
    }

    public void setClickListener(onMoreClickListener listener){
        this.mOnMoreClickListener = listener;
    }

}
