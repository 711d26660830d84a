package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.mainpages.NewDeviceListFragment;

/**
 * The arrow of the device page: flips between showing all devices and not, and turns the arrow.
 */
public class ShowAllDevicesClickListener implements View.OnClickListener {
    public final NewDeviceListFragment fragment;

    public ShowAllDevicesClickListener(NewDeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.isShowAllDevice = !fragment.isShowAllDevice;
        v.setRotation(fragment.isShowAllDevice ? 180 : 0);
    }
}
