/*
 * On click, sends a command to the fragment's mesh address with the inverse of its current mIsOn,
 * then posts a SwitchPulseTask for 300 ms later on the shared handler.
 */
package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.devicedetails.SwitchFragment;

public class SwitchFragmentClickListener implements View.OnClickListener {

    public final SwitchFragment fragment;

    public SwitchFragmentClickListener(SwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MeshCommands.sendCtrlD0Flag(fragment.mMeshAddress,
                !fragment.mIsOn);

        AppState.handler.postDelayed(new SwitchPulseTask(this), 300L);
    }
}
