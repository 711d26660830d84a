/*
 * Drives the main screen through Robolectric and checks what it shows and what it sends. Each test
 * seeds lamps into the network and starts the activity. It then reads back rows of the nested
 * lists, icon resource names and the commands the lamps recorded. The outer list show_data holds
 * the group section at child 0 and the device section at child 1, and each section has its own
 * inner RecyclerView that the helpers walk. Every click or touch is followed by idleFor so posted
 * work runs before any assertion. The main field is shared by all helpers, so it must be assigned
 * before any helper is called.
 */
package com.braralor.meshlamp.ui.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.braralor.meshlamp.model.Mesh;
import com.braralor.meshlamp.views.ChamferImageView;
import com.telink.bluetooth.light.NotificationInfo;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

import unnamed.AppState;
import unnamed.CachePrefs;
import unnamed.DatabaseHelper;
import unnamed.DeviceIconResolver;
import unnamed.MeshTableManager;
import unnamed.NotificationEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen (issue 4): start, live state, a tap on a lamp, all/group on and off, groups
 * added, collapsed and deleted, and the settings button.
 */
public class MainActivityTest extends AppTest {

    /**
     * Activity under test. Every helper reads views from it, so each test assigns it, through
     * start or directly, before calling them.
     */
    private MainActivity main;

    /**
     * Seeds the lamps before starting, because the screen reads them when it opens.
     */
    private MainActivity start() {
        addLampsToNetwork();
        main = startMain();
        return main;
    }

    /**
     * Returns the inner list of outer row position: 0 for groups, 1 for devices. getChildAt counts
     * laid-out child views, not adapter positions, so the rows must be on screen.
     */
    private RecyclerView section(int position) {
        RecyclerView list = main.findViewById(R.id.show_data);
        return list.getChildAt(position).findViewById(R.id.specific_data_recyclerView);
    }

    private View groupRow(int position) {
        return section(0).getChildAt(position);
    }

