/*
 * Checks the More screen: the modes it lists for a lamp or a group, and how an entry or a lamp
 * page's timing row opens another MoreActivity holding the matching fragment. The three static
 * helpers are package-visible for reuse. lampPage opens a ContentActivity for the address passed
 * as the mCurrMeshAddress extra. titles reads the entry labels in adapter order. clickItem taps an
 * entry's icon and returns the activity it started.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.ui.fragment.devicedetails.MoreFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.AlarmFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.BreathFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.ControlAlarmFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoreActivityTest extends AppTest {

    static ContentActivity lampPage(int address) {
        Intent intent = new Intent(app(), ContentActivity.class).putExtra("mCurrMeshAddress", address);
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        idle();
        return page;
    }

    /**
     * Reads each label by adapter position. findViewHolderForAdapterPosition gives null for a row
     * that is not bound, so all rows must be laid out.
     */
    static List<String> titles(MoreActivity more) {
        RecyclerView list = more.findViewById(R.id.more_function_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.breath_text)).getText().toString());
        }
        return titles;
    }

    /**
     * Each entry starts a new MoreActivity instead of swapping fragments, so the result comes from
     * nextActivity and is idled until its fragment is set.
     */
    static MoreActivity clickItem(MoreActivity more, int position) throws Exception {
        RecyclerView list = more.findViewById(R.id.more_function_list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.breath_img).performClick();
        MoreActivity page = nextActivity(more);
        idle();
        return page;
    }

    /** Job 1: "More" on a lamp page lists the modes of the lamp's type; an icon opens its mode. */
    @Test
    public void moreTabListsTheLampsModes() throws Exception {
        addLampsToNetwork();
        ContentActivity page = lampPage(1);
        page.findViewById(R.id.more_tab).performClick();
        MoreActivity more = nextActivity(page);
        idle();

        assertTrue(more.mCurrFragment instanceof MoreFragment);
        // Lamp 1's type yields these eight modes in this order, with Breath at position 0.
        assertEquals(Arrays.asList("Breath", "Camera colour", "Music", "Shake", "Hit the eggs", "Baby colours",
                "Timer", "Day and night"), titles(more));
        MoreActivity breath = clickItem(more, 0);
        assertTrue(breath.mCurrFragment instanceof BreathFragment);
        // The lamp address is passed on to the opened mode page.
        assertEquals(1, breath.getIntent().getIntExtra("mCurrMeshAddress", 0));

        // A group has no day/night.
        Intent group = new Intent(app(), MoreActivity.class).putExtra("mCurrMeshAddress", 0x8001);
        MoreActivity groupMore = Robolectric.buildActivity(MoreActivity.class, group).setup().get();
        idle();
        assertEquals(7, titles(groupMore).size());
    }

    /** Job 8: day/night and timing open from the list; a switch's timing row opens its timing. */
    @Test
    public void dayNightAndTimingOpenFromTheList() throws Exception {
        addLampsToNetwork();
        Intent intent = new Intent(app(), MoreActivity.class).putExtra("mCurrMeshAddress", 1);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        idle();
        // Positions 7 and 6 are Day and night and Timer, as listed in the first test.
        assertTrue(clickItem(more, 7).mCurrFragment instanceof DayNightFragment);
        assertTrue(clickItem(more, 6).mCurrFragment instanceof AlarmFragment);

        // Lamp 3 is the switch in the seeded network, shown with a switch icon on the main screen.
        ContentActivity switchPage = lampPage(3);
        switchPage.findViewById(R.id.ll_timing).performClick();
        MoreActivity timing = nextActivity(switchPage);
        idle();
        assertTrue(timing.mCurrFragment instanceof ControlAlarmFragment);
    }
}
