package unnamed;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class FirmwareCodeUiTask implements Runnable {
    public final ChangeInfoFragment fragment;

    public FirmwareCodeUiTask(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The firmware code shows until the version answer replaces it.
        if (fragment.isAdded()) {
            fragment.mShowDeviceFirmware.setText(fragment.firmwareCode);
        }
    }
}
