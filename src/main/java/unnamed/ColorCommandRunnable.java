/*
 * Scales a red, green, blue triple so its largest channel maps to 255, then sends it as color data
 * to the fragment's device address with the E2 control opcode.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ShakeDanceFragment;
import com.telink.bluetooth.light.Opcode;

public class ColorCommandRunnable implements Runnable {

    public final float blue;
    public final float green;
    public final float red;
    public final ShakeDanceFragment fragment;

    public ColorCommandRunnable(ShakeDanceFragment fragment, float red, float green, float blue) {
        this.fragment = fragment;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void run() {
        float max = green;

        if (red > green) {
            max = red;
        }

        if (max < blue) {
            max = blue;
        }

        // The floor of 3 also avoids dividing by zero; input (1, 2, 0.5) is scaled over 3 to (85,
        // 170, 42), while (10, 5, 2) becomes (255, 127, 51).
        if (max < 3.0f) {
            max = 3.0f;
        }
        MatrixBitmapFactory.HsvColor colorData = new MatrixBitmapFactory.HsvColor(
                (int) (255.0f * (red / max)),
                (int) (255.0f * (green / max)),
                (int) (255.0f * (blue / max)));
        MeshCommands.sendColorData(
                fragment.mDeviceAddress,
                Opcode.BLE_GATT_OP_CTRL_E2.getValue(),
                colorData);
    }
}
