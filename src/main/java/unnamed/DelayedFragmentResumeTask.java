package unnamed;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class DelayedFragmentResumeTask implements Runnable {
    public final ChangeInfoFragment fragment;

    public DelayedFragmentResumeTask(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Asks the lamp which groups (switch keys) it belongs to; the answer is EVENT_GET_GROUP.
        if (fragment.isAdded()) {
            MeshCommands.sendCtrlDD(fragment.meshAddress);
        }
    }
}
