package com.braralor.meshlamp.service;

import com.telink.bluetooth.light.LightService;

/**
 * The app's link to the lamp mesh (the SDK's LightService does the work).
 */
public class TelinkLightService extends LightService {

    private static TelinkLightService mThis;

    /**
     * Until the system has created the service, calls go to an instance made here; the SDK keeps
     * the link state outside the service, so both see the same mesh.
     */
    public static TelinkLightService Instance() {
        if (mThis == null) {
            mThis = new TelinkLightService();
        }
        return mThis;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mThis = this;
    }
}
