/*
 * Long-press handler for a single-device control fragment's tiles: maps the pressed view to a tile
 * index, then opens InfoChangeActivity with page_type 5, the fragment's device address, that index
 * and a flag derived from mIsWarm.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.SingleCoolCtrlFragment;
import com.ws.mesh.gwi.R;

public class CtrlLongClickListener implements View.OnLongClickListener {
    public final SingleCoolCtrlFragment fragment;

    public CtrlLongClickListener(SingleCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        int index;
        // iv_ctrl_2, iv_ctrl_3 and iv_ctrl_4 give indexes 1, 2 and 3; any other view id gets index
        // 0.
        switch (view.getId()) {
            case R.id.iv_ctrl_2:
                index = 1;
                break;
            case R.id.iv_ctrl_3:
                index = 2;
                break;
            case R.id.iv_ctrl_4:
                index = 3;
                break;
            default:
                index = 0;
        }
        Intent intent = new Intent(fragment.getActivity(), InfoChangeActivity.class);
        intent.putExtra("page_type", 5);
        intent.putExtra("mCurrMeshAddress", fragment.deviceAddress);
        intent.putExtra("color_id", index);
        intent.putExtra("color_lump_type", !fragment.mIsWarm ? 1 : 0);
        fragment.startActivity(intent);
        // Returning true marks the long press as consumed, so the view does not also perform a
        // normal click.
        return true;
    }

}
