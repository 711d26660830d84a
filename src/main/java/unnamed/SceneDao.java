package unnamed;

/**
 * Scene table access; no scene query is used yet.
 */
public class SceneDao {
}
