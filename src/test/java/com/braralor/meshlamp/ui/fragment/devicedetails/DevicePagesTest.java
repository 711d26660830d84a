/*
 * Robolectric tests that open each lamp family's control page with open, act on its swatches,
 * picker, bars and buttons, and compare the logged lamp commands with frames built by e2. Each
 * action test clears the log first so only frames sent after that point are compared, and several
 * tests zero the page's throttle.lastTime before every action. The pick helper is public and
 * static so PresetEditorsTest drives the editors' pickers the same way. Other tests feed
 * notification events into the app to check how pages react to lamp reports. The gateway and
 * switch pages are opened directly through ThirdContentActivity intents.
 */
package com.braralor.meshlamp.ui.fragment.devicedetails;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.ui.activity.ContentActivity;
import com.braralor.meshlamp.ui.activity.ThirdContentActivity;
import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;
import com.braralor.meshlamp.views.ColorPickView;
import com.telink.bluetooth.light.NotificationInfo;
import com.ws.mesh.gwi.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.AppState;
import unnamed.NotificationEvent;

import static com.braralor.meshlamp.ui.activity.ContentActivityTest.lampReports;
import static com.braralor.meshlamp.ui.activity.ContentActivityTest.open;
import static com.braralor.meshlamp.ui.activity.ContentActivityTest.slide;
import static com.braralor.meshlamp.ui.activity.ContentActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colour tab's page of each lamp family and the switch page: the frames the stand-in lamps
 * receive for presets, picker, bars and buttons.
 */
public class DevicePagesTest extends AppTest {

    @Override
    protected String lampsFile() {
        return "src/test/resources/control-lamps.txt";
    }

    @Before
    public void addLamps() {
        addLampsToNetwork();
        idle();
    }

    /** The colour command (E2) to a lamp, as the stand-in logs it. */
    static String e2(int address, int... bytes) {
        // Each byte becomes two uppercase hex digits with no separators, so e2(2, 9, 0xFF, 0)
        // gives "to=0x0002 op=E2 params=09FF00"; a value above 0xFF would print three or more
        // digits.
        StringBuilder hex = new StringBuilder();
        for (int b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return String.format("to=0x%04X op=E2 params=%s", address, hex);
    }

    /** Lifts a finger from the picker at the given hue (degrees) and saturation. */
    public static void pick(ColorPickView picker, float hue, float saturation) {
        // The radius is half the picker's shorter side scaled by saturation, so saturation 1
        // reaches the edge of the inscribed circle and 0 is the centre.
        float r = Math.min(picker.getWidth(), picker.getHeight()) / 2f * saturation;
        long now = SystemClock.uptimeMillis();
        // The point is taken from the view centre along the hue angle, and Android's y axis points
        // down, so on a 400 by 400 picker hue 90 at saturation 0.5 lands at (200, 300), below the
        // centre. Only an ACTION_UP is sent, with no down or move before it.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                picker.getWidth() / 2f + r * (float) Math.cos(Math.toRadians(hue)),
                picker.getHeight() / 2f + r * (float) Math.sin(Math.toRadians(hue)), 0);
        picker.dispatchTouchEvent(event);
        // Returns the obtained event to Android's pool once it has been dispatched.
        event.recycle();
    }

    @Test
    public void colourLampPageSendsPresetsPickerAndWhitePresets() {
        DeviceCtrlFragment page = (DeviceCtrlFragment) open(2, 100).mCurrFragment;
        ShadowLog.clear();
        // Zeroed before each action; the expected list holds one frame for each action, the picker
        // and the white preset included.
        page.throttle.lastTime = 0;
        page.mImageViews[0].performClick();
        page.throttle.lastTime = 0;
        pick(page.mColorView, 120, 1);
        page.mIvChangeMode.performClick();
        // After the mode switch the button reads Color and swatch 1 is labelled 3500K, so the
        // swatches now hold white presets.
        assertEquals("Color", page.mTvChangeMode.getText().toString());
        assertEquals("3500K", page.mTextViews[1].getText().toString());
        page.throttle.lastTime = 0;
        page.mImageViews[1].performClick();
        // Three frames in order: preset 0, the picker at hue 120, then white preset 1; the
        // second-to-last byte is 1 for the picker and 0 for both presets.
        assertEquals(Arrays.asList(e2(2, 9, 0xFF, 0, 0, 0, 0, 0, 0, 7), e2(2, 9, 0, 0xFF, 0, 0, 0, 0, 1, 7),
                e2(2, 9, 0, 0, 0, 0xB3, 0x4C, 0, 0, 0x18)), lampCommands());
    }

