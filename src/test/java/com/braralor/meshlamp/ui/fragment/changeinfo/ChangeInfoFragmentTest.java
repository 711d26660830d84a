/*
 * Opens InfoChangeActivity with page_type 2 for a lamp address and acts directly on the fragment's
 * views. It covers rename through a dialog, delete with confirmation, firmware display and update,
 * switch key groups, and control parameters read from a QR scan. The lamp set comes from a
 * separate resource file through the lampsFile override, and @Before seeds it into the network
 * before every test. Results are checked through toasts, the lamp commands recorded after
 * ShadowLog.clear, and what AppState, the light store and a freshly started main screen show.
 */
package com.braralor.meshlamp.ui.fragment.changeinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.ui.activity.DeviceOTAActivity;
import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.ws.mesh.gwi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device info page (InfoChangeActivity page 2): rename, delete, firmware version, switch keys
 * and control parameters, against the stand-in lamps.
 */
public class ChangeInfoFragmentTest extends AppTest {

    @Override
    protected String lampsFile() {
        // Uses a separate lamp list for these tests instead of the default one.
        return "src/test/resources/info-lamps.txt";
    }

    @Before
    public void addLamps() {
        addLampsToNetwork();
        idle();
    }

    /** Opens the info page as the lamp page's edit icon does. */
    public static InfoChangeActivity open(int address) {
        Intent intent = new Intent(app(), InfoChangeActivity.class);
        intent.putExtra("mCurrMeshAddress", address);
        // The address and page_type 2 extras make the activity show the device info fragment for
        // that lamp.
        intent.putExtra("page_type", 2);
        InfoChangeActivity activity = Robolectric.buildActivity(InfoChangeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static ChangeInfoFragment page(InfoChangeActivity activity) {
        return (ChangeInfoFragment) activity.mCurrFragment;
    }

    /**
     * Types a name, confirms and returns the latest toast. The dialog stays open after a rejected
     * name, so one dialog serves several tries.
     */
    private static String toastAfterRename(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edt_change_group_name_input)).setText(name);
        dialog.findViewById(R.id.btn_confirm).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, so a name can be
     * looked for anywhere on a screen.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> mainScreenTexts() {
        List<String> out = new ArrayList<>();
        // Starts a fresh main screen so its lists reflect the stored state after the change.
        texts(startMain().getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void renameChecksTheNameStoresItAndTheMainScreenShowsIt() {
        // Lamp 2's current name is kept to trigger the duplicate-name check.
        String other = AppState.lights.get(2).name;
        ChangeInfoFragment page = page(open(1));
        page.mRlChangeDeviceName.performClick();
        idleFor(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter the device name", ((TextView) dialog.findViewById(R.id.tv_dialog_change_name)).getText().toString());

        // Rejections in order: blank (only spaces), too long (19 characters), and already used by
        // another lamp.
        assertEquals("The name cannot be empty", toastAfterRename(dialog, "  "));
        assertEquals("The name is too long", toastAfterRename(dialog, "Lamp in the kitchen"));
        assertEquals("This name is already in use", toastAfterRename(dialog, other));
        assertTrue(dialog.isShowing());

        assertEquals("Success", toastAfterRename(dialog, "Desk"));
        assertFalse(dialog.isShowing());
        assertEquals("Desk", page.mTvDeviceName.getText().toString());
        // loadAll().get(1) looks up lamp 1. After a delete it gives null, as the next test shows.
        assertEquals("Desk", AppState.getLightDao().loadAll().get(1).name);
        assertTrue(mainScreenTexts().contains("Desk"));
    }

    @Test
    public void deleteKicksTheLampOutAndRemovesItEverywhere() {
        String name = AppState.lights.get(1).name;
        // Group 32785 lists lamps 1 and 2 in its JSON device column, so deleting lamp 1 must also
        // take it out of the group.
        AppState.getGroupDao().insertGroup("Kitchen", "32785", "[{\"id\":1},{\"id\":2}]", "", "", "0", "", "");
        AppState.getInstance().refreshGroups();
        InfoChangeActivity activity = open(1);
        // Clearing the log drops the commands sent while the page opened, leaving only those of
        // the delete.
        ShadowLog.clear();
        page(activity).mBtnDeleteDevice.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete_device).performClick();
        idle();

        // The delete sends one E3 command with no parameters to lamp 1.
        assertEquals(Arrays.asList("to=0x0001 op=E3 params="), lampCommands());
        assertNull(AppState.lights.get(1));
        assertNull(AppState.getLightDao().loadAll().get(1));
        assertNull(AppState.groups.get(32785).deviceIds.get(1));
        // Reloading groups from the store shows the removal was saved, not only changed in memory.
        AppState.getInstance().refreshGroups();
        assertNull(AppState.groups.get(32785).deviceIds.get(1));
        assertEquals(Integer.valueOf(2), AppState.groups.get(32785).deviceIds.get(2));

        // Two seconds after the delete, the page finishes without any user action.
        idleFor(2000);
        assertTrue(activity.isFinishing());
        assertFalse(mainScreenTexts().contains(name));
    }

    @Test
    public void deleteOfALampNoLongerStoredFailsAndSendsNothing() {
        InfoChangeActivity activity = open(2);
        // Removing lamp 2 from the store after the page opened makes the delete fail. The toast
        // shows, no command is sent and the in-memory lamp remains.
        AppState.getLightDao().deleteLight("2");
        ShadowLog.clear();
        page(activity).mBtnDeleteDevice.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_delete_device).performClick();
        idle();
        assertEquals("Failed to delete the device", ShadowToast.getTextOfLatestToast());
        assertTrue(lampCommands().isEmpty());
        assertNotNull(AppState.lights.get(2));
    }

    @Test
    public void pageAsksTheLampAndShowsItsFirmwareVersion() {
        ShadowLog.clear();
        ChangeInfoFragment page = page(open(1));
        // Opening the page sends EA and C7 to lamp 1 and shows the reported version 1.30 as text.
        assertEquals("1.30", page.mShowDeviceFirmware.getText().toString());
        assertTrue(lampCommands().containsAll(Arrays.asList("to=0x0001 op=EA params=", "to=0x0001 op=C7 params=")));

        // The firmware row opens the update screen with the version the lamp reported.
        page.mOtaView.performClick();
        Intent ota = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(DeviceOTAActivity.class.getName(), ota.getComponent().getClassName());
        assertEquals(1, ota.getIntExtra("mCurrMeshAddress", 0));
        // The version is passed on as a float extra and compared within 0.001.
        assertEquals(1.30f, ota.getFloatExtra("firmware", 0), 0.001f);
    }

    @Test
    public void switchKeysJoinAndLeaveAndThePageShowsTheLampsKeys() {
        // Lamp 1 in group 0x8003 before opening marks key three as selected. The 1.1 s wait lets
        // the page load its key state.
        lamp(1).groups.add(0x8003);
        ChangeInfoFragment page = page(open(1));
        idleFor(1100);
        assertEquals(R.drawable.device_set_group_selected, shadowOf(page.mIvCtrlThree.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_single_unselected, shadowOf(page.mIvCtrlKeyOne.getDrawable()).getCreatedFromResId());

        ShadowLog.clear();
        // The clicks toggle keys one, two, three, four and four again, and each sends a D7 command
        // to lamp 1. Key three leaves 0x8003 and key four joins and then leaves, so the groups end
        // as 0x8001 and 0x8002.
        page.mIvCtrlKeyOne.performClick();
        page.mIvCtrlKeyTwo.performClick();
        page.mIvCtrlThree.performClick();
        page.mIvCtrlFour.performClick();
        page.mIvCtrlFour.performClick();
        assertEquals(Arrays.asList("to=0x0001 op=D7 params=010180", "to=0x0001 op=D7 params=010280",
                "to=0x0001 op=D7 params=000380", "to=0x0001 op=D7 params=010480", "to=0x0001 op=D7 params=000480"),
                lampCommands());
        assertEquals(Arrays.asList(0x8001, 0x8002), new ArrayList<>(lamp(1).groups));
        assertEquals(R.drawable.device_set_group_selected, shadowOf(page.mIvCtrlKeyTwo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_single_unselected, shadowOf(page.mIvCtrlFour.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pageWithoutItsAddressOpensAndRenames() {
        // With no address extra, the page reports that it cannot get the name and hides the
        // control parameter row. Renaming still opens its dialog.
        InfoChangeActivity activity = Robolectric.buildActivity(InfoChangeActivity.class,
                new Intent(app(), InfoChangeActivity.class)).setup().get();
        idle();
        assertEquals("Failed to get the device name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page(activity).mRlChangeControlParam.getVisibility());
        page(activity).mRlChangeDeviceName.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void controlParametersComeFromTheQrScanAndAreStored() {
        InfoChangeActivity activity = open(1);
        ChangeInfoFragment page = page(activity);
        assertEquals(View.VISIBLE, page.mRlChangeControlParam.getVisibility());
        page.mRlChangeControlParam.performClick();
        // The row starts the QR scanner for a result, and results are fed back through the
        // activity's shadow.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.braralor.zxing.activity.CaptureActivity", scan.intent.getComponent().getClassName());

        // Two bad results are fed in: JSON holding only r, and text that is not JSON. Both show
        // the error toast and keep the page open.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("res_text", "{\"r\":10}"));
        assertEquals("error qrCode", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ShadowToast.reset();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("res_text", "not json"));
        assertEquals("error qrCode", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A complete result is stored unchanged in the lamp's macAddress field, and the page then
        // closes.
        String qr = "{\"r\":10,\"g\":20,\"b\":30,\"w\":40,\"c\":50,\"cp\":true}";
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("res_text", qr));
        assertEquals(qr, AppState.getLightDao().loadAll().get(1).macAddress);
        assertTrue(activity.isFinishing());

        // Lamp 2 from the lamp file gets no control parameter row.
        assertEquals(View.GONE, page(open(2)).mRlChangeControlParam.getVisibility());
    }
}
