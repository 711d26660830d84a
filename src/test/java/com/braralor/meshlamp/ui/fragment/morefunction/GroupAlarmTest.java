/*
 * Drives the app's timing screens through Robolectric to check that a timer for every device and a
 * timer for one group are both sent to the right mesh address, reach only the lamps they should,
 * and are saved in the network's record. A group is inserted through the DAO, and lamp 1 is put in
 * it with a raw command. Each timer is then added through the editor and checked in three places:
 * the commands sent, each lamp's alarm table, and the parsed alarm string. The all-devices timer
 * is then switched off, on again and deleted from the group's page.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.TimePicker;

import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;

import unnamed.AlarmInfo;
import unnamed.AppState;
import unnamed.LampDataJson;
import unnamed.MeshCommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Timers of "All devices" and of a group: sent to their address, stored with the network.
 */
public class GroupAlarmTest extends ScheduleTest {

    /**
     * Opens the content page for one mesh address with its timing tab showing. The breath control
     * switches to the tab, and idle() lets the list load before anything presses the add button.
     */
    static ActivityController<ContentActivity> timingTab(int address) {
        ActivityController<ContentActivity> page = Robolectric.buildActivity(ContentActivity.class,
                new Intent(app(), ContentActivity.class).putExtra("mCurrMeshAddress", address)).setup();
        page.get().findViewById(R.id.tv_dev_ctrl_breath).performClick();
        idle();
        return page;
    }

    /**
     * Reads the saved alarms back on every call, so each assertion sees what was last written. It
     * looks up the current network's record by name and parses its alarm string into alarms keyed
     * by id.
     */
    static SparseArray<AlarmInfo> stored() {
        String name = AppState.getInstance().getMesh().name;
        return LampDataJson.parseSchedulesLegacy(AppState.getMeshDao().queryMeshes().get(name).mAlarmStr);
    }

    @Test
    public void groupAndAllDeviceAlarms() throws Exception {
        addLampsToNetwork();
        startMain();
        // "32785" is the group address 0x8011 in decimal (0x8000 is 32768, plus 0x11, which is
        // 17), the same address timingTab(0x8011) opens below.
        AppState.getGroupDao().insertGroup("Kitchen", "32785", "", "", "", "0", "", "");
        AppState.getInstance().refreshGroups();
        // The payload carries 0x8011 low byte first (0x11, 0x80) and goes to lamp 1. That is why
        // lamp 1 gets the group's alarm 6 later and lamp 2 does not.
        MeshCommands.sendCommandLogged(1, (byte) 0xD7, new byte[]{1, 0x11, (byte) 0x80});

        // all devices: on at 07:30 every day, alarm id 5
        ActivityController<ContentActivity> page = timingTab(0xFFFF);
        View screen = page.get().getWindow().getDecorView();
        page.get().findViewById(R.id.iv_add_schedule).performClick();
        Activity edit = nextActivity(page.get());
        TimePicker time = edit.findViewById(R.id.custom_alarm_dialog_time_picker);
        time.setHour(7);
        time.setMinute(30);
        edit.findViewById(R.id.choose_everyday).performClick();
        edit.findViewById(R.id.chose_alarm_task).performClick();
        // Row 1 of the task dialog is the task the list later shows as "On".
        pickInDialog(1);
        // Counting commands before the save lets sentSince() return only what the save itself
        // sends.
        int sent = lampCommands().size();
        edit.findViewById(R.id.save_alarm).performClick();
        idleFor(600);
        assertTrue(edit.isFinishing());
        // Index 0 is the time sync, so index 1 is the alarm. After the id 05, 7F is the every-day
        // mask and 07 1E are 7 and 30, the time set on the picker.
        assertEquals("to=0xFFFF op=E5 params=020591007F071E0000", sentSince(sent).get(1));
        assertNotNull(lamp(1).alarms.get(5));
        assertNotNull(lamp(2).alarms.get(5));
        // 0x7F has all seven low bits set, one per weekday, matching the seven day names the row
        // shows.
        assertEquals(0x7F, stored().get(5).repeatDays);
        assertEquals(0xFFFF, stored().get(5).group);
        // Pausing and resuming the page makes it rebuild its list from the saved alarms.
        page.pause().resume();
        assertEquals(app().getString(R.string.all_device), text(row(screen, 0), R.id.group_name));
        assertEquals("07:30 AM", text(row(screen, 0), R.id.alarm_time_data));
        assertEquals("Sun Mon Tue Wed Thu Fri Sat ,  On", text(row(screen, 0), R.id.alarm_week_data));

        // the group: a one-shot at 23:59 at the default brightness reaches only its lamp, alarm id 6;
        // listed after the 07:30 one
        ActivityController<ContentActivity> kitchen = timingTab(0x8011);
        View kitchenScreen = kitchen.get().getWindow().getDecorView();
        kitchen.get().findViewById(R.id.iv_add_schedule).performClick();
        edit = nextActivity(kitchen.get());
        time = edit.findViewById(R.id.custom_alarm_dialog_time_picker);
        time.setHour(23);
        time.setMinute(59);
        edit.findViewById(R.id.choose_never_repeat).performClick();
        sent = lampCommands().size();
        edit.findViewById(R.id.save_alarm).performClick();
        idleFor(600);
        // With no task picked, the save sends a scene for id 6 at index 1 before the alarm at
        // index 2. Only the prefix of the alarm is checked.
        assertEquals("to=0x8011 op=EE params=0106010000000000", sentSince(sent).get(1));
        assertTrue(sentSince(sent).get(2).startsWith("to=0x8011 op=E5 params=020682"));
        assertNotNull(lamp(1).alarms.get(6));
        assertNull(lamp(2).alarms.get(6));
        assertEquals(0x8011, stored().get(6).group);
        // A one-shot timer stores the current month. Calendar counts months from 0, so 1 is added
        // to match.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, stored().get(6).month);
        kitchen.pause().resume();
        // The group's page lists the all-devices timer too, at row 0 ahead of the group's own
        // timer.
        assertEquals(2, rows(kitchenScreen));
        assertEquals("Kitchen", text(row(kitchenScreen, 1), R.id.group_name));

        // the all-devices alarm, switched off and on and deleted from the group's page, goes to 0xFFFF
        sent = lampCommands().size();
        // Row 0 is the all-devices timer, so the command goes to 0xFFFF even though this page
        // belongs to 0x8011.
        toggle(row(kitchenScreen, 0));
        idle();
        // Switching off sends a single short E5 holding 01 and the id, with no time sync first.
        assertEquals(Arrays.asList("to=0xFFFF op=E5 params=0105000000000000"), sentSince(sent));
        assertNull(lamp(2).alarms.get(5));
        assertEquals(false, stored().get(5).enabled);
        sent = lampCommands().size();
        toggle(row(kitchenScreen, 0));
        idle();
        assertEquals("to=0xFFFF op=E5 params=020591007F071E0000", sentSince(sent).get(1));
        assertTrue(stored().get(5).enabled);
        sent = lampCommands().size();
        row(kitchenScreen, 0).findViewById(R.id.delete_alarm).performClick();
        idle();
        // A delete sends only 01 and the id.
        assertEquals(Arrays.asList("to=0xFFFF op=E5 params=0105"), sentSince(sent));
        assertNull(lamp(1).alarms.get(5));
        assertEquals(1, rows(kitchenScreen));
        assertNull(stored().get(5));
    }
}
