/*
 * EntityStore typed for DeviceTerm entities keyed by String, adding nothing of its own.
 */
package unnamed;

import com.telink.bluetooth.storage.entity.DeviceTerm;

public class DeviceTermStore extends EntityStore<DeviceTerm, String> {
}
