/*
 * Shows nine breath modes in a three-column grid and passes a tap on a mode's picture to
 * BreathModeClickListener, together with this fragment and the cell's position. Each cell takes
 * its label and its picture from the same index of two parallel arrays. The target mesh address is
 * read from the host activity's intent each time the view is created.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.DividerGridItemDecoration;
import com.ws.mesh.gwi.R;

import unnamed.BreathModeClickListener;
import unnamed.UiUtils;

public class BreathFragment extends BaseFragment {
    /**
     * Cell labels by position. Entry i pairs with entry i of mBreathImg, and both arrays hold
     * exactly the nine entries that the adapter's fixed count expects.
     */
    public static final int[] mBreathString = new int[]{
            R.string.breath_rainbow, R.string.breath_heartbeat, R.string.breath_heartbeat_gs,
            R.string.breath_heartbeat_bs, R.string.breath_alarm, R.string.breath_flash,
            R.string.breath_flash_ls, R.string.breath_green_feel, R.string.breath_sunset};

    public static final int[] mBreathImg = new int[]{
            R.drawable.breath_rainbow,R.drawable.breath_heartbeat,R.drawable.breath_heartbeat_gs,
            R.drawable.breath_heartbeat_bs,R.drawable.breath_alarm,R.drawable.breath_twinkle,
            R.drawable.breath_twinkle_ls,R.drawable.breath_green_feel,R.drawable.breath_sunset};

    public int mMeshAddress;
    public byte[] params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from the "mCurrMeshAddress" extra of the host activity's intent, or 0xffff when
        // that extra is absent.
        mMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xffff);
        View view = inflater.inflate(R.layout.fragment_breath, container, false);
        RecyclerView showBreathMode = (RecyclerView) view.findViewById(R.id.show_breath_mode);
        // Three columns, so the nine modes form three full rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        showBreathMode.setLayoutManager(layoutManager);
        // Grid dividers are 1 dp converted to pixels and drawn in the status_bar colour.
        showBreathMode.addItemDecoration(new DividerGridItemDecoration(getActivity(), (int) UiUtils.dpToPx(1.0), getActivity().getResources().getColor(R.color.status_bar)));
        showBreathMode.setAdapter(new BreathAdapter());
        return view;
    }

    class BreathViewHolder extends RecyclerView.ViewHolder {

        public ImageView mBreathImg;
        public TextView mBreathText;
        public BreathViewHolder(View itemView) {
            super(itemView);
            mBreathImg = (ImageView) itemView.findViewById(R.id.breath_img);
            mBreathText = (TextView) itemView.findViewById(R.id.breath_text);
        }
    }

    public class BreathAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final BreathViewHolder viewHolder = (BreathViewHolder) holder;
            viewHolder.mBreathText.setText(mBreathString[position]);
            viewHolder.mBreathImg.setImageResource(mBreathImg[position]);
            // Only the picture is clickable. The listener gets this fragment and the bound
            // position, which is the same index used for both arrays.
            viewHolder.mBreathImg.setOnClickListener(new BreathModeClickListener(BreathFragment.this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout attributes are not resolved
            // against the RecyclerView.
            View itemView = View.inflate(getActivity(), R.layout.breath_item_view, null);
            return new BreathViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The count is fixed at nine. Adding a mode means lengthening both arrays, because
            // binding indexes them by position and would run past their end otherwise.
            return 9;
        }
    }

}
