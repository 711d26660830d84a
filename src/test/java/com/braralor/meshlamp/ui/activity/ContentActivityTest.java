/*
 * Drives ContentActivity on the SOS control page for lamp 1 and group 0x8001, using the lamps of
 * control-lamps.txt. Each test checks the commands the lamps log and what the page shows. The
 * helpers open the page with the same extras the main screen uses, touch a seek bar at a share of
 * its track, and feed a lamp's status report through the app's event dispatch. The tests cover the
 * opening status query, throttled brightness sends, following reports (also after pause and
 * resume), the group's 100% start without an edit button, SOS locking the bar, and the timing tab.
 */
package com.braralor.meshlamp.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.ui.fragment.devicedetails.SOSCtrlFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.AlarmFragment;
import com.braralor.meshlamp.ui.fragment.morefunction.GroupAlarmFragment;
import com.braralor.meshlamp.views.CustomClickImageView;
import com.braralor.meshlamp.views.CustomSeekBar;
import com.telink.bluetooth.light.NotificationInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import unnamed.DeviceClickListener;
import unnamed.NotificationEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * ContentActivity with the SOS page (a lamp of a family without its own page, a group): what the
 * stand-in lamps receive and what the page shows.
 */
public class ContentActivityTest extends AppTest {

    @Override
    protected String lampsFile() {
        return "src/test/resources/control-lamps.txt";
    }

    @Before
    public void addLamps() {
        // JUnit runs this after AppTest's setup has loaded this file's lamps, so they are in the
        // device table before any screen opens.
        addLampsToNetwork();
    }

    /** Opens the page as the main screen's device and group buttons do. */
    public static ContentActivity open(int address, int brightness) {
        return start(address, brightness).get();
    }

    /** As open, with the controller that can pause and resume the page. */
    public static ActivityController<ContentActivity> start(int address, int brightness) {
        Intent intent = new Intent(app(), ContentActivity.class);
        intent.putExtra("mCurrMeshAddress", address);
        intent.putExtra("page_type", 0);
        intent.putExtra("brightness", brightness);
        ActivityController<ContentActivity> controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        // 200 ms of main-thread time lets the opening page's posted and delayed work run before
        // the test looks.
        idleFor(200);
        return controller;
    }

