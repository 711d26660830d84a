/*
 * Long presses on seven control icons open InfoChangeActivity for the preset behind the pressed
 * icon. The fragment's isColor flag picks both the preset range and the page type, and isCold
 * picks the lump type sent with it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.DeviceFourCtrlFragment;
import com.ws.mesh.gwi.R;

public class FourCtrlLongClickListener implements View.OnLongClickListener {
    public final DeviceFourCtrlFragment fragment;

    public FourCtrlLongClickListener(DeviceFourCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        int preSetId = 0;
        // Icon n maps to preset n-1 in colour mode and to n+9 otherwise, so iv_ctrl_3 gives 2 or
        // 12. Any other view keeps preset 0.
        switch (v.getId()) {
            case R.id.iv_ctrl_1:
                preSetId = fragment.isColor ? 0 : 10;
                break;
            case R.id.iv_ctrl_2:
                preSetId = fragment.isColor ? 1 : 11;
                break;
            case R.id.iv_ctrl_3:
                preSetId = fragment.isColor ? 2 : 12;
                break;
            case R.id.iv_ctrl_4:
                preSetId = fragment.isColor ? 3 : 13;
                break;
            case R.id.iv_ctrl_5:
                preSetId = fragment.isColor ? 4 : 14;
                break;
            case R.id.iv_ctrl_6:
                preSetId = fragment.isColor ? 5 : 15;
                break;
            case R.id.iv_ctrl_7:
                preSetId = fragment.isColor ? 6 : 16;
                break;
        }

        Intent intent = new Intent(fragment.getActivity(), InfoChangeActivity.class);
        intent.putExtra("page_type", fragment.isColor ? 3 : 5);
        intent.putExtra("mCurrMeshAddress", fragment.deviceAddress);
        intent.putExtra("color_id", preSetId);
        intent.putExtra("color_lump_type", fragment.isCold?5:4);
        fragment.startActivity(intent);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
