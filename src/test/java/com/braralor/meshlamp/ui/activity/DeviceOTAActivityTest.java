/*
 * Opens DeviceOTAActivity for a lamp at firmware 1.35 and drives the update by advancing
 * main-thread time. For lamp 1 the status goes from searching to found to updating. The update
 * ends at 100% with firmware 1.36, both on screen and in the lamp. Address 9 has no name in the
 * device table, so its search is retried until the screen shows not found after four tries.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;

import com.braralor.meshlamp.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The firmware update screen as the info page's firmware row opens it: a lamp that is found gets
 * the image, one that is not ends in "not found" after the retries.
 */
public class DeviceOTAActivityTest extends AppTest {

    @Override
    protected String lampsFile() {
        return "src/test/resources/info-lamps.txt";
    }

    @Before
    public void addLamps() {
        // idle runs what adding the lamps posted before any screen opens.
        addLampsToNetwork();
        idle();
    }

    private static DeviceOTAActivity open(int address) {
        Intent intent = new Intent(app(), DeviceOTAActivity.class);
        intent.putExtra("mCurrMeshAddress", address);
        // The float extra is the firmware the screen starts from; a successful update raises it to
        // 1.36.
        intent.putExtra("firmware", 1.35f);
        DeviceOTAActivity activity = Robolectric.buildActivity(DeviceOTAActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void updateFindsTheLampSendsTheImageAndShowsDone() {
        DeviceOTAActivity activity = open(1);
        assertEquals(AppState.lights.get(1).name, activity.mTvDevName.getText().toString());
        // The screen loads the image to send when it opens; here it is 1024 bytes long.
        assertEquals(1024, activity.mFirmwareData.length);

        activity.mBtStartOta.performClick();
        // The idleFor steps add up: at 600 ms the status is still searching, at 1600 ms the device
        // is found, at 2250 ms it is updating with partial progress, and at 3250 ms it is done.
        idleFor(600);
        assertEquals("Searching…", activity.mTvCurrOtaStatus.getText().toString());
        idleFor(1000);
        assertEquals("Device found", activity.mTvCurrOtaStatus.getText().toString());
        idleFor(650);
        assertEquals("Updating…", activity.mTvCurrOtaStatus.getText().toString());
        int progress = activity.mRoundProgressBar.progress;
        assertTrue(progress > 0 && progress < 100);

        idleFor(1000);
        assertEquals(100, activity.mRoundProgressBar.progress);
        assertEquals("Success", activity.mRoundProgressBar.text);
        assertEquals("Done", activity.mBtStartOta.getText().toString());
        assertEquals("Firmware:1.36", activity.mTvCurrOtaStatus.getText().toString());
        assertEquals("1.36", lamp(1).firmware);

        // After success the button reads Done, and a click closes the screen instead of starting
        // again.
        activity.mBtStartOta.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lampNotFoundEndsInNotFoundAfterTheRetries() {
        DeviceOTAActivity activity = open(9);
        assertEquals("Unknown device", activity.mTvDevName.getText().toString());
        activity.mBtStartOta.performClick();
        // After 2 s the search is still running; the next 20 s cover all the retries.
        idleFor(2000);
        assertEquals("Searching…", activity.mTvCurrOtaStatus.getText().toString());
        idleFor(20000);
        assertEquals("Device not found", activity.mTvCurrOtaStatus.getText().toString());
        assertEquals("Fail", activity.mRoundProgressBar.text);
        assertEquals("Try again", activity.mBtStartOta.getText().toString());
        // mTryCount stands at 4 when the retries give up.
        assertEquals(4, activity.mTryCount);
    }
}
