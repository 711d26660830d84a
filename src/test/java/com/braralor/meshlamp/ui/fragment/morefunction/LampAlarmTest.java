/*
 * Walks one lamp's timers through the timing tab of its content page and checks the E4, E5 and EE
 * commands, the lamp's own alarm table and the alarms saved in the light DAO. The first test adds
 * a timer, edits it, switches it off and on, and deletes it. It then puts two alarms straight into
 * AppState to show that a delete sends nothing for the other alarm. The second test shows that
 * adding is refused when the lamp has never reported its status, when its four alarm ids are
 * taken, or when the page's address has no known lamp.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TimePicker;

import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.activity.MoreActivity;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import unnamed.AlarmInfo;
import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A lamp's timers, from the timing tab of its page: add, edit, off and on, delete.
 */
public class LampAlarmTest extends ScheduleTest {

    @Test
    public void lampAlarms() throws Exception {
        addLampsToNetwork();
        startMain();
        ActivityController<ContentActivity> page = Robolectric.buildActivity(ContentActivity.class,
                new Intent(app(), ContentActivity.class).putExtra("mCurrMeshAddress", 1)).setup();
        View screen = page.get().getWindow().getDecorView();
        page.get().findViewById(R.id.tv_dev_ctrl_breath).performClick();
        idle();

        // add: 19:05 on workdays at 50 %
        page.get().findViewById(R.id.iv_add_schedule).performClick();
        Activity edit = nextActivity(page.get());
        // Saving before any weekday is chosen shows a reminder and leaves the editor open, so the
        // same editor is filled in below.
        edit.findViewById(R.id.save_alarm).performClick();
        assertEquals(app().getString(R.string.choose_week_reminder), toast());
        TimePicker time = edit.findViewById(R.id.custom_alarm_dialog_time_picker);
        time.setHour(19);
        time.setMinute(5);
        edit.findViewById(R.id.choose_work_day).performClick();
        edit.findViewById(R.id.rl_brightness).performClick();
        ((SeekBar) dialog().findViewById(R.id.sb_brightness)).setProgress(50);
        // Confirming the brightness dialog keeps the value 50 for the save.
        dialog().findViewById(R.id.btn_confirm).performClick();
        // Only commands sent after this count are checked, so the time sync and the two commands
        // that follow are the save's alone.
        int sent = lampCommands().size();
        edit.findViewById(R.id.save_alarm).performClick();
        idleFor(400);
        assertEquals(app().getString(R.string.success), toast());
        assertTrue(edit.isFinishing());
        // time sync, the brightness scene #1, then the alarm: id 1, 0x92 = repeating + brightness,
        // 0x3E = Mon..Fri, 19:05, scene 1
        assertTrue(sentSince(sent).get(0).startsWith("to=0xFFFF op=E4 params="));
        // In the scene, 0x32 is the 50 % set on the seek bar. In the alarm, 13 05 are 19 and 5,
        // the time on the picker, and the trailing 01 names that scene.
        assertEquals(Arrays.asList("to=0x0001 op=EE params=0101320000000000", "to=0x0001 op=E5 params=020192003E13050001"),
                sentSince(sent).subList(1, 3));
        assertNotNull(lamp(1).alarms.get(1));
        // Read back from the DAO rather than from memory, so this checks what was saved.
        AlarmInfo stored = AppState.getLightDao().loadAll().get(1).alarms.get(1);
        assertEquals(0x3E, stored.repeatDays);
        assertEquals(50, stored.brightness);
        assertTrue(stored.enabled);

        page.pause().resume();
        // 19:05 is shown in 12-hour form.
        assertEquals("07:05 PM", text(row(screen, 0), R.id.alarm_time_data));
        assertEquals("Mon Tue Wed Thu Fri ,  50%", text(row(screen, 0), R.id.alarm_week_data));

        // edit: the same id, now "turn on" every day
        row(screen, 0).findViewById(R.id.edit_alarm).performClick();
        edit = nextActivity(page.get());
        edit.findViewById(R.id.choose_everyday).performClick();
        edit.findViewById(R.id.chose_alarm_task).performClick();
        pickInDialog(1);
        sent = lampCommands().size();
        edit.findViewById(R.id.save_alarm).performClick();
        idle();
        // The edit keeps id 01. The mask is now 7F for every day, and the scene byte is 00 because
        // a task was picked instead of a brightness.
        assertEquals("to=0x0001 op=E5 params=020191007F13050000", sentSince(sent).get(1));
        page.pause().resume();
        assertEquals(1, rows(screen));
        assertEquals("Sun Mon Tue Wed Thu Fri Sat ,  On", text(row(screen, 0), R.id.alarm_week_data));

        // off, then on again
        sent = lampCommands().size();
        // The same switch is pressed twice: the first press turns the timer off and the second
        // turns it back on.
        toggle(row(screen, 0));
        idle();
        // Switching off removes the alarm from the lamp, while the stored copy stays with enabled
        // false, so the row remains.
        assertEquals(Arrays.asList("to=0x0001 op=E5 params=0101000000000000"), sentSince(sent));
        assertNull(lamp(1).alarms.get(1));
        assertEquals(false, AppState.getLightDao().loadAll().get(1).alarms.get(1).enabled);
        sent = lampCommands().size();
        toggle(row(screen, 0));
        idleFor(300);
        // Switching on sends the whole alarm again after the time sync, exactly as the edit did.
        assertEquals("to=0x0001 op=E5 params=020191007F13050000", sentSince(sent).get(1));
        assertEquals(app().getString(R.string.on), toast());
        assertTrue(AppState.getLightDao().loadAll().get(1).alarms.get(1).enabled);

        // delete
        sent = lampCommands().size();
        row(screen, 0).findViewById(R.id.delete_alarm).performClick();
        idle();
        // After the delete the alarm is gone from the lamp, the list and the stored table alike.
        assertEquals(Arrays.asList("to=0x0001 op=E5 params=0101"), sentSince(sent));
        assertNull(lamp(1).alarms.get(1));
        assertEquals(0, rows(screen));
        assertEquals(0, AppState.getLightDao().loadAll().get(1).alarms.size());

        // two alarms, the first on, the second off: deleting the first gives its row to the second,
        // and only the delete is sent
        for (int id = 1; id <= 2; id++) {
            // These alarms are put straight into the in-memory table, so the page learns of them
            // only when it is resumed.
            AlarmInfo alarm = new AlarmInfo();
            alarm.id = id;
            alarm.repeatDays = 0x7F;
            alarm.enabled = id == 1;
            AppState.lights.get(1).alarms.put(id, alarm);
        }
        page.pause().resume();
        sent = lampCommands().size();
        // Row 0 is alarm 1, the one that is on.
        row(screen, 0).findViewById(R.id.delete_alarm).performClick();
        idle();
        assertEquals(1, rows(screen));
        // Alarm 2, which is off, takes row 0, and no command is sent for it.
        assertEquals(Arrays.asList("to=0x0001 op=E5 params=0101"), sentSince(sent));
        assertEquals(false, AppState.lights.get(1).alarms.get(2).enabled);
    }

