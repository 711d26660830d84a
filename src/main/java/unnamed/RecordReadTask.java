/*
 * Reads one buffer from the manager's AudioRecord, keeps every sampleStep-th sample and runs the
 * manager's fft on the first size of them. Here size is the smaller of fftSize and floorPowerOfTwo
 * of the kept count. Only the first half of the magnitudes is passed on with the samples, since
 * for real input the upper half mirrors it.
 */
package unnamed;

import com.braralor.meshlamp.service.PlayMusicService;
import com.braralor.meshlamp.ui.fragment.morefunction.NewMusicFragment.RecordManager;

/**
 * One read of the microphone: keeps every sampleStep-th sample, takes the spectrum of up to
 * fftSize of them and hands both to the data listener.
 */
public class RecordReadTask implements Runnable {
    public final RecordManager manager;

    public RecordReadTask(RecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The buffer holds at least fftSize samples, even when the recorder's minimum buffer is
        // smaller.
        short[] buffer = new short[Math.max(manager.minBufferSize, manager.fftSize)];
        int read = manager.audioRecord.read(buffer, 0, buffer.length);
        PlayMusicService.IAudioRecordDataListener listener = manager.dataListener;
        // A failed read (zero or a negative error code) or a missing listener ends the run with
        // nothing delivered.
        if (read <= 0 || listener == null) {
            return;
        }
        // Integer division drops the tail: reading 1023 samples with sampleStep 4 keeps 255.
        short[] samples = new short[read / manager.sampleStep];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = buffer[i * manager.sampleStep];
        }
        int size = Math.min(manager.fftSize, RecordManager.floorPowerOfTwo(samples.length));
        // With fewer than 2 points there is no spectrum to compute, so nothing is delivered.
        if (size < 2) {
            return;
        }
        Complex[] x = new Complex[size];
        for (int i = 0; i < size; i++) {
            x[i] = new Complex(samples[i], 0);
        }
        Complex[] y = RecordManager.fft(x);
        int[] spectrum = new int[size / 2];
        for (int k = 0; k < spectrum.length; k++) {
            // Each magnitude is truncated to an int.
            spectrum[k] = (int) y[k].abs();
        }
        listener.onRecordData(samples, spectrum);
    }
}
