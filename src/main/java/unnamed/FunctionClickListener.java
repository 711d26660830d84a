/*
 * Opens MoreActivity for one item of the fragment's function list, passing the item's id as
 * page_type and the fragment's device address as mCurrMeshAddress.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.braralor.meshlamp.ui.activity.MoreActivity;
import com.braralor.meshlamp.ui.fragment.devicedetails.MoreFragment;

public class FunctionClickListener implements View.OnClickListener {
    public final MoreFragment fragment;
    public final FunctionItem item;

    public FunctionClickListener(MoreFragment fragment, FunctionItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item id is the page MoreActivity shows.
        Intent intent = new Intent(fragment.getActivity(), MoreActivity.class);
        intent.putExtra("page_type", item.id);
        // The address is read when the click happens, not at construction, so later changes to
        // mDeviceMeshAddress are picked up.
        intent.putExtra("mCurrMeshAddress", fragment.mDeviceMeshAddress);
        fragment.startActivity(intent);
    }
}
