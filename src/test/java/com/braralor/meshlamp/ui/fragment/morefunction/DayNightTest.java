/*
 * Robolectric test of the sunset and sunrise settings reached through MoreActivity page_type 6.
 * The helpers open the page and fill its dialogs: pickTime sets a TimePicker, pickMinutes sets the
 * minutes wheel and fires its listener by hand, and icon reads which drawable an ImageView was
 * built from. The single test saves a schedule and compares the E5 frames sent since a remembered
 * command count. It then reloads the lamps to check that the page redraws from storage, edits the
 * sunrise half on its detail page and finally saves for an address no known lamp has.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.braralor.meshlamp.ui.activity.MoreActivity;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.AppState;
import unnamed.DayNightBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sunset and sunrise lighting of a lamp: the page of the More functions and its detail page.
 */
public class DayNightTest extends ScheduleTest {

    /**
     * Opens the page for mesh address 1; the last step builds the same intent for 0x50.
     */
    static Activity dayNightPage() {
        return Robolectric.buildActivity(MoreActivity.class, new Intent(app(), MoreActivity.class)
                .putExtra("page_type", 6).putExtra("mCurrMeshAddress", 1)).setup().get();
    }

    /**
     * Taps a row to open its time dialog, sets the hour in 24-hour form (19 shows as 07:30 PM) and
     * saves. The dialog ids are the same for every row, so one helper serves sunset, sunrise and
     * the detail page.
     */
    static void pickTime(Activity page, int row, int hour, int minute) {
        page.findViewById(row).performClick();
        TimePicker picker = dialog().findViewById(R.id.day_night_start_time);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog().findViewById(R.id.save_day_night_change).performClick();
    }

