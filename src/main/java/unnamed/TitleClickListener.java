package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.activity.MainActivity;
import com.braralor.meshlamp.ui.experience.ExMainActivity;

/**
 * A tap on the title bar scrolls the list of the main screen (or of experience mode) to the top.
 */
public class TitleClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final ExMainActivity activity;

    public TitleClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.activity = null;
    }

    public TitleClickListener(ExMainActivity activity) {
        this.mainActivity = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.mDeviceListFragment.scrollToTop();
        } else {
            mainActivity.mDeviceListFragment.scrollToTop();
        }
    }
}