    @Test
    public void offlineOrFullLampRefuses() throws Exception {
        // the main screen has not run, so no status report has come: the lamp counts as offline
        addLampsToNetwork();
        // Ids 2 to 4 are taken, which leaves 1 as the only free id for the add below.
        for (int id = 2; id <= 4; id++) {
            AlarmInfo alarm = new AlarmInfo();
            alarm.id = id;
            AppState.lights.get(1).alarms.put(id, alarm);
        }
        ActivityController<ContentActivity> page = Robolectric.buildActivity(ContentActivity.class,
                new Intent(app(), ContentActivity.class).putExtra("mCurrMeshAddress", 1)).setup();
        page.get().findViewById(R.id.tv_dev_ctrl_breath).performClick();
        idle();
        page.get().findViewById(R.id.iv_add_schedule).performClick();
        Activity edit = nextActivity(page.get());
        edit.findViewById(R.id.choose_everyday).performClick();
        int sent = lampCommands().size();
        // The lamp has sent no status report, so the save is refused before any time sync or alarm
        // goes out.
        edit.findViewById(R.id.save_alarm).performClick();
        idleFor(400);
        assertEquals(app().getString(R.string.alarm_online_reminder), toast());
        assertEquals(0, sentSince(sent).size());
        // Id 1 stays free, so the refused save stored nothing either.
        assertNull(AppState.lights.get(1).alarms.get(1));

        // ids 1 to 4 taken: no editor opens
        AppState.lights.get(1).alarms.put(1, new AlarmInfo());
        page.get().findViewById(R.id.iv_add_schedule).performClick();
        assertEquals(app().getString(R.string.max_alarm_reminder), toast());
        assertNull(shadowOf(page.get()).getNextStartedActivity());

        // an address with no lamp the app knows: the add button opens nothing
        MoreActivity unknown = Robolectric.buildActivity(MoreActivity.class, new Intent(app(), MoreActivity.class)
                .putExtra("page_type", 7).putExtra("mCurrMeshAddress", 0x50)).setup().get();
        // Address 0x50 is not one of the lamps the test adds, so the More page's add button starts
        // no activity.
        unknown.findViewById(R.id.add_new_device_alarm).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
