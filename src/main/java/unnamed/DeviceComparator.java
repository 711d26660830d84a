package unnamed;

import com.braralor.meshlamp.ui.experience.ExDeviceGridAdapter;

import java.util.Comparator;

public class DeviceComparator implements Comparator<DeviceInfo2> {
    public final ExDeviceGridAdapter adapter;

    public DeviceComparator(ExDeviceGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(DeviceInfo2 o1, DeviceInfo2 o2) {
        return o1.sortOrder - o2.sortOrder;
    }
}
