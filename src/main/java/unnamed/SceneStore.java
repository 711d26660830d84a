/*
 * Entity store for Scene objects keyed by String, with nothing added.
 */
package unnamed;

import com.telink.bluetooth.storage.entity.Scene;

public class SceneStore extends EntityStore<Scene, String> {
}
