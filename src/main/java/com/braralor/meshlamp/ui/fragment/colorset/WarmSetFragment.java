/*
 * Sets a single level for one light source entry and sends each change to a mesh device. It reuses
 * the color-set layout with the picker's background image turned off. onCreateView reads the id,
 * type and device address from the host intent and wires listeners built around this fragment, and
 * onResume loads the saved value or a preset for the id. updateColor puts the level and 0xFF minus
 * the level into a nine-byte block sent with the BLE_GATT_OP_CTRL_E2 opcode.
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
import com.braralor.meshlamp.views.ColorPickView;
import com.telink.bluetooth.light.Opcode;
import com.ws.mesh.gwi.R;

import unnamed.AppState;
import unnamed.ClearColorClickListener;
import unnamed.ColorEntry;
import unnamed.ColorLumpNameClickListener;
import unnamed.MeshCommands;
import unnamed.UiUtils;
import unnamed.WarmColorChangeListener;
import unnamed.WarmDoneClickListener;
import unnamed.WarmSetCloseListener;
import unnamed.WarmSetUpdater;

public class WarmSetFragment extends BaseFragment {

    public int colorId;
    public int mType;
    public int deviceAddress;
    /**
     * Stays -1 after onResume when no entry is saved and colorId has no preset.
     */
    public int color = -1;
    public byte[] params;
    public ColorPickView mColorPickView;
    public Button mClearSet;
    public EditText mColorLumpName;
    public TextView mTvDone;
    public ColorEntry mColorLump;
    public SparseArray<ColorEntry> mSparseArray;
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80L);

    public final void updateColor(int color) {
        // Result ignored: the command is sent on every change
        throttle.tryPass();
        // Bytes 4 and 5 hold 0xFF - color and color, so for values 0 to 0xFF they add up to 0xFF.
        // For example, 0x29 gives 0xD6 and 0x29, and 0 gives 0xFF and 0x00. Bytes 1–3 stay zero,
        // and the last byte is 0x18 here against 0x07 in ColorSetFragment.
        params = new byte[]{0x09, 0x00, 0x00, 0x00, (byte) (0xFF - color), (byte) color, 0x00, 0x01, 0x18};
        MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as ColorSetFragment; the differences come from setBackgroundImg(false) and
        // the listeners below.
        View root = inflater.inflate(R.layout.fragment_color_set, container, false);
        colorId = getActivity().getIntent().getIntExtra("color_id", 1);
        mType = getActivity().getIntent().getIntExtra("color_lump_type", 6);
        deviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 255);

        mSparseArray = AppState.getLightSourceArray(mType);
        // Back goes through WarmSetCloseListener with this fragment rather than BackClickListener
        // with the activity.
        root.findViewById(R.id.ll_back_view).setOnClickListener(new WarmSetCloseListener(this));
        mColorPickView = root.findViewById(R.id.custom_view_color_picker_view);
        mColorPickView.setBackgroundImg(false);
        mColorLumpName = root.findViewById(R.id.color_lump_name);
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_input);
        drawableRight.setBounds(0, 0, (int) UiUtils.dpToPx(20.0), (int) UiUtils.dpToPx(20.0));
        mColorLumpName.setCompoundDrawables(null, null, drawableRight, null);
        mColorLumpName.setCursorVisible(false);
        mColorLumpName.setOnClickListener(new ColorLumpNameClickListener(this));

        mTvDone = root.findViewById(R.id.color_lump_set_done);
        mClearSet = root.findViewById(R.id.clear_values_set);
        // Only the fragment is passed here, whereas the other screens also pass the array, id and
        // type.
        mClearSet.setOnClickListener(new ClearColorClickListener(this));

        mColorPickView.setOnColorChangedListener(new WarmColorChangeListener(this));
        mTvDone.setOnClickListener(new WarmDoneClickListener(this));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mColorLump = AppState.getLightSourceArray(mType).get(colorId);
        // Ids 0–7 and 10–16 map to eight presets rising from 0x00 to 0xff. Ids 10–13 match 0–3,
        // ids 14–16 match 4, 6 and 7, and id 5 (0xad) has no partner, so id 12 gives 0x4c.
        if (mColorLump == null) {
            mColorLump = new ColorEntry();
            // The new entry holds only the id and is not stored in the array here.
            mColorLump.colorNumber = colorId;
            switch (colorId) {
                case 0:
                case 10:
                    //0x00
                    color = 0x00;
                    break;
                case 1:
                case 11:
                    //0x29
                    color = 0x29;
                    break;
                case 2:
                case 12:
                    //0x4c
                    color = 0x4c;
                    break;
                case 3:
                case 13:
                    //0x7f
                    color = 0x7f;
                    break;
                case 4:
                case 14:
                    //0x99
                    color = 0x99;
                    break;
                case 5:
                    color = 0xad;
                    break;
                case 6:
                case 15:
                    //0xd2
                    color = 0xd2;
                    break;
                case 7:
                case 16:
                    //0xff
                    color = 0xff;
                    break;
            }
        } else {
            // Only a saved entry posts WarmSetUpdater 100 ms later and fills the name field.
            color = mColorLump.colorValues;
            AppState.handler.postDelayed(new WarmSetUpdater(this), 100);
            mColorLumpName.setText(mColorLump.colorName);
        }
    }
}
