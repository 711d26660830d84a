/*
 * Gesture callbacks for CustomCilckView that turn detected single taps, double taps and long
 * presses into calls on the view's mOnMoreClickListener. Each call is skipped while that listener
 * is null.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.braralor.meshlamp.views.CustomCilckView;

/**
 * Hands the view's single, double and long presses to its click listener.
 */
public class CustomCilckViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CustomCilckView view;

    public CustomCilckViewGestureListener(CustomCilckView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every down event is reported as handled.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // This fires only after the double-tap timeout passes with no second tap, so a double tap
        // never also gives a single click.
        if (view.mOnMoreClickListener != null)
            view.mOnMoreClickListener.onSingleClick();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.mOnMoreClickListener != null)
            view.mOnMoreClickListener.onDoubleClick();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (view.mOnMoreClickListener != null)
            view.mOnMoreClickListener.onLongClick();
    }
}
