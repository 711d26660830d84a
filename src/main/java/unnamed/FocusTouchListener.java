/*
 * Lets the user drag a view kept inside the fragment's mPhotoView bounds, and asks the fragment to
 * refresh its focus color as the view moves. During a move, setFocusColor runs only when the 80L
 * throttle allows it; on release it always runs. While mCamFlg is set, every touch is consumed and
 * ignored.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.TakePhotoFragment;

public class FocusTouchListener implements View.OnTouchListener {
    public final TakePhotoFragment fragment;
    /**
     * Touch point within the view and the view size, captured on ACTION_DOWN and reused by each
     * move.
     */
    public int downX = 0;
    public int downY = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public MatrixBitmapFactory.ThrottleTimer throttle = new MatrixBitmapFactory.ThrottleTimer(80L);

    public FocusTouchListener(TakePhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int leftMargin;
        // Runs for every event, before the mCamFlg check.
        view.performClick();
        if (fragment.mCamFlg) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();//获取触摸X坐标
                downY = (int) event.getY();//获取触摸Y坐标
                viewWidth = view.getWidth();//获取控件宽度
                viewHeight = view.getHeight();//获取控件高度
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to the view, so the drag offset is added to its
                // current edge; left 100, down x 20 and current x 35 give 115.
                leftMargin = view.getLeft() + (int) event.getX() - downX;//没移动后的坐标加上移动后的坐标再减去按下后的坐标算出控件的新左坐标
                int topMargin = view.getTop() + (int) event.getY() - downY;//y轴同理
                //下面判断移动是否超出屏幕，分别在上下左右判断
                if (leftMargin < fragment.mPhotoView.getLeft()) {
                    leftMargin = fragment.mPhotoView.getLeft();
                } else if (leftMargin > fragment.mPhotoView.getRight() - viewWidth) {
                    leftMargin = fragment.mPhotoView.getRight() - viewWidth;
                }
                if (topMargin < fragment.mPhotoView.getTop()) {
                    topMargin = fragment.mPhotoView.getTop();
                } else if (topMargin > fragment.mPhotoView.getBottom() - viewHeight) {
                    topMargin = fragment.mPhotoView.getBottom() - viewHeight;
                }
                view.layout(leftMargin, topMargin, leftMargin + viewWidth, topMargin + viewHeight);
                view.postInvalidate();
                if (throttle.tryFire()) {
                    fragment.setFocusColor();
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TakePhotoFragment.TAG, " ACTION_UP event ");
                // Unthrottled, so the final position always updates the color.
                fragment.setFocusColor();
                break;
            default:
                break;
        }
        return true;
    }

}
