/*
 * Turns raw touches on an image into messages for a ClickImageHandler that is given this view, so
 * it can read isDown and mOnPressEventListener. A down posts LONG_PRESS, then DOUBLE_CLICK
 * carrying the press time, then SINGLE_CLICK. An up posts CANCEL_LONG_PRESS, a cancel posts
 * CANCEL_PRESS, and moves post nothing. isDown is true from a down until the next up or cancel, so
 * the handler can tell whether the finger is still on the view.
 */
package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.ClickImageHandler;

public class CustomClickImageView extends ImageView {

    public OnPressEventListener mOnPressEventListener;

    //长按事件
    public static final int LONG_PRESS = 1;
    //点击
    public static final int SINGLE_CLICK = 2;
    public static final int CLEAR_TIME = 3;
    public static final int CANCEL_PRESS = 4;

    /**
     * These constants are the what codes of messages sent to the handler, so each must differ from
     * the others.
     */
    public static final int DOUBLE_CLICK = 0;

    public static final int CANCEL_DOUBLE_CLICK = 10;
    public static final int CANCEL_LONG_PRESS = 11;
    public static final int CANCEL_SINGLE_CLICK = 12;
    //发送事件
    public static final int DO_DOUBLE_CLICK = 20;
    public static final int DO_LONG_PRESS = 21;
    public static final int DO_SINGLE_CLICK = 22;

    public boolean isDown = false;

    public Point currPoint;
    public long time;
    public Handler handler = new ClickImageHandler(this);

    public long pressTime;

    public CustomClickImageView(Context context) {
        super(context);
    }


    public CustomClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomClickImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                isDown = true;

                //发送长按事件
                handler.sendEmptyMessage(LONG_PRESS);
                //发送双击事件，附带按下时间
                Message dMessage = new Message();
                dMessage.what = DOUBLE_CLICK;
                Bundle mBundle= new Bundle();
                mBundle.putLong("PressTime",System.currentTimeMillis());
                dMessage.setData(mBundle);

                handler.sendMessage(dMessage);
                //发送单击事件
                Message singleMessage = new Message();
                singleMessage.what = SINGLE_CLICK;
                handler.sendMessage(singleMessage);
                break;
            }
            case MotionEvent.ACTION_UP:{
                //发送长按事件取消
                handler.sendEmptyMessage(CANCEL_LONG_PRESS);
                isDown = false;


                break;
            }
            case MotionEvent.ACTION_MOVE:{
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                handler.sendEmptyMessage(CANCEL_PRESS);
                isDown = false;
                break;
            }
            default:
        }

        // Consuming every event, the down included, makes Android deliver the later up and cancel
        // events to this view.
        return true;
    }

    public void setOnPressEventListener(OnPressEventListener onPressEventListener){
        this.mOnPressEventListener = onPressEventListener;
    }

    /**
     * Callbacks for press down, up and cancel; this class only stores the listener.
     */
    public interface OnPressEventListener {
        void onPressDown();
        void onPressUp();
        void onPressCancel();
    }
}
