/*
 * Click handler that deletes the fragment's stored color for the current color id, saves the
 * updated array under the fragment's type, and then closes the activity.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.WarmSetFragment;

public class ClearColorClickListener implements View.OnClickListener {
    public final WarmSetFragment mFragment;

    public ClearColorClickListener(WarmSetFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // It removes and saves only when an entry exists; the activity finishes either way.
        if (mFragment.mSparseArray.get(mFragment.colorId) != null) {//有数据才删除
            mFragment.mSparseArray.remove(mFragment.colorId);
            AppState.saveLightData(mFragment.mSparseArray, mFragment.mType);
        }
        mFragment.getActivity().finish();
    }
}
