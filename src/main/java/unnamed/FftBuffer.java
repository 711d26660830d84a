package unnamed;

import android.graphics.Color;

/**
 * The latest spectrum, and the lamp colour a spectrum gives.
 */
public class FftBuffer {
    public int[] spectrum = new int[0];

    /**
     * Magnitudes of a Visualizer FFT capture: byte 0 is the DC term, then (real, imaginary) pairs
     * from bin 1 on.
     */
    public int[] put(byte[] fft) {
        int n = fft.length / 2;
        spectrum = new int[n];
        if (n > 0) {
            spectrum[0] = Math.abs(fft[0]);
        }
        for (int k = 1; k < n; k++) {
            spectrum[k] = (int) Math.hypot(fft[2 * k], fft[2 * k + 1]);
        }
        return spectrum;
    }

    /**
     * The low, middle and high thirds of the spectrum (DC left out) drive red, green and blue,
     * scaled so the strongest band is 255. Silence gives black.
     */
    public static int toColor(int[] spectrum) {
        long[] bands = new long[3];
        for (int k = 1; k < spectrum.length; k++) {
            bands[3 * (k - 1) / (spectrum.length - 1)] += spectrum[k];
        }
        long max = Math.max(bands[0], Math.max(bands[1], bands[2]));
        if (max == 0) {
            return Color.BLACK;
        }
        return Color.rgb((int) (255 * bands[0] / max), (int) (255 * bands[1] / max), (int) (255 * bands[2] / max));
    }
}
