package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.braralor.meshlamp.ui.activity.GroupManagerActivity;
import com.ws.mesh.gwi.R;

/**
 * A tap on key 1-4 of the key-bind dialog binds the group to that switch key (group address
 * 0x8001-0x8004) or unbinds it: the group's lamps join or leave the key's group, the image
 * follows and the key list is stored.
 */
public class KeyImageClickListener implements View.OnClickListener {
    public final GroupManagerActivity activity;

    public KeyImageClickListener(GroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int key;
        int selected;
        int unselected;
        switch (v.getId()) {
            case R.id.iv_key1:
                key = 0x8001;
                selected = R.drawable.key_1_icon_sel;
                unselected = R.drawable.key_1_icon;
                break;
            case R.id.iv_key2:
                key = 0x8002;
                selected = R.drawable.key_2_icon_sel;
                unselected = R.drawable.key_2_icon;
                break;
            case R.id.iv_key3:
                key = 0x8003;
                selected = R.drawable.key_3_icon_sel;
                unselected = R.drawable.key_3_icon;
                break;
            case R.id.iv_key4:
                key = 0x8004;
                selected = R.drawable.key_4_icon_sel;
                unselected = R.drawable.key_4_icon;
                break;
            default:
                return;
        }
        if (activity.mKeyList.contains(key)) {
            activity.mKeyList.remove(Integer.valueOf(key));
            MeshCommands.removeFromGroup(activity.mMeshAddress, key);
            ((ImageView) v).setImageResource(unselected);
        } else {
            activity.mKeyList.add(key);
            MeshCommands.addToGroup(activity.mMeshAddress, key);
            ((ImageView) v).setImageResource(selected);
        }
        activity.bindKeyRefreshList();
    }
}
