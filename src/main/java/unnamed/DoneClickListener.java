/*
 * Done button of the colour editing page. The name and the current colour go into mColorLump,
 * which is stored under colorId in the fragment's array. The whole array is then saved for mType,
 * and the activity closes.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.ColorSetFragment;
import com.ws.mesh.gwi.R;

public class DoneClickListener implements View.OnClickListener {
    public final ColorSetFragment fragment;

    public DoneClickListener(ColorSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The name checks and the save of SaveColorClickListener; any colour (white is -1) is valid.
        String name = fragment.mColorLumpName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            fragment.showToast(fragment.getString(R.string.name_can_not_null));
            return;
        }
        if (name.getBytes().length > 16) {
            fragment.showToast(R.string.name_too_long);
            return;
        }
        fragment.mColorLump.colorName = name;
        fragment.mColorLump.colorValues = fragment.color;
        // put replaces any entry already under colorId, so an edit keeps one entry per id.
        fragment.mSparseArray.put(fragment.colorId, fragment.mColorLump);
        AppState.saveLightData(fragment.mSparseArray, fragment.mType);
        fragment.getActivity().finish();
    }
}
