package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.fragment.morefunction.BreathFragment;

public class BreathModeClickListener implements View.OnClickListener {
    public final BreathFragment fragment;
    public final int position;

    public BreathModeClickListener(BreathFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        UiUtils.pulseView(v);
        // Loads the lamp's built-in effect: mode i is scene 0xF1 + i, the codes the alarms run too.
        fragment.params = new byte[]{UiUtils.getByteCode(position)};
        MeshCommands.sendCommandLogged(fragment.mMeshAddress, (byte) 0xEF, fragment.params);
    }
}
