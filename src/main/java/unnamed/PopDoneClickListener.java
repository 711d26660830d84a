package unnamed;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

/**
 * Done in the delay popup: sends and stores the delayed switch for the picked time and starts the
 * countdown.
 */
public class PopDoneClickListener implements View.OnClickListener {
    public final SwitchFragment fragment;
    public final NumberPicker numberPicker;
    public final PopupWindow popupWindow;

    public PopDoneClickListener(SwitchFragment fragment, NumberPicker numberPicker, PopupWindow popupWindow) {
        this.fragment = fragment;
        this.numberPicker = numberPicker;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        AlarmInfo alarm = new AlarmInfo();
        fragment.setDelayTime(alarm, numberPicker);
        fragment.saveDelay(alarm, AppState.lights.get(fragment.mMeshAddress));
        popupWindow.dismiss();
        fragment.mHandler.sendEmptyMessage(0);
    }
}
