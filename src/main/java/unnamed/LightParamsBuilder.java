/*
 * Builds the parameter map for the light library fluently: create() starts an empty builder, and
 * each setter stores its value under a fixed key string and returns this, so calls chain in any
 * order.
 */
package unnamed;

import com.telink.bluetooth.light.DeviceInfo;

import java.util.Arrays;

public final class LightParamsBuilder extends ParamMap {

    public static LightParamsBuilder create() {
        return new LightParamsBuilder();
    }

    public LightParamsBuilder setDeviceList(DeviceInfo... deviceList) {
        // Arrays.asList wraps the varargs array as a fixed-size list backed by that array, not a
        // copy.
        put("com.telink.bluetooth.light.PARAM_DEVICE_LIST", Arrays.asList(deviceList));
        return this;
    }

    public LightParamsBuilder setNewMeshName(String name) {
        put("com.telink.bluetooth.light.PARAM_NEW_MESH_NAME", name);
        return this;
    }

    public LightParamsBuilder setNewPassword(String password) {
        put("com.telink.bluetooth.light.PARAM_NEW_PASSWORD", password);
        return this;
    }

    public LightParamsBuilder setMeshName(String name) {
        put("com.telink.bluetooth.light.PARAM_MESH_NAME", name);
        return this;
    }

    public LightParamsBuilder setMeshPassword(String password) {
        put("com.telink.bluetooth.light.PARAM_MESH_PASSWORD", password);
        return this;
    }
}
