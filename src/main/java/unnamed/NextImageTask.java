/*
 * Sends the lamp at mMeshAddress the entry of colorHues at currImgIdx. The hue is wrapped as an
 * HsvColor whose other two arguments are 1, under the E2 control opcode.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.BabyColorFragment;
import com.telink.bluetooth.light.Opcode;

public class NextImageTask implements Runnable {
    public final BabyColorFragment fragment;

    public NextImageTask(BabyColorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The lamp shows the colour the game has just named.
        MeshCommands.sendColorData(fragment.mMeshAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(),
                new MatrixBitmapFactory.HsvColor(fragment.colorHues[fragment.currImgIdx], 1, 1));
    }
}
