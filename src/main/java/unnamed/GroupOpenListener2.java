package unnamed;

import android.view.View;

import com.braralor.meshlamp.ui.experience.ExGroupGridAdapter;
import com.ws.mesh.gwi.R;

/**
 * "on" of a demo group: demo groups live on no network, so only the offline reminder shows.
 */
public class GroupOpenListener2 implements View.OnClickListener {
    public final ExGroupGridAdapter adapter;

    public GroupOpenListener2(ExGroupGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        UiUtils.postStatus(R.string.offline_reminder);
    }
}
