package unnamed;

/**
 * Stand-in for the Telink BLE SDK's auto-refresh parameters; the project only creates them.
 */
public class AutoRefreshConfig extends ParamMap {

    public static AutoRefreshConfig create() {
        return new AutoRefreshConfig();
    }
}
