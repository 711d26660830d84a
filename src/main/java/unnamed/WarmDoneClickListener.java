/*
 * Validates and stores the edited warm-level preset when Done is clicked, then closes the screen.
 * The name must be non-blank after trimming and at most 16 bytes, and a level must have been
 * picked.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.WarmSetFragment;
import com.ws.mesh.gwi.R;

public class WarmDoneClickListener implements View.OnClickListener {
    public final WarmSetFragment fragment;

    public WarmDoneClickListener(WarmSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The same checks and save as SaveColorClickListener of the level editor.
        String name = fragment.mColorLumpName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            fragment.showToast(fragment.getString(R.string.name_can_not_null));
            return;
        }
        // The byte count uses the default charset, so a name of multi-byte characters reaches 16
        // with fewer characters.
        if (name.getBytes().length > 16) {
            fragment.showToast(R.string.name_too_long);
            return;
        }
        // The level stays -1 until the picker sets a 0..255 value.
        if (fragment.color == -1) {
            fragment.showToast(R.string.color_set_reminder);
            return;
        }
        fragment.mColorLump.colorName = name;
        fragment.mColorLump.colorValues = fragment.color;
        fragment.mSparseArray.put(fragment.colorId, fragment.mColorLump);
        // The whole array is saved under the fragment's type after its slot is replaced.
        AppState.saveLightData(fragment.mSparseArray, fragment.mType);
        fragment.getActivity().finish();
    }
}
