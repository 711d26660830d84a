package unnamed;

/**
 * Stand-in for the Telink BLE SDK's auto-connect parameters: the mesh to log in to.
 */
public class ConnectionConfig extends ParamMap {

    public static ConnectionConfig create() {
        return new ConnectionConfig();
    }

    public ConnectionConfig setMeshName(String name) {
        put("com.telink.bluetooth.light.PARAM_MESH_NAME", name);
        return this;
    }

    public ConnectionConfig setPassword(String password) {
        put("com.telink.bluetooth.light.PARAM_MESH_PASSWORD", password);
        return this;
    }

    public ConnectionConfig setTimeoutSeconds(int seconds) {
        put("com.telink.bluetooth.light.PARAM_TIMEOUT_SECONDS", seconds);
        return this;
    }

    public ConnectionConfig setAutoEnableNotification(boolean enable) {
        put("com.telink.bluetooth.light.PARAM_AUTO_ENABLE_NOTIFICATION", enable);
        return this;
    }
}
