/*
 * Edits a single integer value for one light source entry and pushes it to a mesh device.
 * onCreateView reads the entry id, type and device address from the host intent and wires
 * listeners that receive this fragment. onResume loads the saved value and name, or a preset for
 * the id, and then posts ColorPercentUpdater 100 ms later. onValueChange sends whatever the color
 * field holds, so color must be updated before it is called.
 */
package com.braralor.meshlamp.ui.fragment.colorset;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.CustomSeekBar;
import com.ws.mesh.gwi.R;

import unnamed.AppState;
import unnamed.ClearClickListener;
import unnamed.ColorEntry;
import unnamed.ColorPercentUpdater;
import unnamed.ColorPositionListener;
import unnamed.BackClickListener;
import unnamed.MeshCommands;
import unnamed.NameFocusClickListener;
import unnamed.SaveColorClickListener;
import unnamed.UiUtils;

/**
 * Edits one entry of the light source array for type mType with a seek bar instead of a color
 * picker. Each value is sent through MeshCommands.setBrightness.
 */
public class OneSetFragment extends BaseFragment {
    public int colorId;
    public int mType;
    public int deviceAddress;
    /**
     * Stays -1 after onResume when no entry is saved and colorId has no preset.
     */
    public int color = -1;
    public TextView mTvShow;
    public TextView mTvDone;
    public Button mClearSet;
    public EditText mColorLumpName;
    public ColorEntry mColorLump;
    public SparseArray<ColorEntry> mSparseArray;
    public CustomSeekBar mCustomSeekBar;
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80L);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_one_set, container, false);
        colorId = getActivity().getIntent().getIntExtra("color_id", 1);
        // The default type is 6 here, against 4 in ColorSetFragment; the default id 1 and address
        // 255 are the same.
        mType = getActivity().getIntent().getIntExtra("color_lump_type", 6);
        deviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 255);
        mSparseArray = AppState.getLightSourceArray(mType);

        mTvShow = root.findViewById(R.id.tv_data_show);
        mTvDone = root.findViewById(R.id.color_lump_set_done);
        mClearSet = root.findViewById(R.id.clear_values_set);
        mColorLumpName = root.findViewById(R.id.color_lump_name);
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_input);
        // Bounds must be set because setCompoundDrawables does not size the drawable itself.
        drawableRight.setBounds(0, 0, (int) UiUtils.dpToPx(20.0), (int) UiUtils.dpToPx(20.0));
        mColorLumpName.setCompoundDrawables(null, null, drawableRight, null);
        mColorLumpName.setCursorVisible(false);
        mColorLumpName.setOnClickListener(new NameFocusClickListener(this));
        mCustomSeekBar = root.findViewById(R.id.brightness_set);
        root.findViewById(R.id.ll_back_view).setOnClickListener(new BackClickListener(getActivity()));
        mCustomSeekBar.setOnPositionChangedListener(new ColorPositionListener(this));
        // The listener gets the array, id and type read above, so it keeps the values from
        // creation time.
        mClearSet.setOnClickListener(new ClearClickListener(this, mSparseArray, colorId, mType));
        mTvDone.setOnClickListener(new SaveColorClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mColorLump = AppState.getLightSourceArray(mType).get(colorId);
        // Presets form two groups: ids 0–3 and 10–13 each map to 100, 75, 25, 0 in that order, so
        // id 11 gives 75. Any other id keeps the previous color.
        if (mColorLump == null) {
            mColorLump = new ColorEntry();
            mColorLump.colorNumber = colorId;
            switch (colorId) {
                case 0:
                    color = 100;
                    break;
                case 1:
                    color = 75;
                    break;
                case 2:
                    color = 25;
                    break;
                case 3:
                    color = 0;
                    break;
                case 10:
                    color = 100;
                    break;
                case 11:
                    color = 75;
                    break;
                case 12:
                    color = 25;
                    break;
                case 13:
                    color = 0;
                    break;
            }

        } else {
            color = mColorLump.colorValues;
            mColorLumpName.setText(mColorLump.colorName);
        }
        // Posted in both branches after color is settled, so the updater sees the loaded or preset
        // value when it runs 100 ms later.
        AppState.handler.postDelayed(new ColorPercentUpdater(this), 100);
    }

    /**
     * Sends once the 80 ms gate has elapsed. Passing isForce as true sends whatever the gate
     * answers, so a caller can force a send inside the window.
     */
    public final void onValueChange(boolean isForce) {
        // The gate is evaluated before isForce, so tryPass runs on every call, forced or not; when
        // a send follows, it runs once more.
        if (timeGateElapsed() || isForce) {
            throttle.tryPass();
            // Sends the color field as it stands, for example 75 after the preset for id 1.
            MeshCommands.setBrightness(deviceAddress, color);
        }
    }

    /**
     * Its answer alone decides an unforced send in onValueChange.
     */
    private boolean timeGateElapsed() {
        return throttle.tryPass();
    }
}
