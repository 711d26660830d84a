/*
 * Orders devices by ascending sortOrder using the difference, so sortOrder 3 against 5 gives -2
 * and 3 comes first.
 */
package unnamed;

import com.braralor.meshlamp.ui.experience.ExDeviceGridAdapter;

import java.util.Comparator;

public class DeviceComparator implements Comparator<MeshDevice> {
    public final ExDeviceGridAdapter adapter;

    public DeviceComparator(ExDeviceGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(MeshDevice o1, MeshDevice o2) {
        return o1.sortOrder - o2.sortOrder;
    }
}
