/*
 * Drives the scan screen against the seeded factory-new lamps, which the test inspects through
 * lamps() to see the network name, password and address each one was given. Every test first
 * creates the network Home and opens the scan screen on it. Scanning pairs one lamp at a time,
 * updating the status text, the success counter and the grid. When no lamp is left, it asks
 * whether to continue. The cases are a full add run ending back on the main screen, Bluetooth off
 * at start, and a pairing that fails until the lamp's password changes.
 */
package com.braralor.meshlamp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.views.MultiScrollNumber;
import com.telink.bluetooth.light.LampStandIn;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppState;
import unnamed.CachePrefs;
import unnamed.MeshTableManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding lamps (issue 5): the factory-new stand-in lamps join a network made in the app.
 */
public class ScanDeviceActivityTest extends AppTest {

    private ScanDeviceActivity scan;

    /** Makes the network "Home" (as adding a network does) and opens the scan screen on it. */
    private void openScanOnNewNetwork() {
        // Order matters: the account must be saved before doInit, which loads the chosen network.
        MeshTableManager.getInstance().addMesh("Home", "Home", "123", "");
        CachePrefs.setMeshAccount("Home");
        app().doInit();
        scan = Robolectric.buildActivity(ScanDeviceActivity.class).setup().get();
    }

    private String status() {
        return ((TextView) scan.findViewById(R.id.current_status)).getText().toString();
    }

    /**
     * Builds the grid cell straight from the adapter instead of reading a laid-out child, so it
     * does not depend on the grid having been laid out.
     */
    private String tile(int position) {
        GridView grid = scan.findViewById(R.id.list_devices);
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * Reads the counter's mNumber field rather than its drawn digits.
     */
    private int counter() {
        return ((MultiScrollNumber) scan.findViewById(R.id.add_device_success_num)).mNumber;
    }

    @Test
    public void factoryLampsAreAddedUntilNoneIsLeft() throws Exception {
        // Opens and backgrounds the main screen first, so the test can bring it back later and
        // check that it picked up the new network.
        ActivityController<MainActivity> back = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        openScanOnNewNetwork();
        // After 400 ms only the first lamp has joined, with name Home, password 123 and address 1.
        // The second still has its factory name.
        idleFor(400);
        LampStandIn.Lamp first = lamps().get(0);
        assertEquals("Home", first.meshName);
        assertEquals("123", first.password);
        assertEquals(1, first.meshAddress);
        // updateMesh is the pairing command recorded for that lamp, addressed 0x1.
        assertEquals("updateMesh mac=" + first.macAddress + " address=0x1 name=Home", lampCommands().get(0));
        assertEquals("Fulife", lamps().get(1).meshName);
        assertEquals("Device added", status());
        assertEquals(1, counter());
        assertEquals("A bulb-1", tile(0));

        // Eight seconds let the other lamps join in turn, taking addresses 1, 2 and 3 by list
        // order.
        idleFor(8000);
        for (int i = 0; i < 3; i++) {
            assertEquals("Home", lamps().get(i).meshName);
            assertEquals(i + 1, lamps().get(i).meshAddress);
        }
        assertEquals(3, counter());
        assertEquals(3, ((GridView) scan.findViewById(R.id.list_devices)).getAdapter().getCount());
        // Each paired lamp is also saved to the light store.
        assertEquals(3, AppState.getLightDao().loadAll().size());

        assertEquals("Done", status());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No more devices found. Continue adding?",
                ((TextView) dialog.findViewById(R.id.custom_dialog_tip_message)).getText().toString());
        // Cancel means keep searching: the dialog closes and the status returns to Searching….
        // After 2 s with nothing found, a new dialog appears, and OK on it finishes the scan
        // screen.
        dialog.findViewById(R.id.add_new_device_cancel).performClick();
        assertFalse(dialog.isShowing());
        idle();
        assertEquals("Searching…", status());
        idleFor(2000);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.add_new_device_ok).performClick();
        assertTrue(scan.isFinishing());

        // Back on the main screen: it shows the new network and logs in to it again.
        MainActivity main = back.restart().start().resume().get();
        idleFor(100);
        assertTrue(TelinkLightService.Instance().isLogin());
        assertEquals("Home", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = main.findViewById(R.id.show_data);
        RecyclerView devices = list.getChildAt(1).findViewById(R.id.specific_data_recyclerView);
        assertEquals(3, devices.getChildCount());
        assertEquals("A bulb-1", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void bluetoothOffAsksToEnableItAndScansOnceEnabled() {
        // With the adapter off, the screen requests enabling instead of scanning, and the lamp
        // keeps its factory name until the OK result comes back.
        BluetoothAdapter adapter = ((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        openScanOnNewNetwork();
        idleFor(400);
        Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        assertEquals("Fulife", lamps().get(0).meshName);

        shadowOf(adapter).setEnabled(true);
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK, null);
        idleFor(400);
        assertEquals("Home", lamps().get(0).meshName);
    }

    @Test
    public void failedPairingShowsFailureAndScansAgain() {
        // A different password on the first lamp makes pairing fail. The status shows the failure
        // and the counter stays at 0.
        lamps().get(0).password = "0000";
        openScanOnNewNetwork();
        idleFor(400);
        assertEquals("Failed to add the device", status());
        assertEquals(0, counter());
        assertEquals("Fulife", lamps().get(0).meshName);

        // Once the password is 2846, a later attempt within 1.5 s pairs the lamp, so the screen
        // retries after a failure without any user action.
        lamps().get(0).password = "2846";
        idleFor(1500);
        assertEquals("Home", lamps().get(0).meshName);
        assertEquals(1, counter());
    }
}