    @Test
    public void colourLampPageShowsTheReportedBrightnessAfterAPause() {
        ActivityController<ContentActivity> controller = start(2, 100);
        // Pausing and resuming checks that the page still takes reports after coming back to the
        // foreground.
        controller.pause().resume();
        idleFor(200);
        // The reported brightness 40 sets both the label and the bar position 0.4.
        lampReports(2, 40);
        DeviceCtrlFragment page = (DeviceCtrlFragment) controller.get().mCurrFragment;
        assertEquals("40%", page.mTvCurrentBrightness.getText().toString());
        assertEquals(0.4f, page.mCustomSeekBar.position, 0.001f);

        // a grey lamp puts the picker's point at hue 0
        app().dispatchEvent(new NotificationEvent(app(), NotificationEvent.GET_COLOR,
                new NotificationInfo(0xDB, 2, new byte[]{(byte) 128, (byte) 128, (byte) 128, 0, 0, 0, 40})));
        idle();
        assertEquals(0f, page.mColorView.hue, 0f);
    }

    @Test
    public void fourChannelPageSendsColourAndWhiteLevels() {
        // Address 3 opens the four-channel page.
        DeviceFourCtrlFragment page = (DeviceFourCtrlFragment) open(3, 100).mCurrFragment;
        ShadowLog.clear();
        page.mImageViews[2].performClick();
        page.mIvChangeMode.performClick();
        // In white mode the colour group is hidden and swatch 1 reads 50%.
        assertEquals(View.GONE, page.mColorGroup.getVisibility());
        assertEquals("50%", page.mTextViews[1].getText().toString());
        page.mImageViews[1].performClick();
        idleFor(300);
        // Preset 2 sends FF FF 00 in the colour bytes; white preset 1 sends 0xFF with level 50 in
        // one E2 frame, then a D2 frame whose 0x32 is 50.
        assertEquals(Arrays.asList(e2(3, 9, 0xFF, 0xFF, 0, 0, 0, 0, 0, 7), e2(3, 9, 0, 0, 0, 0xFF, 0, 50, 0, 8),
                "to=0x0003 op=D2 params=32"), lampCommands());
    }

    @Test
    public void rgbPageSendsPresetsAndPicker() {
        ThreeRgbFragment page = (ThreeRgbFragment) open(4, 100).mCurrFragment;
        ShadowLog.clear();
        // Swatch 7 of the RGB page sends FF C0 CB.
        page.mImageViews[7].performClick();
        pick(page.mColorView, 240, 1);
        // As on the colour page, the preset frame has 0 in the second-to-last byte and the picker
        // frame has 1.
        assertEquals(Arrays.asList(e2(4, 9, 0xFF, 0xC0, 0xCB, 0, 0, 0, 0, 7), e2(4, 9, 0, 0, 0xFF, 0, 0, 0, 1, 7)),
                lampCommands());
    }

    @Test
    public void singleChannelPageSendsLevelsAndBrightness() {
        SingleCoolCtrlFragment page = (SingleCoolCtrlFragment) open(5, 100).mCurrFragment;
        // Swatch 1 of the single-channel page is labelled 50%, and pressing it sends 0xFF with
        // level 50 (0x32).
        assertEquals("50%", page.mTextViews[1].getText().toString());
        ShadowLog.clear();
        page.mImageViews[1].performClick();
        slide(page.mCustomSeekBar, MotionEvent.ACTION_UP, 0.405f);
        // The bar lifted at 0.405 sends brightness 0x28, which is 40.
        assertEquals(Arrays.asList(e2(5, 9, 0, 0, 0, 0xFF, 0, 50, 0, 8), "to=0x0005 op=D2 params=28"), lampCommands());
    }

    @Test
    public void warmCoolPageSendsPresetsAndPicker() {
        WarmCoolCtrlFragment page = (WarmCoolCtrlFragment) open(6, 100).mCurrFragment;
        // Swatch 1 reads 3500K and sends the pair 0xD7 and 0x28, while the pick at hue 30 and half
        // saturation sends 0x80 and 0x7F; each pair adds up to 0xFF.
        assertEquals("3500K", page.mTextViews[1].getText().toString());
        ShadowLog.clear();
        page.throttle.lastTime = 0;
        page.mImageViews[1].performClick();
        page.throttle.lastTime = 0;
        pick(page.mColorView, 30, 0.5f);
        assertEquals(Arrays.asList(e2(6, 9, 0, 0, 0, 0xD7, 0x28, 0, 0, 0x18), e2(6, 9, 0, 0, 0, 0x80, 0x7F, 0, 1, 0x18)),
                lampCommands());
    }

