/*
 * Robolectric tests that take each preset editor from a long press on a lamp page swatch through
 * to storage and back. Each test opens a lamp page with open and long-presses a swatch through
 * longPress to reach the InfoChangeActivity and its editor fragment. It then clears the log,
 * changes the value and compares the logged lamp commands. Next it saves a name, reads the entry
 * back from AppState.getLightSourceArray and reopens the lamp page to see the name, and two of the
 * tests clear the preset again. The lamps come from the control-lamps resource and are added to
 * the network before every test.
 */
package com.braralor.meshlamp.ui.fragment.colorset;

import android.view.MotionEvent;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceCtrlFragment;
import com.braralor.meshlamp.ui.fragment.devicedetails.DevicePagesTest;
import com.braralor.meshlamp.ui.fragment.devicedetails.SingleCoolCtrlFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import unnamed.AppState;
import unnamed.ColorEntry;

import static com.braralor.meshlamp.ui.activity.ContentActivityTest.open;
import static com.braralor.meshlamp.ui.activity.ContentActivityTest.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The preset editors (InfoChangeActivity pages 3, 4 and 5), opened by a long press on a swatch of
 * a lamp page: what the lamp receives, what is stored and what the lamp page shows next time.
 */
public class PresetEditorsTest extends AppTest {

    @Override
    protected String lampsFile() {
        // Lamp addresses 2 and 5 used below come from this list, which DevicePagesTest also reads.
        return "src/test/resources/control-lamps.txt";
    }

    @Before
    public void addLamps() {
        // Runs before each test, so every test begins with the lamps added and the queued looper
        // tasks run.
        addLampsToNetwork();
        idle();
    }

    /** Long press on swatch i of the lamp page and the editor it opens. */
    private static InfoChangeActivity longPress(ContentActivity lampPage, android.view.View swatch) throws Exception {
        // Asserting the return value fails the test at once when no long-click listener handled
        // the press, instead of failing later on a missing editor.
        assertTrue(swatch.performLongClick());
        InfoChangeActivity editor = nextActivity(lampPage);
        // Gives the editor 200 ms of looper time before the caller reads its mCurrFragment.
        idleFor(200);
        return editor;
    }

