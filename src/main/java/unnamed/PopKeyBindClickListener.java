/*
 * Click handler that asks the group manager activity to show its key binding dialog; the clicked
 * view is not read.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;

public class PopKeyBindClickListener implements View.OnClickListener {

    public final GroupManagerActivity activity;

    public PopKeyBindClickListener(GroupManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.popKeyBindDialog();
    }
}