    /** One touch on a bar at the given share of its track. */
    public static void slide(CustomSeekBar bar, int action, float share) {
        // The touch x runs from r to width minus r, half the bar's height in from each end. For
        // example, width 500 and height 40 give r 20, and share 0.5 gives x = 20 + 0.5 × 460 =
        // 250; y is the middle.
        float r = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, r + share * (bar.getWidth() - 2 * r), r, 0);
        bar.dispatchTouchEvent(event);
        // MotionEvent.obtain takes from a pool, so the event is recycled once it has been
        // dispatched.
        event.recycle();
    }

    public static void lampReports(int address, int brightness) {
        // Builds a 0xDC online-status notification whose params hold the address, 1, the
        // brightness and 0. The address and brightness are cut to one byte each, so only addresses
        // below 256 fit.
        app().dispatchEvent(new NotificationEvent(app(), NotificationEvent.ONLINE_STATUS,
                new NotificationInfo(0xDC, 0, new byte[]{(byte) address, 1, (byte) brightness, 0})));
        // idle runs what the dispatch posted, so the page has updated when this returns.
        idle();
    }

    /** The main screen's icon of the lamp at this address. */
    static CustomClickImageView lampIcon(View view, int address) {
        // Depth-first search that returns the first icon whose DeviceClickListener holds the
        // address, or null.
        if (view instanceof CustomClickImageView && ((CustomClickImageView) view).mOnPressEventListener instanceof DeviceClickListener
                && ((DeviceClickListener) ((CustomClickImageView) view).mOnPressEventListener).meshAddress == address) {
            return (CustomClickImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CustomClickImageView icon = lampIcon(((ViewGroup) view).getChildAt(i), address);
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }

    @Test
    public void lampPageAsksTheLampSendsBrightnessAndFollowsReports() throws Exception {
        lamp(1).brightness = 40;
        MainActivity main = startMain();
        // The icon is pressed with a down event alone; the 800 ms that follow let its press
        // handling start the page.
        lampIcon(main.getWindow().getDecorView(), 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idleFor(800);
        // Clearing the log here leaves only the page's own commands for the check below.
        ShadowLog.clear();
        ContentActivity activity = nextActivity(main);
        idleFor(200);
        SOSCtrlFragment page = (SOSCtrlFragment) activity.mCurrFragment;
        // Opening a lamp's page sends exactly one DA query, with empty params, to that lamp.
        assertEquals(Collections.singletonList("to=0x0001 op=DA params="), lampCommands());
        assertEquals("40%", page.mTvCurrentBrightness.getText().toString());
        // The lamp's brightness of 40 shows as 40% on the label and as bar position 0.4.
        assertEquals(0.4f, page.mCustomSeekBar.position, 0.001f);
        assertEquals(View.VISIBLE, activity.mIvEditor.getVisibility());

        ShadowLog.clear();
        // Setting lastTime by hand makes the check independent of real time: 0 lets the down
        // through, and the current time blocks the move.
        page.throttle.lastTime = 0;
        // 0.305 of the track maps to 30 (0x1E) and the release at 0.755 to 75 (0x4B); the
        // half-percent offsets keep the values clear of rounding edges.
        slide(page.mCustomSeekBar, MotionEvent.ACTION_DOWN, 0.305f);
        page.throttle.lastTime = System.currentTimeMillis();
        slide(page.mCustomSeekBar, MotionEvent.ACTION_MOVE, 0.605f);
        slide(page.mCustomSeekBar, MotionEvent.ACTION_UP, 0.755f);
        // The step within 80 ms of the last send is dropped; the release always goes out.
        assertEquals(Arrays.asList("to=0x0001 op=D2 params=1E", "to=0x0001 op=D2 params=4B"), lampCommands());
        assertEquals("75%", page.mTvCurrentBrightness.getText().toString());
        assertEquals(75, page.bvBrightness.process);
        idle();

        ShadowLog.clear();
        // A report from the lamp updates the label, bar and brightness view, and the page sends
        // nothing back.
        lampReports(1, 20);
        assertEquals("20%", page.mTvCurrentBrightness.getText().toString());
        assertEquals(0.2f, page.mCustomSeekBar.position, 0.001f);
        assertEquals(20, page.bvBrightness.process);
        assertTrue(lampCommands().isEmpty());
    }

    @Test
    public void lampPageFollowsReportsAfterThePageWasPaused() {
        ActivityController<ContentActivity> controller = start(1, 50);
        // After a pause and resume, the page must still receive reports; the report that follows
        // has to reach the label.
        controller.pause().resume();
        idleFor(200);
        lampReports(1, 20);
        assertEquals("20%", ((SOSCtrlFragment) controller.get().mCurrFragment).mTvCurrentBrightness.getText().toString());
    }

    @Test
    public void groupPageStartsAtFullBrightnessWithoutEditButton() {
        ShadowLog.clear();
        // The brightness of 0 in the intent does not apply to a group address: the page starts at
        // 100%.
        ContentActivity activity = open(0x8001, 0);
        SOSCtrlFragment page = (SOSCtrlFragment) activity.mCurrFragment;
        assertEquals("100%", page.mTvCurrentBrightness.getText().toString());
        assertEquals(1f, page.mCustomSeekBar.position, 0.001f);
        assertEquals(View.GONE, activity.mIvEditor.getVisibility());

        // A release at 0.505 sends 50 (0x32) to the group address, after the DA query that also
        // went to the group.
        slide(page.mCustomSeekBar, MotionEvent.ACTION_UP, 0.505f);
        assertEquals(Arrays.asList("to=0x8001 op=DA params=", "to=0x8001 op=D2 params=32"), lampCommands());
    }

    @Test
    public void sosButtonSwitchesTheSosModeAndLocksTheBar() {
        SOSCtrlFragment page = (SOSCtrlFragment) open(1, 50).mCurrFragment;
        ShadowLog.clear();
        // While SOS is on, the bar is disabled, so the slide at 0.2 sends no D2; only the two C4
        // switches, 01 then 00, are logged.
        page.rlSOS.performClick();
        assertFalse(page.mCustomSeekBar.isEnabled());
        slide(page.mCustomSeekBar, MotionEvent.ACTION_UP, 0.2f);
        page.rlSOS.performClick();
        assertTrue(page.mCustomSeekBar.isEnabled());
        assertEquals(Arrays.asList("to=0x0001 op=C4 params=01", "to=0x0001 op=C4 params=00"), lampCommands());
    }

    @Test
    public void timingTabShowsTheLampsOrTheGroupsAlarms() {
        ContentActivity lampPage = open(1, 50);
        // Clicking mTvCtrlBreath swaps in the lamp's AlarmFragment, and mTvCtrlColor swaps the SOS
        // page back; a group address gets GroupAlarmFragment instead.
        lampPage.mTvCtrlBreath.performClick();
        idle();
        assertTrue(lampPage.mCurrFragment instanceof AlarmFragment);
        assertEquals(View.VISIBLE, lampPage.mIvAddTiming.getVisibility());
        assertEquals(View.GONE, lampPage.mIvEditor.getVisibility());
        lampPage.mTvCtrlColor.performClick();
        idle();
        assertTrue(lampPage.mCurrFragment instanceof SOSCtrlFragment);

        ContentActivity groupPage = open(0x8001, 0);
        groupPage.mTvCtrlBreath.performClick();
        idle();
        assertTrue(groupPage.mCurrFragment instanceof GroupAlarmFragment);
    }
}
