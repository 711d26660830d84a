/*
 * Redraws the fragment's key views through setKeyView, but only while the fragment is added to an
 * activity; otherwise the run does nothing.
 */
package unnamed;

import com.braralor.meshlamp.ui.fragment.changeinfo.ChangeInfoFragment;

public class GroupKeyStatusPostTask implements Runnable {
    public final ChangeInfoFragment fragment;

    public GroupKeyStatusPostTask(ChangeInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.setKeyView();
        }
    }
}
