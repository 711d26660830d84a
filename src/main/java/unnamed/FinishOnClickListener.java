package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.OneSetFragment;

public class FinishOnClickListener implements View.OnClickListener {
    public final OneSetFragment fragment;

    public FinishOnClickListener(OneSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
