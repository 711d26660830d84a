/*
 * Entity store for Profile objects keyed by String, with nothing added.
 */
package unnamed;

import com.telink.bluetooth.storage.entity.Profile;

public class ProfileStore extends EntityStore<Profile, String> {
}
