/*
 * Checks the group manager screen for group 0x8011, named Kitchen, reached the way a user reaches
 * it: from the main screen's group row, then Manage. Each test changes one thing through the
 * screen's dialogs: the name, the icon, the switch keys or the member lamps. It then checks the
 * screen, the group stored in the group table, the commands the lamps logged and, after returning,
 * the main screen's row. backTo replays an activity's stop and restart so it reloads as it would
 * on return from another screen.
 */
package com.braralor.meshlamp.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.ws.mesh.gwi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import unnamed.AppState;
import unnamed.GroupItem;
import unnamed.IconLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10: a group's name, icon, switch keys and lamps, changed from its "Manage" page.
 */
public class GroupManagerActivityTest extends AppTest {

    /**
     * 0x8011 is 32785; renameGroup adds a second group at 32786, one above it. D7 params carry it
     * low byte first, as 11 80.
     */
    private static final int GROUP = 0x8011;

    /**
     * Both controllers are kept so that a test can bring the main screen or the manager back after
     * the screen above it closes.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<GroupManagerActivity> manager;

    /** Main screen with the lamps and the group "Kitchen"; its row's Manage opens the manager. */
    private GroupManagerActivity openManager() {
        // The group goes straight into the table and is reloaded before the main screen is built,
        // so its list holds the group from the start.
        addLampsToNetwork();
        AppState.getGroupDao().insertGroup("Kitchen", String.valueOf(GROUP), "", "", "", "0", "", "");
        AppState.getInstance().refreshGroups();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(100);
        // The info part is tapped first, as a user opens the row; Manage then starts the manager,
        // whose intent is taken from the main activity.
        groupRow().findViewById(R.id.ll_group_info).performClick();
        idle();
        groupRow().findViewById(R.id.group_manage).performClick();
        manager = Robolectric.buildActivity(GroupManagerActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        idle();
        return manager.get();
    }

    private View groupRow() {
        RecyclerView sections = main.get().findViewById(R.id.show_data);
        // Kitchen is read as child 1 of the first section's group list, so the tests depend on
        // that position.
        RecyclerView groups = sections.getChildAt(0).findViewById(R.id.specific_data_recyclerView);
        return groups.getChildAt(1);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Dialog open(View row) {
        row.performClick();
        idleFor(200);
        // Returns whichever dialog was shown last once 200 ms have run, so the row click has to
        // open one.
        return ShadowDialog.getLatestDialog();
    }

    private static String drawableName(ImageView image) {
        int id = shadowOf(image.getDrawable()).getCreatedFromResId();
        return image.getResources().getResourceEntryName(id);
    }

    private static GroupItem stored() {
        return AppState.getGroupDao().queryAllGroups().get(GROUP);
    }

    private static void backTo(ActivityController<?> controller) {
        // These are the lifecycle steps of returning to a stopped activity, so it reloads what
        // changed while it was hidden.
        controller.pause().stop().restart().start().resume();
        idleFor(100);
    }

    private static Bitmap bitmap(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void renameGroup() {
        GroupManagerActivity page = openManager();
        // Hall is added after the manager opened; its refusal below shows that the name check sees
        // groups added since then.
        AppState.getGroupDao().insertGroup("Hall", "32786", "", "", "", "0", "", "");
        assertEquals("Kitchen", text(page.getWindow().getDecorView(), R.id.tv_manager_group_name));

        Dialog dialog = open(page.findViewById(R.id.llayout_group_name));
        EditText input = dialog.findViewById(R.id.edt_change_group_name_input);
        assertEquals("Kitchen", input.getHint().toString());
        // Blank and taken names both leave the dialog open and the stored name unchanged; the last
        // toast is the one for the taken name.
        for (String refused : Arrays.asList("  ", "Hall")) {
            input.setText(refused);
            dialog.findViewById(R.id.btn_confirm).performClick();
            assertTrue(dialog.isShowing());
        }
        assertEquals(page.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        assertEquals("Kitchen", stored().groupName);

        // The surrounding spaces are trimmed before the name is saved.
        input.setText(" Living room ");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Living room", text(page.getWindow().getDecorView(), R.id.tv_manager_group_name));
        assertEquals("Living room", stored().groupName);

        page.findViewById(R.id.ll_back_view).performClick();
        assertTrue(page.isFinishing());
        // Once the manager has closed, the main screen is brought back and its row shows the new
        // name.
        backTo(main);
        assertEquals("Living room", text(groupRow(), R.id.tv_group_name));
    }

    @Test
    public void chooseGroupIcon() {
        GroupManagerActivity page = openManager();
        // The icon of file 3.png belongs to index 3 of the chooser, as the stored iconIndex of 3
        // confirms below.
        Bitmap icon3 = IconLoader.loadGroupIcon(page, "3.png");
        assertFalse(icon3.sameAs(bitmap((ImageView) page.findViewById(R.id.iv_manager_group_icon))));

        Dialog dialog = open(page.findViewById(R.id.llayout_icon_choose));
        RecyclerView icons = dialog.findViewById(R.id.rl_choose_group_item);
        assertEquals(IconLoader.GROUP_ICON_COUNT, icons.getAdapter().getItemCount());
        // A tap highlights the chosen cell with 0xFFCCCCCC and leaves the others at 0xFFEAEAEA;
        // only Confirm stores the choice.
        icons.getChildAt(3).findViewById(R.id.iv_group_icon_item).performClick();
        idle();
        assertEquals(0xFFCCCCCC, ((ColorDrawable) icons.getChildAt(3).findViewById(R.id.iv_group_icon_item).getBackground()).getColor());
        assertEquals(0xFFEAEAEA, ((ColorDrawable) icons.getChildAt(0).findViewById(R.id.iv_group_icon_item).getBackground()).getColor());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, stored().iconIndex);
        assertTrue(icon3.sameAs(bitmap((ImageView) page.findViewById(R.id.iv_manager_group_icon))));

        // a tap then Cancel changes nothing
        dialog = open(page.findViewById(R.id.llayout_icon_choose));
        ((RecyclerView) dialog.findViewById(R.id.rl_choose_group_item)).getChildAt(5)
                .findViewById(R.id.iv_group_icon_item).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Cancel after tapping index 5 keeps both the screen's current index and the stored one at
        // 3.
        assertEquals(3, page.mCurrentIconIndex);
        assertEquals(3, stored().iconIndex);

        page.finish();
        backTo(main);
        // After the return, the main screen's row shows the same bitmap as the manager.
        assertTrue(icon3.sameAs(bitmap((ImageView) groupRow().findViewById(R.id.iv_group_icon))));
    }

    @Test
    public void bindSwitchKeys() {
        GroupManagerActivity page = openManager();
        // Lamp 1 joins the group directly, so key commands sent to the group reach it and change
        // its groups.
        lamp(1).groups.add(GROUP);
        assertEquals(page.getString(R.string.not_bind), text(page.getWindow().getDecorView(), R.id.tv_manager_bind_num));

        Dialog dialog = open(page.findViewById(R.id.llayout_bind_key));
        // Counting the commands sent so far lets the four key taps be checked on their own.
        int sent = lampCommands().size();
        dialog.findViewById(R.id.iv_key1).performClick();
        dialog.findViewById(R.id.iv_key3).performClick();
        dialog.findViewById(R.id.iv_key1).performClick();
        dialog.findViewById(R.id.iv_key4).performClick();
        // Each tap toggles one key and sends at once: key1 on, key3 on, key1 off, key4 on. The
        // first byte is 01 for on and 00 for off, the second is the key, then 80.
        assertEquals(Arrays.asList("to=0x8011 op=D7 params=010180", "to=0x8011 op=D7 params=010380",
                "to=0x8011 op=D7 params=000180", "to=0x8011 op=D7 params=010480"),
                lampCommands().subList(sent, sent + 4));
        // Key n binds the lamp to group 0x800n, so key1 leaves nothing behind after being added
        // and removed.
        assertEquals(Arrays.asList(0x8003, 0x8004, GROUP), lamp(1).groups.stream().toList());
        assertEquals("key_1_icon", drawableName(dialog.findViewById(R.id.iv_key1)));
        assertEquals("key_3_icon_sel", drawableName(dialog.findViewById(R.id.iv_key3)));
        assertEquals("k3 k4", text(page.getWindow().getDecorView(), R.id.tv_manager_bind_num));
        // The stored keyIds are already written by the taps, before Confirm is clicked.
        assertEquals(Arrays.asList(0x8003, 0x8004), stored().keyIds);
        dialog.findViewById(R.id.btn_confirm).performClick();

        // Reopening the dialog shows the saved selection: key4 selected, key2 not.
        dialog = open(page.findViewById(R.id.llayout_bind_key));
        assertEquals("key_4_icon_sel", drawableName(dialog.findViewById(R.id.iv_key4)));
        assertEquals("key_2_icon", drawableName(dialog.findViewById(R.id.iv_key2)));
    }

    @Test
    public void addAndRemoveGroupLamps() {
        GroupManagerActivity page = openManager();
        page.findViewById(R.id.iv_manager_add_icon).performClick();
        GroupEditDevActivity edit = Robolectric.buildActivity(GroupEditDevActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView added = edit.findViewById(R.id.rl_added_device);
        RecyclerView notAdded = edit.findViewById(R.id.rl_not_added_device);
        // The group has no lamps yet, so all three lamps are in the not-added list.
        assertEquals(0, added.getChildCount());
        assertEquals(3, notAdded.getChildCount());

        // first tap: the lamp shows itself and is marked until 3 s later
        int sent = lampCommands().size();
        // The first tap sends D0 with empty params to that lamp alone and shows its mark for 3 s;
        // it does not move the lamp.
        notAdded.getChildAt(1).performClick();
        idle();
        assertEquals(Arrays.asList("to=0x0002 op=D0 params="), lampCommands().subList(sent, lampCommands().size()));
        assertEquals(View.VISIBLE, notAdded.getChildAt(1).findViewById(R.id.llayout_mark).getVisibility());
        idleFor(3000);
        assertEquals(View.GONE, notAdded.getChildAt(1).findViewById(R.id.llayout_mark).getVisibility());
        assertTrue(lamp(2).groups.isEmpty());

        // two taps move lamps 2 and 1 into the group
        for (int lamp : new int[]{2, 1}) {
            // Index lamp − 1 works because the list is in address order and lamp 2 moves out
            // first, which leaves lamp 1 at index 0.
            notAdded.getChildAt(lamp - 1).performClick();
            idle();
            sent = lampCommands().size();
            notAdded.getChildAt(lamp - 1).performClick();
            idle();
            // The second tap moves the lamp into the group with D7, first byte 01, then the group
            // as 11 80.
            assertEquals(Arrays.asList("to=0x000" + lamp + " op=D7 params=011180"), lampCommands().subList(sent, lampCommands().size()));
        }
        assertEquals(2, added.getChildCount());
        assertEquals(1, notAdded.getChildCount());
        assertEquals(Arrays.asList(GROUP), lamp(2).groups.stream().toList());

        // two taps take lamp 2 out again
        added.getChildAt(0).performClick();
        idle();
        sent = lampCommands().size();
        added.getChildAt(0).performClick();
        idle();
        // Lamp 2 was added first, so it is row 0 of the added list; two taps take it out with
        // first byte 00.
        assertEquals(Arrays.asList("to=0x0002 op=D7 params=001180"), lampCommands().subList(sent, lampCommands().size()));
        assertTrue(lamp(2).groups.isEmpty());
        assertEquals(Arrays.asList(GROUP), lamp(1).groups.stream().toList());
        assertEquals(1, stored().deviceIds.size());
        // deviceIds is keyed by address: lamp 1 is stored under key 1.
        assertEquals(Integer.valueOf(1), stored().deviceIds.get(1));

        // the manager lists the group's lamp; the group's commands reach it alone
        edit.findViewById(R.id.ll_back_view).performClick();
        assertTrue(edit.isFinishing());
        backTo(manager);
        RecyclerView members = page.findViewById(R.id.rl_manager_current_device);
        assertEquals(1, members.getChildCount());
        assertEquals(AppState.lights.get(1).name, text(members.getChildAt(0), R.id.tv_device_edit_name));
        page.finish();
        backTo(main);
        groupRow().findViewById(R.id.ll_group_info).performClick();
        idle();
        // Both lamps are switched on directly, so the group off shows which one it reaches: lamp 1
        // turns off, and lamp 2, no longer a member, stays on.
        lamp(1).on = true;
        lamp(2).on = true;
        groupRow().findViewById(R.id.group_switch_off).performClick();
        idle();
        List<String> commands = lampCommands();
        // Only the last command is checked, since the row click may send others before it.
        assertTrue(commands.get(commands.size() - 1).startsWith("to=0x8011 op=D0"));
        assertFalse(lamp(1).on);
        assertTrue(lamp(2).on);
    }
}
