/*
 * Routes accelerometer readings to the shake-dance page in one of two modes, chosen by isShake on
 * every reading. In shake mode, a reading above the threshold on any axis calls Shake, gated by
 * shakeGap. In dance mode, readings go to UpdateAcceleration, gated by danceGap. The gaps are
 * built with 1000 and 80.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.braralor.meshlamp.ui.fragment.morefunction.ShakeDanceFragment;

public class ShakeSensorListener implements SensorEventListener {
    /**
     * m/s² on any axis that counts as a shake (gravity alone is 9.8).
     */
    public static final float SHAKE_THRESHOLD = 17f;
    public final ShakeDanceFragment fragment;
    public MatrixBitmapFactory.ThrottleTimer shakeGap = new MatrixBitmapFactory.ThrottleTimer(1000L);
    public MatrixBitmapFactory.ThrottleTimer danceGap = new MatrixBitmapFactory.ThrottleTimer(80L);

    public ShakeSensorListener(ShakeDanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (fragment.isShake) {
            // tryFire is evaluated last, so a reading below the threshold never uses up the shake
            // gap.
            if ((Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                    || Math.abs(values[2]) > SHAKE_THRESHOLD) && shakeGap.tryFire()) {
                fragment.Shake();
            }
        } else if (danceGap.tryFire()) {
            // In dance mode, each reading that danceGap lets through is passed on whatever its
            // size.
            fragment.UpdateAcceleration(values);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
