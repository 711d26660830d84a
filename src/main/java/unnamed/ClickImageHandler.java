/*
 * Runs on the main looper and turns a CustomClickImageView's request messages (LONG_PRESS,
 * DOUBLE_CLICK, SINGLE_CLICK and the cancels) into delayed DO_* messages. The DO_* messages then
 * call the view's listener. It shares state with the view: it reads isDown and reads and writes
 * pressTime.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braralor.meshlamp.views.CustomClickImageView;

/**
 * Turns the touch messages of a CustomClickImageView into its three events: a press held for
 * LONG_PRESS_TIME is onPressDown, a second tap within DOUBLE_CLICK_TIME is onPressUp, and a single
 * tap (released and not followed by a second one) is onPressCancel.
 */
public class ClickImageHandler extends Handler {

    public static final long LONG_PRESS_TIME = 600L;
    public static final long DOUBLE_CLICK_TIME = 300L;

    public final CustomClickImageView view;

    public ClickImageHandler(CustomClickImageView view) {
        // The main looper keeps listener calls and view reads on the UI thread, whichever thread
        // builds the handler.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        CustomClickImageView.OnPressEventListener listener = view.mOnPressEventListener;
        switch (msg.what) {
            case CustomClickImageView.LONG_PRESS:
                // This only schedules; a CANCEL_LONG_PRESS or CANCEL_PRESS within 600 ms removes
                // it, so only a press held that long fires.
                sendEmptyMessageDelayed(CustomClickImageView.DO_LONG_PRESS, LONG_PRESS_TIME);
                break;
            case CustomClickImageView.DOUBLE_CLICK:
                long pressTime = msg.getData().getLong("PressTime");
                // Presses at 1000 and 1250 are 250 apart, which makes a double click; presses at
                // 1000 and 1400 are not, so 1400 is kept as the new first press.
                if (hasMessages(CustomClickImageView.DO_SINGLE_CLICK)
                        && pressTime - view.pressTime < DOUBLE_CLICK_TIME) {
                    removeMessages(CustomClickImageView.DO_SINGLE_CLICK);
                    // Zeroing pressTime makes the next SINGLE_CLICK skip scheduling, so the second
                    // release gives no single click.
                    view.pressTime = 0;
                    sendEmptyMessage(CustomClickImageView.DO_DOUBLE_CLICK);
                } else {
                    view.pressTime = pressTime;
                }
                break;
            case CustomClickImageView.SINGLE_CLICK:
                if (view.pressTime != 0) {
                    sendEmptyMessageDelayed(CustomClickImageView.DO_SINGLE_CLICK, DOUBLE_CLICK_TIME);
                }
                break;
            case CustomClickImageView.CANCEL_LONG_PRESS:
                removeMessages(CustomClickImageView.DO_LONG_PRESS);
                break;
            case CustomClickImageView.CANCEL_PRESS:
                removeMessages(CustomClickImageView.DO_LONG_PRESS);
                removeMessages(CustomClickImageView.DO_SINGLE_CLICK);
                break;
            case CustomClickImageView.DO_LONG_PRESS:
                // A long press drops the pending single click, so its release fires no
                // onPressCancel.
                removeMessages(CustomClickImageView.DO_SINGLE_CLICK);
                if (listener != null)
                    listener.onPressDown();
                break;
            case CustomClickImageView.DO_DOUBLE_CLICK:
                if (listener != null)
                    listener.onPressUp();
                break;
            case CustomClickImageView.DO_SINGLE_CLICK:
                // Still held: the press is on its way to a long press.
                if (!view.isDown && listener != null)
                    listener.onPressCancel();
                break;
        }
    }
}
