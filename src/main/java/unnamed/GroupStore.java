/*
 * EntityStore typed for Group entities keyed by String, adding nothing of its own.
 */
package unnamed;

import com.telink.bluetooth.storage.entity.Group;

public class GroupStore extends EntityStore<Group, String> {
}
