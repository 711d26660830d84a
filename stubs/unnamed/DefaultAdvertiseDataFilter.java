package unnamed;

import com.telink.bluetooth.light.AdvertiseDataFilter;

/**
 * Stand-in for the Telink BLE SDK's default advertising filter (the only filter of the default
 * AdvertiseDataFilterChain).
 */
public class DefaultAdvertiseDataFilter implements AdvertiseDataFilter {

    private static final DefaultAdvertiseDataFilter INSTANCE = new DefaultAdvertiseDataFilter();

    public static DefaultAdvertiseDataFilter getInstance() {
        return INSTANCE;
    }
}
