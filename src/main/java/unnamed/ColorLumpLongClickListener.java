/*
 * Long-press handler for the color slots of a ThreeRgbFragment: it maps the pressed view to a
 * zero-based color index and opens InfoChangeActivity to edit that color for the fragment's
 * device.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.ThreeRgbFragment;
import com.ws.mesh.gwi.R;

public class ColorLumpLongClickListener implements  View.OnLongClickListener {

    public final ThreeRgbFragment fragment;

    public ColorLumpLongClickListener(ThreeRgbFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        // Stays 0 for iv_ctrl_1 or any unlisted id, so such a view edits the first color; for
        // example iv_ctrl_5 gives 4.
        int colorIndex = 0;
        switch (view.getId()) {
            case R.id.iv_ctrl_2:
                colorIndex = 1;
                break;
            case R.id.iv_ctrl_3:
                colorIndex = 2;
                break;
            case R.id.iv_ctrl_4:
                colorIndex = 3;
                break;
            case R.id.iv_ctrl_5:
                colorIndex = 4;
                break;
            case R.id.iv_ctrl_6:
                colorIndex = 5;
                break;
            case R.id.iv_ctrl_7:
                colorIndex = 6;
                break;
            case R.id.iv_ctrl_8:
                colorIndex = 7;
                break;
        }
        final Context context = fragment.getActivity();
        Intent intent = new Intent(context, InfoChangeActivity.class);
        // page_type and color_lump_type are both sent as 3, along with the device address and
        // color index.
        intent.putExtra("page_type", 3);
        intent.putExtra("mCurrMeshAddress", fragment.deviceAddress);
        intent.putExtra("color_id", colorIndex);
        intent.putExtra("color_lump_type", 3);
        fragment.startActivity(intent);
        // The long press is always consumed, so no click follows it.
        return true;
    }
}
