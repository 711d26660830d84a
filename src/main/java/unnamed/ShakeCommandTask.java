package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ShakeDanceFragment;
import com.telink.bluetooth.light.Opcode;

public class ShakeCommandTask implements Runnable {
    public final ShakeDanceFragment fragment;

    public ShakeCommandTask(ShakeDanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // lastShakeColor is a hue in 0..1; the lamp gets it fully saturated and bright.
        MeshCommands.sendColorData(fragment.mDeviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(),
                new MatrixBitmapFactory.HsvColor(fragment.lastShakeColor, 1, 1));
    }
}
