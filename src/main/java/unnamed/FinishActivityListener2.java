package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.colorset.ColorSetFragment;

public class FinishActivityListener2 implements View.OnClickListener {
    public final ColorSetFragment fragment;

    public FinishActivityListener2(ColorSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
