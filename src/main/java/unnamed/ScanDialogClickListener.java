/*
 * Click handler that dismisses the dialog before finishing ScanDeviceActivity, so the dialog is
 * closed while its host activity still exists.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.braralor.meshlamp.ui.activity.ScanDeviceActivity;

public class ScanDialogClickListener implements View.OnClickListener
{
  public final AlertDialog dialog;
  
  public final ScanDeviceActivity activity;
  
  public ScanDialogClickListener(final ScanDeviceActivity activity, final AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(final View view) {
    this.dialog.dismiss();
    this.activity.finish();
  }
}
