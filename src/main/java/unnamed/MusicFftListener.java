/*
 * Music FFT frames from PlayMusicService become colour commands for the mesh device selected in
 * NewMusicFragment. Each frame is counted, and frames that arrive too soon after the last send are
 * dropped. The rest pass through the shared FftBuffer, whose result is turned into a colour and
 * sent with opcode E2.
 */
package unnamed;

import android.graphics.Color;
import android.media.audiofx.Visualizer;

import com.braralor.meshlamp.service.PlayMusicService;
import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment;
import com.telink.bluetooth.light.Opcode;

public class MusicFftListener implements PlayMusicService.IMusicFFTListener {
    public final PlayMusicService musicService;
    public FftBuffer fftBuffer;
    public int frameCount = 0;
    public long lastUpdateTime = 0;

    public MusicFftListener(PlayMusicService musicService) {
        this.musicService = musicService;
        fftBuffer = new FftBuffer();
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        frameCount++;
        long now = System.currentTimeMillis();
        // At most one colour every 80 ms, as the other light modes send.
        if (now - lastUpdateTime < 80L) {
            return;
        }
        // lastUpdateTime starts at 0, so the first frame always passes the throttle.
        lastUpdateTime = now;
        int color = FftBuffer.toColor(fftBuffer.put(fft));
        MeshCommands.sendColorData(NewMusicFragment.mDeviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(),
                new MatrixBitmapFactory.HsvColor(Color.red(color), Color.green(color), Color.blue(color)));
    }
}