    @Test
    public void colourPresetIsPickedNamedStoredShownAndCleared() throws Exception {
        ContentActivity lampPage = open(2, 100);
        DeviceCtrlFragment page = (DeviceCtrlFragment) lampPage.mCurrFragment;
        InfoChangeActivity editor = longPress(lampPage, page.mImageViews[2]);
        ColorSetFragment set = (ColorSetFragment) editor.mCurrFragment;
        // Clears the log so lampCommands holds only the frame sent by the pick below.
        ShadowLog.clear();
        DevicePagesTest.pick(set.mColorPickView, 240, 1);
        // The pick at hue 240 and full saturation sends exactly one E2 frame; the three bytes
        // after 09 are 00 00 FF, matching the low three bytes of the stored 0xFF0000FF.
        assertEquals(Collections.singletonList("to=0x0002 op=E2 params=090000FF0000000107"), lampCommands());

        // An empty name is refused with a toast and the editor stays open, so nothing is stored
        // yet.
        set.mColorLumpName.setText("");
        set.mBtnDone.performClick();
        assertEquals("The name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        set.mColorLumpName.setText("Night blue");
        set.mBtnDone.performClick();
        assertTrue(editor.isFinishing());
        // The long press on swatch index 2 of the colour page stores its entry at index 2 of light
        // source array 6.
        ColorEntry stored = AppState.getLightSourceArray(6).get(2);
        assertEquals(0xFF0000FF, stored.colorValues);
        assertEquals("Night blue", stored.colorName);

        // Reopening builds a fresh page, so the swatch label here must come from the stored entry.
        lampPage = open(2, 100);
        page = (DeviceCtrlFragment) lampPage.mCurrFragment;
        assertEquals("Night blue", page.mTextViews[2].getText().toString());
        set = (ColorSetFragment) longPress(lampPage, page.mImageViews[2]).mCurrFragment;
        assertEquals("Night blue", set.mColorLumpName.getText().toString());
        // The editor recovers hue 240 from the stored value to within half a degree, so the picker
        // starts where the preset was picked.
        assertEquals(240f, set.mColorPickView.hue, 0.5f);
        // After clearing, the entry is gone and a newly opened page falls back to the default
        // label from AppState.colorNameIds[2].
        set.mClearSet.performClick();
        assertNull(AppState.getLightSourceArray(6).get(2));
        assertEquals(app().getString(AppState.colorNameIds[2]),
                ((DeviceCtrlFragment) open(2, 100).mCurrFragment).mTextViews[2].getText().toString());
    }

    @Test
    public void whitePresetIsPickedNamedStoredAndShown() throws Exception {
        ContentActivity lampPage = open(2, 100);
        DeviceCtrlFragment page = (DeviceCtrlFragment) lampPage.mCurrFragment;
        // Switching the page's mode first makes swatch 1 open the white editor, WarmSetFragment,
        // instead of the colour one.
        page.mIvChangeMode.performClick();
        WarmSetFragment set = (WarmSetFragment) longPress(lampPage, page.mImageViews[1]).mCurrFragment;
        // The white swatch at index 1 is stored under id 11, which is the slot read back after
        // saving.
        assertEquals(11, set.colorId);
        ShadowLog.clear();
        DevicePagesTest.pick(set.mColorPickView, 90, 0.5f);
        // Hue 90 at half saturation gives the pair 0x80 and 0x7F in the frame; they add up to
        // 0xFF, and 0x7F is the 127 stored below.
        assertEquals(Collections.singletonList("to=0x0002 op=E2 params=09000000807F000118"), lampCommands());
        set.mColorLumpName.setText("Reading");
        set.mTvDone.performClick();
        assertEquals(127, AppState.getLightSourceArray(6).get(11).colorValues);

        page = (DeviceCtrlFragment) open(2, 100).mCurrFragment;
        // The name shows only after the reopened page is switched to the same mode again.
        page.mIvChangeMode.performClick();
        assertEquals("Reading", page.mTextViews[1].getText().toString());
    }

    @Test
    public void levelPresetIsSlidNamedStoredShownAndCleared() throws Exception {
        ContentActivity lampPage = open(5, 100);
        SingleCoolCtrlFragment page = (SingleCoolCtrlFragment) lampPage.mCurrFragment;
        InfoChangeActivity editor = longPress(lampPage, page.mImageViews[1]);
        OneSetFragment set = (OneSetFragment) editor.mCurrFragment;
        // A single-channel preset opens at 75%, with the seek bar at 0.75 of its track.
        assertEquals("75%", set.mTvShow.getText().toString());
        assertEquals(0.75f, set.mCustomSeekBar.position, 0.001f);
        ShadowLog.clear();
        // Lifting at 0.405 of the track shows 40% and sends one D2 frame whose parameter 0x28 is
        // 40.
        slide(set.mCustomSeekBar, MotionEvent.ACTION_UP, 0.405f);
        assertEquals(Collections.singletonList("to=0x0005 op=D2 params=28"), lampCommands());
        assertEquals("40%", set.mTvShow.getText().toString());

        // A name that is too long is refused with a toast, as the empty name is in the colour
        // editor.
        set.mColorLumpName.setText("Twelve chars long name");
        set.mTvDone.performClick();
        assertEquals("The name is too long", ShadowToast.getTextOfLatestToast());
        set.mColorLumpName.setText("Dim");
        set.mTvDone.performClick();
        assertTrue(editor.isFinishing());
        // Which array holds the level preset depends on the page's mIsWarm: 0 when it is set, 1
        // otherwise; the clear check reads the same array.
        int type = page.mIsWarm ? 0 : 1;
        assertEquals(40, AppState.getLightSourceArray(type).get(1).colorValues);

        lampPage = open(5, 100);
        page = (SingleCoolCtrlFragment) lampPage.mCurrFragment;
        assertEquals("Dim", page.mTextViews[1].getText().toString());
        set = (OneSetFragment) longPress(lampPage, page.mImageViews[1]).mCurrFragment;
        assertEquals("40%", set.mTvShow.getText().toString());
        set.mClearSet.performClick();
        // Clearing the only stored level preset leaves the array empty.
        assertEquals(0, AppState.getLightSourceArray(type).size());
    }
}
