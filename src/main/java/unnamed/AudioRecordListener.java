package unnamed;

import android.graphics.Color;

import com.braralor.meshlamp.service.PlayMusicService;
import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;

public class AudioRecordListener implements PlayMusicService.IAudioRecordDataListener {
    public final NewMusicFragment fragment;

    public AudioRecordListener(NewMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordData(short[] samples, int[] spectrum) {
        if (fragment.gapCtl.tryFire()) {
            int color = FftBuffer.toColor(spectrum);
            MeshCommands.sendColorData(NewMusicFragment.mDeviceAddress, (byte) 0xE2,
                    new MatrixBitmapFactory.HsvColor(Color.red(color), Color.green(color), Color.blue(color)));
        }
    }
}
