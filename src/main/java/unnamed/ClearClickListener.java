package unnamed;

import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

/**
 * "Clear" of the colour and level preset editors: the preset colorId of the light source array
 * of the given type goes, and the editor closes.
 */
public class ClearClickListener implements View.OnClickListener {
    public final Fragment mFragment;
    public final SparseArray<ColorEntry> mSparseArray;
    public final int colorId;
    public final int mType;

    public ClearClickListener(Fragment fragment, SparseArray<ColorEntry> sparseArray, int colorId, int type) {
        mFragment = fragment;
        mSparseArray = sparseArray;
        this.colorId = colorId;
        mType = type;
    }

    @Override
    public void onClick(View v) {
        // Removes and saves only when an entry exists; the activity finishes either way.
        if (mSparseArray.get(colorId) != null) {
            mSparseArray.remove(colorId);
            AppState.saveLightData(mSparseArray, mType);
        }
        mFragment.getActivity().finish();
    }
}
