/*
 * A mutable string-keyed map of parameters with typed getters. Each getter casts the stored object
 * and returns a default only when the key is missing entirely. put returns this, so calls can be
 * chained. The static getters only delegate to each config type's create method.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {

    public final Map<String, Object> params = new HashMap<>();

    /**
     * Every new map starts with one string entry already set.
     */
    public ParamMap() {
        put("com.telink.bluetooth.light.PARAM_OUT_OF_MESH", "out_of_mesh");
    }

    public static ConnectionConfig getConnectionConfig() {
        return ConnectionConfig.create();
    }

    public static AutoRefreshConfig getAutoRefreshConfig() {
        return AutoRefreshConfig.create();
    }

    public static ScanParameters getScanParameters() {
        return ScanParameters.create();
    }

    public static LightParamsBuilder getLightParamsBuilder() {
        return LightParamsBuilder.create();
    }

    public String getString(String key) {
        // Returns null for a missing key; a value stored under another type makes the cast throw
        // ClassCastException.
        return params.containsKey(key) ? (String) params.get(key) : null;
    }

    public ParamMap put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public boolean getBooleanParam(String tag) {
        return getBooleanOr(tag, false);
    }

    @Nullable
    public byte[] getByteData(String tag) {
        return params.containsKey(tag) ? (byte[]) params.get(tag) : null;
    }

    public int getIntParam(String tag) {
        return getIntOr(tag, 0);
    }

    public Object getObjectParam(String nodeId) {
        return params.get(nodeId);
    }

    public int getIntOr(String tag, int defaultInt) {
        // A missing key gives defaultInt. A key present with a null value throws
        // NullPointerException on unboxing, and a non-Integer value throws ClassCastException;
        // getBooleanOr behaves the same way for booleans.
        return params.containsKey(tag) ? (int) params.get(tag) : defaultInt;
    }

    public boolean getBooleanOr(String tag, boolean defaultBool) {
        return params.containsKey(tag) ? (boolean) params.get(tag) : defaultBool;
    }
}
