package com.telink.bluetooth.light;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.ConnectionConfig;
import unnamed.ParamMap;

/**
 * Stand-in for the Telink BLE SDK's LightService, the base of the app's TelinkLightService: the
 * link to the lamp mesh. Here every call goes to LampStandIn, which plays the lamps, so no
 * Bluetooth is needed. The link state lives there, so every instance of the service shares it.
 */
public class LightService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean isLogin() {
        return LampStandIn.getInstance().isLogin();
    }

    public void startScan(ParamMap params) {
        LampStandIn.getInstance().startScan(params);
    }

    public void idleMode(boolean disconnect) {
        LampStandIn.getInstance().idleMode();
    }

    public void updateMesh(ParamMap params) {
        LampStandIn.getInstance().updateMesh(params);
    }

    public void autoConnect(ConnectionConfig config) {
        LampStandIn.getInstance().autoConnect(config);
    }

    public void connect(String mac, int timeoutSeconds) {
        LampStandIn.getInstance().connect(mac);
    }

    public void login(byte[] meshName, byte[] password) {
        LampStandIn.getInstance().login(meshName, password);
    }

    public void disconnect() {
        LampStandIn.getInstance().disconnect();
    }

    public void sendCommandNoResponse(byte opcode, int address, byte[] params) {
        LampStandIn.getInstance().sendCommand(opcode, address, params);
    }

    public void startOta(byte[] firmware) {
        LampStandIn.getInstance().startOta(firmware);
    }
}
