/*
 * Closes an alert dialog when a view is clicked; the fragment it was built with is stored but not
 * used.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.DayNightFragment;

public class DayNightDialogDismisser implements View.OnClickListener {
    public final DayNightFragment fragment;
    public final AlertDialog dialog;

    public DayNightDialogDismisser(DayNightFragment dayNightFragment, AlertDialog alertDialog) {
        fragment = dayNightFragment;
        dialog = alertDialog;
    }

    /**
     * Any click dismisses the stored dialog.
     */
    @Override
    public void onClick(View view) {
        //关闭dialog
        dialog.dismiss();
    }
}
