/*
 * EntityStore typed for FollowTheSun entities keyed by String, adding nothing of its own.
 */
package unnamed;

import com.telink.bluetooth.storage.entity.FollowTheSun;

public class FollowTheSunStore extends EntityStore<FollowTheSun, String> {
}
