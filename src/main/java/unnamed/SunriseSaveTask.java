package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

/**
 * Sends the sunrise half after the sunset half: the entry when it is on, its removal when off.
 */
public class SunriseSaveTask implements Runnable {
    public final DayNightFragment fragment;

    public SunriseSaveTask(DayNightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mDayNightBean.sunriseEnabled) {
            fragment.addSunrise();
        } else {
            fragment.delete(false);
        }
    }
}
