/*
 * On a long press of a preset view on the warm/cool page, works out which preset was pressed and
 * opens InfoChangeActivity to edit it for the page's device.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.InfoChangeActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.WarmCoolCtrlFragment;

/**
 * Long-pressing a preset of the warm/cool page opens its editor (white presets, slot 0..7 of
 * light source 2).
 */
public class WhitePresetLongClickListener implements View.OnLongClickListener {
    public final WarmCoolCtrlFragment fragment;

    public WhitePresetLongClickListener(WarmCoolCtrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        // A view whose id is not in ivResource falls back to preset 0; with duplicate ids the last
        // match wins.
        int index = 0;
        for (int i = 0; i < fragment.ivResource.length; i++) {
            if (fragment.ivResource[i] == view.getId()) {
                index = i;
            }
        }
        Intent intent = new Intent(fragment.getActivity(), InfoChangeActivity.class);
        intent.putExtra("page_type", 4);
        intent.putExtra("mCurrMeshAddress", fragment.deviceAddress);
        intent.putExtra("color_id", index);
        intent.putExtra("color_lump_type", 2);
        fragment.startActivity(intent);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
