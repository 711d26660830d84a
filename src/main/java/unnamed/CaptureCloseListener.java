/*
 * Click handler that finishes the QR-code scanning activity it was built with, so tapping closes
 * the scan screen.
 */
package unnamed;

import android.view.View;

import com.braralor.zxing.activity.CaptureActivity;

/**
 * 关闭二维码扫描
 */

public class CaptureCloseListener implements View.OnClickListener {
    public final CaptureActivity activity;

    public CaptureCloseListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
