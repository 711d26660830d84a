package com.telink.bluetooth.light;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.telink.TelinkApplication;
import com.telink.util.Event;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import unnamed.DeviceEvent;
import unnamed.LeScanEvent;
import unnamed.NotificationEvent;
import unnamed.ParamMap;

/**
 * Stand-in for the lamps of a mesh (the devices themselves), so that no Bluetooth is needed. The
 * lamps are read from a plain text file, one a line: MAC, mesh name, mesh password, mesh address,
 * device type, firmware version (comma separated; '#' starts a comment). The file is named by the
 * system property "meshlamp.lamps", by default stubs/lamps.txt. Each lamp keeps its state, takes
 * the commands sent to it and answers through the SDK's events. Every command is logged on one
 * line with the tag "lamp". The lamps are read again for each new application. A firmware update
 * gives the lamp the version that the image's first four bytes hold as text (e.g. "1.36").
 */
public final class LampStandIn {

    public static final String FILE_PROPERTY = "meshlamp.lamps";
    public static final String DEFAULT_FILE = "stubs/lamps.txt";
    /** A kicked-out lamp goes back to the app's factory mesh. */
    static final String FACTORY_NAME = "Fulife";
    static final String FACTORY_PASSWORD = "2846";
    static final String PARAM = "com.telink.bluetooth.light.PARAM_";

    public static class Lamp {
        public String macAddress, meshName, password, firmware;
        public int meshAddress, deviceType;
        public boolean on = true;
        public int brightness = 100, red = 255, green = 255, blue = 255, warm, cold;
        public final TreeSet<Integer> groups = new TreeSet<>();
        public final SparseArray<byte[]> alarms = new SparseArray<>();
        public final SparseArray<byte[]> scenes = new SparseArray<>();
        public byte[] time;
    }

    private static LampStandIn instance;

    public final List<Lamp> lamps = new ArrayList<>();
    private final TelinkApplication app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Lamp connected;
    private String loginMesh;
    private int scanRun;

