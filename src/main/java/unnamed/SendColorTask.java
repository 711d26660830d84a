/*
 * Sends one colour to the lamp at the fragment's mesh address as an E2 control command.
 */
package unnamed;

import android.graphics.Color;

import com.braralor.meshlamp.ui.fragment.morefunction.TakePhotoFragment;
import com.telink.bluetooth.light.Opcode;

public class SendColorTask implements Runnable {
    public final TakePhotoFragment fragment;
    public final int color;

    public SendColorTask(TakePhotoFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void run() {
        // The packed colour int is split into its red, green and blue channels for HsvColor, and
        // the alpha channel is dropped.
        MeshCommands.sendColorData(fragment.mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(),
                new MatrixBitmapFactory.HsvColor(Color.red(color), Color.green(color), Color.blue(color)));
    }
}
