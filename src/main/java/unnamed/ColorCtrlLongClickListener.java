/*
 * Handles a long press on one of seven colour blocks in the device control fragment. It maps the
 * pressed block and the fragment's colour mode to a colour id, then opens the editing activity for
 * that id. If the device address is not positive, it shows a reminder toast instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceCtrlFragment;
import com.ws.mesh.gwi.R;

/**
 * 长按颜色块，打开颜色编辑页面
 */
public class ColorCtrlLongClickListener implements View.OnLongClickListener {

    public final DeviceCtrlFragment fragment;

    public ColorCtrlLongClickListener(DeviceCtrlFragment deviceCtrlFragment) {
        fragment = deviceCtrlFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        // A zero or negative address shows the reminder and returns false, so the long press is
        // not consumed.
        if (fragment.deviceAddress <= 0) {
            fragment.showToast(fragment.getString(R.string.login_remind));
            return false;
        } else {
            // Blocks 1–7 map to ids 0–6 in colour mode and to 10–16 otherwise. For example,
            // iv_ctrl_3 gives 2 or 12. A view with no matching id keeps 0.
            int colorId = 0;
            switch (view.getId()) {
                case R.id.iv_ctrl_1:
                    if (fragment.isColor) {
                        colorId = 0;
                    } else {
                        colorId = 10;
                    }
                    break;
                case R.id.iv_ctrl_2:
                    if (fragment.isColor) {
                        colorId = 1;
                    } else {
                        colorId = 11;
                    }
                    break;
                case R.id.iv_ctrl_3:
                    if (fragment.isColor) {
                        colorId = 2;
                    } else {
                        colorId = 12;
                    }
                    break;
                case R.id.iv_ctrl_4:
                    if (fragment.isColor) {
                        colorId = 3;
                    } else {
                        colorId = 13;
                    }
                    break;
                case R.id.iv_ctrl_5:
                    if (fragment.isColor) {
                        colorId = 4;
                    } else {
                        colorId = 14;
                    }
                    break;
                case R.id.iv_ctrl_6:
                    if (fragment.isColor) {
                        colorId = 5;
                    } else {
                        colorId = 15;
                    }
                    break;
                case R.id.iv_ctrl_7:
                    if (fragment.isColor) {
                        colorId = 6;
                    } else {
                        colorId = 16;
                    }
                    break;
            }
            Intent intent = new Intent(fragment.getActivity(), InfoChangeActivity.class);
            // The page type follows the same mode flag: 3 in colour mode, 4 otherwise.
            intent.putExtra("page_type", fragment.isColor ? 3 : 4);
            intent.putExtra("mCurrMeshAddress", fragment.deviceAddress);
            intent.putExtra("color_id", colorId);
            intent.putExtra("color_lump_type", 6);
            fragment.startActivity(intent);
            // Returning true consumes the long press once the activity has been started.
            return true;
        }
    }
}
