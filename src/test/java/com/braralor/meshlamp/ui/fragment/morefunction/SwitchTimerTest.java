/*
 * Runs a switch's timer list end to end under Robolectric. The switch's page at mesh address 3
 * opens the timing list, and the test adds a timer, turns it off and on, and deletes it. Before
 * each action the test counts the lamp commands sent so far and then reads only the ones sent
 * after, so earlier traffic never reaches the assertions. Saving checks the event first and the
 * week days second, and refuses with a toast until both are set. The saved timer is checked in
 * memory, through the light DAO and in the redrawn list rows.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.activity.MoreActivity;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A switch's timers, from the timing row of its page: ids 2 to 4, events off and on.
 */
public class SwitchTimerTest extends ScheduleTest {

    @Test
    public void switchTimers() throws Exception {
        addLampsToNetwork();
        startMain();
        // The mCurrMeshAddress extra picks the switch at address 3, the same address that lamp(3)
        // and the to=0x0003 commands refer to below.
        ContentActivity switchPage = Robolectric.buildActivity(ContentActivity.class,
                new Intent(app(), ContentActivity.class).putExtra("mCurrMeshAddress", 3)).setup().get();
        switchPage.findViewById(R.id.ll_timing).performClick();
        Intent timing = shadowOf(switchPage).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), timing.getComponent().getClassName());
        ActivityController<MoreActivity> list = Robolectric.buildActivity(MoreActivity.class, timing).setup();
        View screen = list.get().getWindow().getDecorView();

        list.get().findViewById(R.id.add_new_device_alarm).performClick();
        Activity edit = nextActivity(list.get());
        edit.findViewById(R.id.save_alarm).performClick();
        // With neither an event nor days chosen, the event reminder comes first, so the event
        // check runs before the week check.
        assertEquals(app().getString(R.string.choose_event_reminder), toast());
        edit.findViewById(R.id.chose_alarm_task).performClick();
        pickInDialog(1);
        edit.findViewById(R.id.save_alarm).performClick();
        assertEquals(app().getString(R.string.choose_week_reminder), toast());
        TimePicker time = edit.findViewById(R.id.custom_alarm_dialog_time_picker);
        time.setHour(22);
        time.setMinute(0);
        edit.findViewById(R.id.choose_everyday).performClick();
        // The count is taken just before saving, so sentSince(sent) holds only what this save
        // sends.
        int sent = lampCommands().size();
        edit.findViewById(R.id.save_alarm).performClick();
        // The save sends at least two commands, read below as positions 0 and 1, so the test gives
        // the main looper 300 ms before reading them.
        idleFor(300);
        assertTrue(edit.isFinishing());
        assertTrue(sentSince(sent).get(0).startsWith("to=0xFFFF op=E4 params="));
        assertEquals("to=0x0003 op=E5 params=020291007F16000000", sentSince(sent).get(1));
        // Per the class comment, switch timer ids run from 2 to 4, so the first timer takes id 2.
        assertNotNull(lamp(3).alarms.get(2));
        // 0x7F is binary 1111111, one bit per weekday, which matches the seven day names the row
        // shows after "everyday" is chosen.
        assertEquals(0x7F, AppState.getLightDao().loadAll().get(3).alarms.get(2).repeatDays);
        // Pausing and resuming rebuilds the list rows from the stored timers.
        list.pause().resume();
        // The hour set above, 22:00, is shown in 12-hour form as 10:00 PM.
        assertEquals("10:00 PM", text(row(screen, 0), R.id.alarm_time_data));
        assertEquals("Sun Mon Tue Wed Thu Fri Sat ,  On", text(row(screen, 0), R.id.alarm_week_data));

        sent = lampCommands().size();
        toggle(row(screen, 0));
        idle();
        // Turning the timer off sends one short command, and a plain idle is enough for it to
        // arrive.
        assertEquals(Arrays.asList("to=0x0003 op=E5 params=0102000000000000"), sentSince(sent));
        assertEquals(app().getString(R.string.off), toast());
        sent = lampCommands().size();
        toggle(row(screen, 0));
        idleFor(300);
        // Turning the timer back on resends the same full timer command as the save, again as the
        // second command, so the test waits 300 ms as it did there.
        assertEquals("to=0x0003 op=E5 params=020291007F16000000", sentSince(sent).get(1));
        assertEquals(app().getString(R.string.on), toast());

        sent = lampCommands().size();
        row(screen, 0).findViewById(R.id.delete_alarm).performClick();
        idle();
        // Deleting sends a single command with the two-byte params 0102, clears slot 2 and leaves
        // no rows.
        assertEquals(Arrays.asList("to=0x0003 op=E5 params=0102"), sentSince(sent));
        assertNull(lamp(3).alarms.get(2));
        assertEquals(0, rows(screen));

        // an address with no switch the app knows: the add button opens nothing
        MoreActivity unknown = Robolectric.buildActivity(MoreActivity.class, new Intent(timing).putExtra("mCurrMeshAddress", 0x50)).setup().get();
        // 0x50 matches no switch in the app's data, so the click starts no activity, as the
        // assertion below shows.
        unknown.findViewById(R.id.add_new_device_alarm).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
