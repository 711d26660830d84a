package com.braralor.meshlamp.ui.fragment.morefunction;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braralor.meshlamp.AppTest;
import com.ws.mesh.gwi.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the schedule tests share: the lamp commands sent since a point, the open dialog, list rows.
 */
public abstract class ScheduleTest extends AppTest {

    /**
     * The time, alarm and scene commands (E4, E5, EE) sent since the lamps had taken the given
     * number of commands, e.g. "to=0x0001 op=E5 params=0201...".
     */
    static List<String> sentSince(int count) {
        List<String> sent = new ArrayList<>();
        for (String command : lampCommands().subList(count, lampCommands().size())) {
            if (command.matches(".* op=(E4|E5|EE) .*")) {
                sent.add(command);
            }
        }
        return sent;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks row i of the open dialog's list, then presses its OK button. */
    static void pickInDialog(int... rows) {
        Dialog dialog = dialog();
        RecyclerView list = dialog.findViewById(R.id.list_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.alarm_event_selected_status).performClick();
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 800, list.getMeasuredHeight());
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** The rows the alarm list shows. */
    static View row(View screen, int position) {
        ListView list = screen.findViewById(R.id.alarm_data_list_view);
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    static int rows(View screen) {
        ListView list = screen.findViewById(R.id.alarm_data_list_view);
        shadowOf(list).populateItems();
        return list.getChildCount();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Presses a row's on/off switch as a finger does. */
    static void toggle(View row) {
        View status = row.findViewById(R.id.alarm_status);
        status.setPressed(true);
        status.performClick();
        status.setPressed(false);
    }
}