    private View lampCell(int position) {
        return section(1).getChildAt(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Reads the count badge of outer row position. A hidden badge yields an empty string, which
     * lets tests tell "no count shown" apart from a number.
     */
    private String count(int position) {
        View row = ((RecyclerView) main.findViewById(R.id.show_data)).getChildAt(position);
        TextView num = row.findViewById(R.id.tv_current_num);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    /**
     * Maps the icon's drawable back to its resource entry name, such as
     * icon_device_a_bulb_light_on, so tests compare names and state suffixes rather than ids.
     */
    private String icon(int position) {
        View image = lampCell(position).findViewById(R.id.iv_device_icon);
        int id = shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
        return main.getResources().getResourceEntryName(id);
    }

    /**
     * The 100 ms of scheduler time lets the adapter refresh posted by the click run before the
     * caller checks anything.
     */
    private void click(View row, int id) {
        row.findViewById(id).performClick();
        idleFor(100);
    }

    /**
     * Sends a down and then an up touch at (0,0) instead of performClick, since the icon is driven
     * by touch events. The 500 ms wait lets the switch command and the icon change settle.
     */
    private void tap(int position) {
        View image = lampCell(position).findViewById(R.id.iv_device_icon);
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idleFor(500);
    }

    @Test
    public void launcherOpensMainScreenWithGroupsLampsAndCounts() throws Exception {
        addLampsToNetwork();
        // lamp 2 as a special-shaped lamp: kind 0x12 of lamp family 0xA0
        AppState.lights.get(2).deviceType = 0xA012;
        // One group, Kitchen, under id 32785, so the group section shows two rows and header 0
        // counts "— 1".
        AppState.getGroupDao().insertGroup("Kitchen", "32785", "", "", "", "0", "", "");
        AppState.getInstance().refreshGroups();
        // Starts from the launcher, which must hand over to the main screen and finish itself.
        // nextActivity builds the activity it started.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().get();
        main = nextActivity(launcher);
        idleFor(100);

        assertTrue(launcher.isFinishing());
        assertEquals("Fulife", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("All devices", text(groupRow(0), R.id.tv_group_name));
        assertEquals("Kitchen", text(groupRow(1), R.id.tv_group_name));
        assertEquals("— 1", count(0));
        // The device header counts the three seeded lamps.
        assertEquals("— 3", count(1));
        assertEquals(3, section(1).getChildCount());
        assertEquals("A bulb-1", text(lampCell(0), R.id.tv_device_name));
        // Icons follow the lamp kind: lamp 2, retyped to 0xA012 above, shows the special-shaped
        // icon at cell 1, and cell 2 shows a switch icon.
        assertEquals("icon_device_a_bulb_light_on", icon(0));
        assertEquals("icon_device_switch_on", icon(2));
        assertEquals("icon_device_special_light_on", icon(1));
        assertEquals("Special-shaped lamp", DeviceIconResolver.getDeviceName(0xA012, main));
    }

    @Test
    public void lampStatusReportChangesItsIconAndOfflineLampIsNotSwitched() {
        start();
        // Feeds a status report as if it came from the mesh. The asserts below show its effect:
        // lamp 1 off, lamp 2 offline and lamp 3 unchanged.
        app().dispatchEvent(new NotificationEvent(this, NotificationEvent.ONLINE_STATUS,
                new NotificationInfo(0xDC, 0, new byte[]{1, 1, 0, 0, 2, 0, 0, 0})));
        idleFor(100);

        assertEquals("icon_device_a_bulb_light_off", icon(0));
        assertTrue(icon(1).endsWith("_offline"));
        assertTrue(icon(2).endsWith("_on"));

        // a tap on the lamp now offline sends nothing
        tap(1);
        assertTrue(lampCommands().isEmpty());
        assertEquals("The device is offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnLampSwitchesItAndItsIconFollows() {
        start();
        tap(0);

        // One tap toggles only lamp 1, sending a single D0 command to address 0x0001 while lamp 2
        // stays on. A second tap switches it back on.
        assertEquals(Arrays.asList("to=0x0001 op=D0 params=000000"), lampCommands());
        assertFalse(lamp(1).on);
        assertTrue(lamp(2).on);
        assertEquals("icon_device_a_bulb_light_off", icon(0));

        tap(0);
        assertTrue(lamp(1).on);
        assertEquals("icon_device_a_bulb_light_on", icon(0));
    }

    @Test
    public void allDevicesAndGroupPanelsSwitchLamps() {
        start();
        // Opening the All devices panel reveals its buttons. Off and on go to 0xFFFF, so all three
        // lamps follow.
        click(groupRow(0), R.id.ll_group_info);
        assertEquals(View.VISIBLE, groupRow(0).findViewById(R.id.group_more_content).getVisibility());
        click(groupRow(0), R.id.group_switch_off);
        assertEquals(Arrays.asList("to=0xFFFF op=D0 params=000000"), lampCommands());
        assertFalse(lamp(1).on || lamp(2).on || lamp(3).on);
        assertTrue(icon(1).endsWith("_off"));
        click(groupRow(0), R.id.group_switch_on);
        assertTrue(lamp(1).on && lamp(2).on && lamp(3).on);

        // Puts lamp 2 into id 32785 before the group is created. The first group added gets that
        // id, so its off button reaches lamp 2 and leaves lamp 1 on.
        lamp(2).groups.add(32785);
        click(((RecyclerView) main.findViewById(R.id.show_data)).getChildAt(0), R.id.main_item_add_group);
        click(groupRow(1), R.id.ll_group_info);
        click(groupRow(1), R.id.group_switch_off);
        assertFalse(lamp(2).on);
        assertTrue(lamp(1).on);
    }

    @Test
    public void addCollapseAndDeleteGroup() {
        start();
        View header = ((RecyclerView) main.findViewById(R.id.show_data)).getChildAt(0);
        // A rotation of 180 marks the group section as expanded. Collapsing leaves only the All
        // devices row, and expanding again brings the added group back.
        assertEquals(180f, header.findViewById(R.id.iv_more_room).getRotation(), 0f);
        click(header, R.id.main_item_add_group);
        assertEquals("Group 1", text(groupRow(1), R.id.tv_group_name));
        assertEquals("— 1", count(0));
        // The new group is saved under its id as text, 32785, which is 0x8011 in hex.
        assertEquals("Group 1", AppState.getGroupDao().queryGroupName("32785"));

        click(header, R.id.iv_more_room);
        assertEquals(1, section(0).getAdapter().getItemCount());
        click(header, R.id.iv_more_room);
        assertEquals(2, section(0).getAdapter().getItemCount());
        assertEquals(180f, header.findViewById(R.id.iv_more_room).getRotation(), 0f);

        click(groupRow(1), R.id.ll_group_info);
        click(groupRow(1), R.id.group_delete);
        // Deleting sends one D7 command to the group address 0x8011 and clears the group from
        // memory and from the store. With no groups left, the header count is hidden.
        assertEquals(Arrays.asList("to=0x8011 op=D7 params=001180"), lampCommands());
        assertEquals(1, section(0).getAdapter().getItemCount());
        assertNull(AppState.groups.get(32785));
        assertNull(AppState.getGroupDao().queryGroupName("32785"));
        assertEquals("", count(0));
    }

    @Test
    public void groupHeaderKeepsItsButtonsWhenTheScreenComesBack() {
        addLampsToNetwork();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idleFor(100);
        RecyclerView list = main.findViewById(R.id.show_data);
        // With the focus in the device section, the refresh on coming back binds the group
        // section to the other row's view.
        section(1).requestFocus();
        // Runs the full pause-to-resume cycle so the screen refreshes on coming back. The header
        // is then found by adapter position, since views may have been rebound.
        controller.pause().stop().restart().start().resume();
        idleFor(100);

        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, header.findViewById(R.id.main_item_add_group).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.iv_more_room).getVisibility());
    }

    @Test
    public void roundedImageViewDraws() {
        // Android sets the canvas rules from the app's targetSdkVersion; Robolectric does not.
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion",
                ClassParameter.from(int.class, app().getApplicationInfo().targetSdkVersion));
        try {
            // Only a draw that completes without throwing is checked.
            ChamferImageView view = new ChamferImageView(app());
            view.layout(0, 0, 100, 100);
            view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        } finally {
            // Resets the version in finally so later tests start with the same canvas rules even
            // if drawing throws.
            ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ClassParameter.from(int.class, 0));
        }
    }

    @Test
    public void settingsButtonOpensSettings() {
        start();
        // Robolectric launches nothing, so the started intent is read back from the activity's
        // shadow.
        main.findViewById(R.id.enter_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restartComesBackToTheChosenNetwork() {
        // Adds network Home and saves it as the chosen account before doInit, which then loads it
        // as a restart would.
        MeshTableManager.getInstance().addMesh("Home", "Home", "123", "");
        CachePrefs.setMeshAccount("Home");
        app().doInit();

        Mesh mesh = AppState.getInstance().getMesh();
        assertEquals("Home", mesh.name);
        // made now, by the wall clock
        assertTrue(Math.abs(Long.parseLong(mesh.createTime) - System.currentTimeMillis()) < 60000);
        assertEquals(0, AppState.getInstance().getCurrentIndex());
        // Looks up the mesh's device table in sqlite_master, so init must have created that table.
        Cursor tables = DatabaseHelper.getInstance().getDatabase().rawQuery(
                "select name from sqlite_master where name = ?", new String[]{mesh.deviceTable});
        assertTrue(tables.moveToFirst());
        tables.close();
        assertNotNull(AppState.lights);
    }
}