    private LampStandIn(TelinkApplication app) {
        this.app = app;
        String file = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.replaceAll("#.*", "").split(",");
                if (fields.length < 6) {
                    continue;
                }
                Lamp lamp = new Lamp();
                lamp.macAddress = fields[0].trim();
                lamp.meshName = fields[1].trim();
                lamp.password = fields[2].trim();
                lamp.meshAddress = Integer.decode(fields[3].trim());
                lamp.deviceType = Integer.decode(fields[4].trim());
                lamp.firmware = fields[5].trim();
                lamps.add(lamp);
            }
        } catch (IOException e) {
            Log.e("lamp", "cannot read the lamps file " + file, e);
        }
    }

    public static synchronized LampStandIn getInstance() {
        if (instance == null || instance.app != TelinkApplication.getInstance()) {
            instance = new LampStandIn(TelinkApplication.getInstance());
        }
        return instance;
    }

    /** The lamp with this address, in the mesh logged in to if it has one there. */
    public Lamp lamp(int meshAddress) {
        Lamp found = null;
        for (Lamp lamp : lamps) {
            if (lamp.meshAddress == meshAddress && (found == null || lamp.meshName.equals(loginMesh))) {
                found = lamp;
            }
        }
        return found;
    }

    boolean isLogin() {
        for (Lamp lamp : lamps) {
            if (lamp.meshName.equals(loginMesh)) {
                return true;
            }
        }
        return false;
    }

    /** One EVENT_LE_SCAN for each lamp of the scanned mesh (or out of mesh), then EVENT_LE_SCAN_TIMEOUT. */
    void startScan(final ParamMap params) {
        final int run = ++scanRun;
        int delay = 200;
        for (final Lamp lamp : new ArrayList<>(lamps)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (run == scanRun && (lamp.meshName.equals(params.getString(PARAM + "MESH_NAME"))
                            || lamp.meshName.equals(params.getString(PARAM + "OUT_OF_MESH")))) {
                        DeviceInfo info = info(lamp, 0);
                        info.productUUID = 4;
                        info.meshUUID = lamp.deviceType;
                        app.dispatchEvent(new LeScanEvent(this, LeScanEvent.LE_SCAN, info));
                    }
                }
            }, delay += 100);
        }
        // The timeout event comes 500 ms after the last lamp's result, so with three lamps the
        // results land at 300, 400 and 500 ms and the timeout at 1000 ms. The timeout seconds in
        // the scan parameters are never read, unlike the SDK's scan, which lasts for the time
        // those parameters set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (run == scanRun) {
                    app.dispatchEvent(new LeScanEvent(this, LeScanEvent.LE_SCAN_TIMEOUT, new DeviceInfo()));
                }
            }
        }, delay + 500);
    }

    /** Stops a scan. The mesh link stays up: nothing in the app connects again after it goes idle. */
    void idleMode() {
        scanRun++;
    }

    /** The listed lamps that have the old name and password take the new ones and their given address. */
    @SuppressWarnings("unchecked")
    void updateMesh(ParamMap params) {
        for (DeviceInfo device : (List<DeviceInfo>) params.getObjectParam(PARAM + "DEVICE_LIST")) {
            Lamp lamp = byMac(device.macAddress);
            Log.i("lamp", "lamp updateMesh mac=" + device.macAddress + " address=0x" + Integer.toHexString(device.meshAddress)
                    + " name=" + params.getString(PARAM + "NEW_MESH_NAME"));
            if (lamp != null && lamp.meshName.equals(params.getString(PARAM + "MESH_NAME"))
                    && lamp.password.equals(params.getString(PARAM + "MESH_PASSWORD"))) {
                lamp.meshName = params.getString(PARAM + "NEW_MESH_NAME");
                lamp.password = params.getString(PARAM + "NEW_PASSWORD");
                lamp.meshAddress = device.meshAddress;
                status(lamp, 10);
                if (lamp.meshName.equals(loginMesh)) {
                    onlineStatus(Collections.singletonList(lamp));
                }
            } else {
                DeviceInfo info = new DeviceInfo();
                info.macAddress = device.macAddress;
                info.status = 12;
                app.dispatchEvent(new DeviceEvent(this, DeviceEvent.STATUS_CHANGED, info));
            }
        }
    }

    /**
     * Everything here happens before the call returns: STATUS_CHANGED 1 then 3 and the online
     * status are dispatched at once, or status 4 when no lamp has this name and password. There is
     * no scan, and the timeout and notification settings are not read, whereas a real auto-connect
     * must first find and link a lamp over Bluetooth.
     */
    void autoConnect(ParamMap config) {
        String name = config.getString(PARAM + "MESH_NAME");
        connected = null;
        loginMesh = null;
        for (Lamp lamp : lamps) {
            if (lamp.meshName.equals(name) && lamp.password.equals(config.getString(PARAM + "MESH_PASSWORD"))) {
                connected = lamp;
            }
        }
        if (connected != null) {
            status(connected, 1);
        }
        loginTo(connected, name);
    }

    void connect(String mac) {
        connected = byMac(mac);
        loginMesh = null;
        if (connected == null) {
            status(null, 4);
        } else {
            status(connected, 1);
        }
    }

    void login(byte[] meshName, byte[] password) {
        String name = new String(meshName).trim();
        boolean ok = connected != null && connected.meshName.equals(name)
                && connected.password.equals(new String(password).trim());
        loginTo(ok ? connected : null, name);
    }

    private void loginTo(Lamp lamp, String meshName) {
        if (lamp == null) {
            status(null, 4);
            return;
        }
        loginMesh = meshName;
        status(lamp, 3);
        List<Lamp> mesh = new ArrayList<>();
        for (Lamp other : lamps) {
            if (other.meshName.equals(meshName)) {
                mesh.add(other);
            }
        }
        onlineStatus(mesh);
    }

    void disconnect() {
        connected = null;
        loginMesh = null;
    }

    /** Applies what the lamp firmware would to each addressed lamp of the mesh logged in to, and answers the queries. */
    void sendCommand(byte opcode, int address, byte[] params) {
        byte[] p = params == null ? new byte[0] : params;
        StringBuilder hex = new StringBuilder();
        for (byte b : p) {
            hex.append(String.format("%02X", b));
        }
        Log.i("lamp", String.format("lamp to=0x%04X op=%02X params=%s", address, opcode & 0xFF, hex));
        List<Lamp> changed = new ArrayList<>();
        for (Lamp lamp : lamps) {
            if (!lamp.meshName.equals(loginMesh) || !(address == 0xFFFF || lamp.meshAddress == address
                    || address >= 0x8000 && lamp.groups.contains(address))) {
                continue;
            }
            int lampAddress = lamp.meshAddress;
            switch (opcode & 0xFF) {
                case 0xD0:
                    lamp.on = p.length > 0 ? p[0] != 0 : !lamp.on;
                    changed.add(lamp);
                    break;
                case 0xD2:
                    lamp.brightness = p.length > 0 ? p[0] & 0xFF : 1;
                    lamp.on = lamp.brightness > 0;
                    changed.add(lamp);
                    break;
                case 0xE2:
                    if (p.length >= 6) {
                        lamp.red = p[1] & 0xFF;
                        lamp.green = p[2] & 0xFF;
                        lamp.blue = p[3] & 0xFF;
                        lamp.warm = p[4] & 0xFF;
                        lamp.cold = p[5] & 0xFF;
                    }
                    if (p.length > 6 && p[6] != 0) {
                        lamp.brightness = p[6] & 0xFF;
                        changed.add(lamp);
                    }
                    break;
                case 0xD7:
                    if (p.length >= 3 && p[0] == 1) {
                        lamp.groups.add((p[1] & 0xFF) | (p[2] & 0xFF) << 8);
                    } else if (p.length >= 3) {
                        lamp.groups.remove((p[1] & 0xFF) | (p[2] & 0xFF) << 8);
                    }
                    break;
                case 0xE4:
                    lamp.time = p;
                    break;
                case 0xE5:
                    if (p.length >= 2 && p[0] == 2) {
                        lamp.alarms.put(p[1], p);
                    } else if (p.length >= 2 && p[0] == 1) {
                        lamp.alarms.remove(p[1]);
                    }
                    break;
                case 0xEE:
                    if (p.length >= 2) {
                        lamp.scenes.put(p[1], p);
                    }
                    break;
                case 0xE3:
                    lamp.meshName = FACTORY_NAME;
                    lamp.password = FACTORY_PASSWORD;
                    lamp.groups.clear();
                    lamp.alarms.clear();
                    lamp.scenes.clear();
                    changed.add(lamp);
                    break;
                case 0xDA:
                    notify(NotificationEvent.GET_COLOR, 0xDB, lampAddress, new byte[]{(byte) lamp.red, (byte) lamp.green,
                            (byte) lamp.blue, (byte) lamp.warm, (byte) lamp.cold, 0, (byte) (lamp.on ? lamp.brightness : 0)});
                    break;
                case 0xEA:
                    changed.add(lamp);
                    String type = String.format("%-6X", lamp.deviceType);
                    byte[] typeParams = new byte[10];
                    System.arraycopy(type.getBytes(), 0, typeParams, 4, 6);
                    notify(NotificationEvent.GET_DEVICE_TYPE, 0xEB, lampAddress, typeParams);
                    break;
                case 0xDD:
                    byte[] groupParams = new byte[10];
                    java.util.Arrays.fill(groupParams, 1, 10, (byte) 0xFF);
                    int i = 1;
                    for (int group : lamp.groups) {
                        if (i < 10) {
                            groupParams[i++] = (byte) group;
                        }
                    }
                    notify(NotificationEvent.GET_GROUP, 0xD4, lampAddress, groupParams);
                    break;
                case 0xC7:
                    byte[] firmwareParams = new byte[10];
                    byte[] version = (lamp.firmware + "    ").getBytes();
                    System.arraycopy(version, 0, firmwareParams, 1, 4);
                    notify(NotificationEvent.GET_FIRMWARE, 0xC8, lampAddress, firmwareParams);
                    break;
            }
        }
        if (!changed.isEmpty()) {
            onlineStatus(changed);
        }
    }

    /** Progress 10..100 in OtaDeviceInfo (status 52), then status 50; the lamp then has the image's version (its first four bytes). */
    void startOta(byte[] firmware) {
        // No image bytes are sent. Progress comes from a fixed 100 ms timer and reaches 100 after
        // one second, whereas a real OTA transfers the whole image to the lamp, so the Manufacture
        // packet delay and size have no effect here.
        final Lamp lamp = connected;
        if (lamp == null || loginMesh == null) {
            status(null, 51);
            return;
        }
        for (int step = 1; step <= 10; step++) {
            final int progress = step * 10;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    OtaDeviceInfo info = new OtaDeviceInfo();
                    info.macAddress = lamp.macAddress;
                    info.meshAddress = lamp.meshAddress;
                    info.status = 52;
                    info.progress = progress;
                    app.dispatchEvent(new DeviceEvent(this, DeviceEvent.STATUS_CHANGED, info));
                    if (progress == 100) {
                        lamp.firmware = new String(firmware, 0, 4, java.nio.charset.StandardCharsets.US_ASCII).trim();
                        status(lamp, 50);
                    }
                }
            }, step * 100);
        }
    }

    private Lamp byMac(String mac) {
        for (Lamp lamp : lamps) {
            if (lamp.macAddress.equalsIgnoreCase(mac)) {
                return lamp;
            }
        }
        return null;
    }

    private DeviceInfo info(Lamp lamp, int status) {
        DeviceInfo info = new DeviceInfo();
        if (lamp != null) {
            info.macAddress = lamp.macAddress;
            info.meshAddress = lamp.meshAddress;
            info.firmwareRevision = lamp.firmware;
        }
        info.status = status;
        return info;
    }

    private void status(Lamp lamp, int status) {
        app.dispatchEvent(new DeviceEvent(this, DeviceEvent.STATUS_CHANGED, info(lamp, status)));
    }

    private void notify(String type, int opcode, int src, byte[] params) {
        Event<String> event = new NotificationEvent(this, type, new NotificationInfo(opcode, src, params));
        app.dispatchEvent(event);
    }

    /** EVENT_ONLINE_STATUS: four bytes a lamp (address, 1 if it is in the mesh logged in to, brightness or 0 when off, 0). */
    private void onlineStatus(List<Lamp> list) {
        if (loginMesh == null) {
            return;
        }
        byte[] params = new byte[list.size() * 4];
        for (int i = 0; i < list.size(); i++) {
            Lamp lamp = list.get(i);
            params[i * 4] = (byte) lamp.meshAddress;
            params[i * 4 + 1] = (byte) (lamp.meshName.equals(loginMesh) ? 1 : 0);
            params[i * 4 + 2] = (byte) (lamp.on ? lamp.brightness : 0);
        }
        notify(NotificationEvent.ONLINE_STATUS, 0xDC, 0, params);
    }
}
