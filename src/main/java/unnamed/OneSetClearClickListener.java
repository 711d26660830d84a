package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.OneSetFragment;

public class OneSetClearClickListener implements View.OnClickListener {
    public final OneSetFragment mFragment;

    public OneSetClearClickListener(OneSetFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Removes and saves only when an entry exists; the activity finishes either way.
        if (mFragment.mSparseArray.get(mFragment.colorId) != null) {
            mFragment.mSparseArray.remove(mFragment.colorId);
            AppState.saveLightData(mFragment.mSparseArray, mFragment.mType);
        }
        mFragment.getActivity().finish();
    }
}
