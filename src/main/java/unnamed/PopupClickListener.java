/*
 * Click listener that opens the fragment's popup anchored to the clicked view, skipping the call
 * while isShowPop is true.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.setting.ChoseNetworkFragment;

public class PopupClickListener implements View.OnClickListener {
    public final ChoseNetworkFragment fragment;

    public PopupClickListener(ChoseNetworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.isShowPop){
            fragment.popWindow(view);
        }
    }
}
