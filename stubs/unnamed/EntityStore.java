package unnamed;

/**
 * Stand-in for the Telink BLE SDK's entity store, the base of the five *Store classes; they use
 * no member of it.
 */
public class EntityStore<E, K> {
}
