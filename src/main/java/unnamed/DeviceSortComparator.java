/*
 * Orders mesh devices by ascending sortOrder.
 */
package unnamed;

import com.braralor.meshlamp.ui.adapter.DeviceGridAdapter;

import java.util.Comparator;

public class DeviceSortComparator implements Comparator<MeshDevice> {
    public final DeviceGridAdapter adapter;

    public DeviceSortComparator(DeviceGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(MeshDevice o1, MeshDevice o2) {
        // Negative when o1 sorts first, e.g. orders 2 and 5 give -3; equal orders give 0.
        return o1.sortOrder - o2.sortOrder;
    }
}