    @Test
    public void pwmPageSendsChannelsAndRenamesAChannel() {
        // Sets the lamp's brightness before opening, so the page shows 70% from the lamp record.
        lamp(7).brightness = 70;
        PwmDeviceCtrlFragment page = (PwmDeviceCtrlFragment) open(7, 100).mCurrFragment;
        assertEquals("70%", page.tvBrightness.getText().toString());
        ShadowLog.clear();
        page.throttle.lastTime = 0;
        // Lifting the red bar at 128/255 of its track gives R 128 and the first byte 0x80.
        slide(page.csbRed, MotionEvent.ACTION_UP, 128 / 255f);
        assertEquals("R 128", page.tvRed.getText().toString());
        page.throttle.lastTime = 0;
        pick(page.mColorView, 120, 1);
        // The pick at hue 120 replaces all three channels, so red drops to 0 and green becomes
        // 255.
        assertEquals("R 0", page.tvRed.getText().toString());
        page.throttle.lastTime = 0;
        // The plus button adds 1 to red and keeps green at 255.
        page.ivRedJia.performClick();
        assertEquals("R 1", page.tvRed.getText().toString());
        // Every frame from this page ends in 1, 0x1F.
        assertEquals(Arrays.asList(e2(7, 9, 0x80, 0, 0, 0, 0, 0, 1, 0x1F), e2(7, 9, 0, 0xFF, 0, 0, 0, 0, 1, 0x1F),
                e2(7, 9, 1, 0xFF, 0, 0, 0, 0, 1, 0x1F)), lampCommands());

        // A long press on the green row opens a rename dialog; the new name replaces the channel
        // label while the value 255 stays.
        page.llGreen.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_change_pwm_name_input)).setText("Leaves");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Leaves 255", page.tvGreen.getText().toString());
        // The name is kept in the lamp's macAddress string as the JSON pair "g":"Leaves".
        assertTrue(AppState.lights.get(7).macAddress.contains("\"g\":\"Leaves\""));

        // A colour report from lamp 0x0107 is not taken for lamp 7.
        app().dispatchEvent(new NotificationEvent(app(), NotificationEvent.GET_COLOR,
                new NotificationInfo(0xDB, 0x0107, new byte[]{0x40, 0, 0, 0, 0, 0, 50})));
        idle();
        // 0x0107 shares its low byte with 7, so red staying at R 1 shows the page compared the
        // whole address.
        assertEquals("R 1", page.tvRed.getText().toString());
    }

    @Test
    public void gatewayOpensItsInfoPage() {
        Intent intent = new Intent(app(), ThirdContentActivity.class);
        intent.putExtra("page_type", 4);
        intent.putExtra("mCurrMeshAddress", 9);
        // page_type 4 with mesh address 9 selects ChangeInfoFragment, and the activity must not
        // finish during setup.
        ThirdContentActivity activity = Robolectric.buildActivity(ThirdContentActivity.class, intent).setup().get();
        idle();
        assertTrue(activity.mCurrFragment instanceof ChangeInfoFragment);
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens the switch page for mesh address 8 as page_type 6, marked as a switch, with the
     * connection status the caller gives; the tests use 1 and 0.
     */
    private static SwitchFragment openSwitch(int status) {
        Intent intent = new Intent(app(), ThirdContentActivity.class);
        intent.putExtra("page_type", 6);
        intent.putExtra("mCurrMeshAddress", 8);
        intent.putExtra("connect_status", status);
        intent.putExtra("is_switch", true);
        SwitchFragment page = (SwitchFragment) Robolectric.buildActivity(ThirdContentActivity.class, intent)
                .setup().get().mCurrFragment;
        idle();
        return page;
    }

    @Test
    public void switchPageFindsItsEntryInAReportOfSeveralLamps() {
        SwitchFragment page = openSwitch(1);
        // The report starts with bytes for address 7 and holds the switch's address 8 further on;
        // a page opened with status 1 shows on, so the off text shows the entry for 8 was found.
        app().dispatchEvent(new NotificationEvent(app(), NotificationEvent.ONLINE_STATUS,
                new NotificationInfo(0xDC, 0, new byte[]{7, 1, 50, 0, 8, 1, 0, 0})));
        idle();
        assertEquals("The switch is off", page.mTvSwitch.getText().toString());
    }

    @Test
    public void switchPageTogglesDelaysAndFollowsTheSwitch() {
        SwitchFragment page = openSwitch(1);
        assertEquals("The switch is on", page.mTvSwitch.getText().toString());
        ShadowLog.clear();
        page.mMainSwitch.performClick();
        idleFor(300);
        // One tap sends a single D0 frame to 8 with 000000 and turns both the text and the icon to
        // off.
        assertEquals(Arrays.asList("to=0x0008 op=D0 params=000000"), lampCommands());
        assertEquals("The switch is off", page.mTvSwitch.getText().toString());
        assertEquals(R.drawable.img_switch_off, shadowOf(page.mMainSwitch.getDrawable()).getCreatedFromResId());

        ShadowLog.clear();
        // Setting the delay picker to 1 and pressing done sends an E5 frame; only its leading
        // 020181 is checked.
        page.mLlDelay.performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((NumberPicker) popup.getContentView().findViewById(R.id.np_delay)).setValue(1);
        popup.getContentView().findViewById(R.id.tv_done).performClick();
        idle();
        assertTrue(lampCommands().get(0), lampCommands().get(0).startsWith("to=0x0008 op=E5 params=020181"));
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // After the delay is set, the label switches to the delay text, which is checked by its
        // leading words.
        assertTrue(page.mTvSwitch.getText().toString(), page.mTvSwitch.getText().toString().startsWith("开关将在"));

        // After a restart (the lamps read again from the database) the page shows the pending delay.
        AppState.getInstance().refreshLights();
        // The lamps are reloaded and the page reopened with status 0, and the delay text still
        // shows, so the pending delay is read from stored data.
        page = openSwitch(0);
        assertTrue(page.mTvSwitch.getText().toString(), page.mTvSwitch.getText().toString().startsWith("开关将在"));
    }
}