    /** Picks the minutes as turning the wheel does: the value and its change callback. */
    static void pickMinutes(Activity page, int row, int minutes) throws Exception {
        page.findViewById(row).performClick();
        NumberPicker picker = dialog().findViewById(R.id.day_night_dur_time);
        // The old value is kept so the listener gets the same old and new pair a wheel turn would
        // give.
        int old = picker.getValue();
        picker.setValue(minutes);
        // NumberPicker.setValue does not call the value-change listener, so the private
        // mOnValueChangeListener field is read by reflection and invoked directly; without that
        // call the page's listener never runs.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, old, minutes);
        dialog().findViewById(R.id.save_day_night_change).performClick();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so switch states compare
     * as drawable ids.
     */
    static int icon(Activity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sunsetAndSunrise() throws Exception {
        addLampsToNetwork();
        startMain();
        Activity page = dayNightPage();
        pickTime(page, R.id.day_start_time, 19, 30);
        pickMinutes(page, R.id.day_durtime, 15);
        // This tap turns sunset on; sunrise is left off, as the icons after the reload show.
        page.findViewById(R.id.iv_day_switch).performClick();
        pickTime(page, R.id.night_start_time, 6, 45);
        pickMinutes(page, R.id.night_durtime, 10);
        // 19:30 from the picker reads 07:30 PM.
        assertEquals("07:30 PM", text(page.getWindow().getDecorView(), R.id.tv_day_time));
        assertEquals("15" + app().getString(R.string.minute), text(page.getWindow().getDecorView(), R.id.tv_day_durtime));

        // The command count before saving lets sentSince return only the frames this save sends.
        int sent = lampCommands().size();
        page.findViewById(R.id.save_day_night).performClick();
        idleFor(300);
        assertEquals(app().getString(R.string.success), toast());
        // sunset (0x0F) on at 19:30 fading 15 min; sunrise (0x10) off, so removed
        assertEquals(Arrays.asList("to=0x0001 op=E5 params=020F92007F131E000F0F", "to=0x0001 op=E5 params=011000000000000000"),
                sentSince(sent).subList(1, 3));
        // In the sunset frame the bytes 0x13 and 0x1E are 19 and 30 and the last byte 0x0F is the
        // 15 minutes; the lamp record then holds an alarm under 0x0F and none under 0x10.
        assertNotNull(lamp(1).alarms.get(0x0F));
        assertNull(lamp(1).alarms.get(0x10));

        // shown again from what was stored
        AppState.getInstance().refreshLights();
        // refreshLights reloads the lamps, so this new page shows times, minutes and switch icons
        // from what was stored.
        page = dayNightPage();
        assertEquals("07:30 PM", text(page.getWindow().getDecorView(), R.id.tv_day_time));
        assertEquals("06:45 AM", text(page.getWindow().getDecorView(), R.id.tv_night_time));
        assertEquals("10" + app().getString(R.string.minute), text(page.getWindow().getDecorView(), R.id.tv_night_durtime));
        assertEquals(R.drawable.diurnalrhythm_switch_on, icon(page, R.id.iv_day_switch));
        assertEquals(R.drawable.nightrhythm_switch_off, icon(page, R.id.iv_night_switch));

        // the detail page edits the sunrise half
        page.findViewById(R.id.iv_night_switch).performClick();
        // Sunrise is switched on first, then its row opens the detail page, which shows the stored
        // 06:45 AM.
        page.findViewById(R.id.rl_night).performClick();
        Activity detail = nextActivity(page);
        assertEquals("06:45 AM", text(detail.getWindow().getDecorView(), R.id.tv_time));
        pickTime(detail, R.id.rl_time, 5, 50);
        pickMinutes(detail, R.id.rl_durtime, 20);
        sent = lampCommands().size();
        detail.findViewById(R.id.save_day_night).performClick();
        assertTrue(detail.isFinishing());
        // The detail page finishes on save, and its frame carries 0x05 and 0x32 for 5:50 and 0x14
        // for the 20 minutes.
        assertEquals("to=0x0001 op=E5 params=021092007F0532001014", sentSince(sent).get(1));
        DayNightBean stored = AppState.getLightDao().loadAll().get(1).dayNightBean;
        // The second row from loadAll holds the new sunrise with enabled set, while sunset keeps
        // hour 19.
        assertEquals(Arrays.asList(5, 50, 20, 1), Arrays.asList(stored.sunriseHour, stored.sunriseMinute, stored.sunriseDuration, stored.sunriseEnabled ? 1 : 0));
        assertEquals(19, stored.sunsetHour);

        // sunrise switched off, then saved from its detail page: removed from the lamp
        page.findViewById(R.id.iv_night_switch).performClick();
        // Sunrise is switched off again on the main page, so saving from the detail page sends
        // only the removal frame for 0x10.
        page.findViewById(R.id.rl_night).performClick();
        detail = nextActivity(page);
        sent = lampCommands().size();
        detail.findViewById(R.id.save_day_night).performClick();
        assertEquals(Arrays.asList("to=0x0001 op=E5 params=011000000000000000"), sentSince(sent));
        assertNull(lamp(1).alarms.get(0x10));

        // an address with no lamp the app knows: sunset on at 19:30 with no fade time is not sent
        page = Robolectric.buildActivity(MoreActivity.class, new Intent(app(), MoreActivity.class)
                .putExtra("page_type", 6).putExtra("mCurrMeshAddress", 0x50)).setup().get();
        // For 0x50 only the time and the sunset switch are set, with no minutes picked.
        pickTime(page, R.id.day_start_time, 19, 30);
        page.findViewById(R.id.iv_day_switch).performClick();
        sent = lampCommands().size();
        page.findViewById(R.id.save_day_night).performClick();
        idleFor(300);
        // Only one frame goes out: the same removal frame as for lamp 1, addressed to 0x0050.
        assertEquals(Arrays.asList("to=0x0050 op=E5 params=011000000000000000"), sentSince(sent));
        // and its detail page opens
        page.findViewById(R.id.rl_day).performClick();
        // The detail page still opens for an address with no known lamp.
        assertNotNull(nextActivity(page));
    }
}
