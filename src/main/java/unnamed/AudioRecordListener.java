/*
 * Recording callback that, whenever the fragment's gap control allows, turns the spectrum into one
 * colour and sends it to the music fragment's device address.
 */
package unnamed;

import android.graphics.Color;

import com.braralor.meshlamp.service.PlayMusicService;
import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;
import com.telink.bluetooth.light.Opcode;

public class AudioRecordListener implements PlayMusicService.IAudioRecordDataListener {
    public final NewMusicFragment fragment;

    public AudioRecordListener(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordData(short[] samples, int[] spectrum) {
        if (fragment.gapCtl.tryFire()) {
            int color = FftBuffer.toColor(spectrum);
            // Color.red, green and blue split the packed ARGB int into 0..255 parts, which become
            // the three HsvColor arguments.
            MeshCommands.sendColorData(NewMusicFragment.mDeviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(),
                    new MatrixBitmapFactory.HsvColor(Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
}
