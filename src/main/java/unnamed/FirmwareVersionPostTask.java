package unnamed;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class FirmwareVersionPostTask implements Runnable {
    public final ChangeInfoFragment fragment;

    public FirmwareVersionPostTask(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.mShowDeviceFirmware.setText(String.valueOf(fragment.mCurrVersion));
        }
    }
}
