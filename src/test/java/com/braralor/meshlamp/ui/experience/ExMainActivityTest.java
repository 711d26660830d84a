/*
 * Opens experience mode from the main screen's entry and checks the demo screen: three fixed
 * lamps, a tap that switches one lamp's icon, and groups kept on that screen. The helpers mirror
 * those of the main screen test: row gives an outer section, section gives its inner list, and
 * text returns empty for a hidden view so that an absent count reads as "". Group switching while
 * the mesh connection is down shows the offline toast, and the back view finishes the activity.
 */
package com.braralor.meshlamp.ui.experience;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.service.TelinkLightService;
import com.braralor.meshlamp.ui.activity.MainActivity;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Experience mode (issue 12): opened from the main screen, three demo lamps and local groups.
 */
public class ExMainActivityTest extends AppTest {

    private ExMainActivity ex;

    private View row(int position) {
        return ((RecyclerView) ex.findViewById(R.id.show_data)).getChildAt(position);
    }

    private RecyclerView section(int position) {
        return row(position).findViewById(R.id.specific_data_recyclerView);
    }

    /**
     * A hidden view reads as "", so a header with no groups compares equal to an empty string.
     */
    private String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Maps the drawable of device cell position back to its resource entry name.
     */
    private String icon(int position) {
        ImageView image = section(1).getChildAt(position).findViewById(R.id.iv_device_icon);
        return ex.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Waits 100 ms so the list refresh posted by the click runs before the caller reads the
        // views.
        idleFor(100);
    }

    @Test
    public void demoLampsAndLocalGroups() throws Exception {
        // No lamps are seeded here, yet the demo screen still shows three lamps.
        MainActivity main = startMain();
        TextView entry = main.findViewById(R.id.enter_experience);
        assertEquals("Demo mode", entry.getText().toString());
        entry.performClick();
        ex = nextActivity(main);
        idleFor(100);

        assertEquals("虚拟体验", ((TextView) ex.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("All devices", text(section(0).getChildAt(0), R.id.tv_group_name));
        // Row 1 is the device header. Its count comes from the three demo lamps, with the floor
        // lamp at cell 0 and the bulb at cell 2.
        assertEquals("— 3", text(row(1), R.id.tv_current_num));
        assertEquals("Floor lamp", text(section(1).getChildAt(0), R.id.tv_device_name));
        assertEquals("A bulb", text(section(1).getChildAt(2), R.id.tv_device_name));

        View bulb = section(1).getChildAt(2).findViewById(R.id.iv_device_icon);
        // Taps with a down and then an up touch, as the main screen test does, then waits 500 ms
        // for the icon to change.
        bulb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bulb.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleFor(500);
        assertEquals("icon_device_a_bulb_light_off", icon(2));
        // Only the tapped bulb changes; the floor lamp at cell 0 keeps its on icon.
        assertEquals("icon_device_table_lamp_on", icon(0));

        click(row(0), R.id.main_item_add_group);
        assertEquals("Group 1", text(section(0).getChildAt(1), R.id.tv_group_name));
        assertEquals("— 1", text(row(0), R.id.tv_current_num));
        click(row(0), R.id.iv_more_room);
        assertEquals(1, section(0).getAdapter().getItemCount());
        click(row(0), R.id.iv_more_room);
        assertEquals(2, section(0).getAdapter().getItemCount());

        // Disconnecting first makes the group's on button answer with the offline toast. Delete
        // still removes the group without a connection.
        TelinkLightService.Instance().disconnect();
        click(section(0).getChildAt(1), R.id.ll_group_info);
        click(section(0).getChildAt(1), R.id.group_switch_on);
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
        click(section(0).getChildAt(1), R.id.group_delete);
        assertEquals(1, section(0).getAdapter().getItemCount());
        assertEquals("", text(row(0), R.id.tv_current_num));

        // three groups, the first removed, one more added: three groups remain
        for (int i = 0; i < 3; i++) {
            click(row(0), R.id.main_item_add_group);
        }
        click(section(0).getChildAt(1), R.id.group_delete);
        click(row(0), R.id.main_item_add_group);
        assertEquals("— 3", text(row(0), R.id.tv_current_num));

        // Searches the whole window for the back view, since it lies outside the list rows.
        click(ex.getWindow().getDecorView(), R.id.ll_back_view);
        assertTrue(ex.isFinishing());
    }
}
