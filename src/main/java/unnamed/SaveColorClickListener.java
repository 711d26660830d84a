/*
 * Saves a named color. After trimming, an empty name, a name over 16 bytes or a color of -1 each
 * show a toast and stop. Otherwise the name and color are written into mColorLump, stored under
 * colorId, persisted with AppState.saveLightData for mType, and the activity finishes.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.OneSetFragment;
import com.ws.mesh.gwi.R;

public class SaveColorClickListener implements View.OnClickListener {
    public final OneSetFragment fragment;

    public SaveColorClickListener(OneSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String name = fragment.mColorLumpName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            fragment.showToast(fragment.getString(R.string.name_can_not_null));
        } else {

            // Counts bytes in the default charset, not characters; six 3-byte characters make 18
            // bytes and are rejected.
            if (name.getBytes().length > 16) {
                fragment.showToast(R.string.name_too_long);
                return;
            }
            if (fragment.color == -1) {
                fragment.showToast(R.string.color_set_reminder);
                return;
            }
            fragment.mColorLump.colorName = name;
            fragment.mColorLump.colorValues = fragment.color;
            fragment.mSparseArray.put(fragment.colorId, fragment.mColorLump);
            AppState.saveLightData(fragment.mSparseArray, fragment.mType);
            fragment.getActivity().finish();
        }
    }
}
