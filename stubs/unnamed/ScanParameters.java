package unnamed;

/**
 * Stand-in for the Telink BLE SDK's scan parameters: the mesh name to look for and the timeout.
 */
public class ScanParameters extends ParamMap {

    public static ScanParameters create() {
        return new ScanParameters();
    }

    public ScanParameters setName(String name) {
        put("com.telink.bluetooth.light.PARAM_MESH_NAME", name);
        return this;
    }

    public ScanParameters setTimeout(int seconds) {
        put("com.telink.bluetooth.light.PARAM_TIMEOUT_SECONDS", seconds);
        return this;
    }
}
