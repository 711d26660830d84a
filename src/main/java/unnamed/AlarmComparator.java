/*
 * Sorts alarms by minutes past midnight, so seconds are ignored and alarms with the same hour and
 * minute compare as 0.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;

import java.util.Comparator;

/**
 * Orders switch timers by time of day, earliest first.
 */
public class AlarmComparator implements Comparator<AlarmInfo> {
    public final ControlAlarmFragment fragment;

    public AlarmComparator(ControlAlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(AlarmInfo lhs, AlarmInfo rhs) {
        // Example: 7:30 gives 450 and 8:05 gives 485, so 450 - 485 = -35 and 7:30 comes first.
        return (lhs.hour * 60 + lhs.minute) - (rhs.hour * 60 + rhs.minute);
    }
}
