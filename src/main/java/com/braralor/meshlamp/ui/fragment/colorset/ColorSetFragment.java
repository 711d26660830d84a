/*
 * Lets the user pick an RGB color for one entry of a light source array and sends each pick to a
 * mesh device. onCreateView reads the entry id, array type and device address from the host
 * activity's intent, binds the views and passes this fragment to listener objects. onResume then
 * loads the saved entry or, if there is none, a preset color for the id. updateColor packs a color
 * into a nine-byte block and sends it with the BLE_GATT_OP_CTRL_E2 opcode, and the public fields
 * (color, mColorLump, params) are shared with those listeners.
 */
package com.braralor.meshlamp.ui.fragment.colorset;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.ColorPickView;
import com.telink.bluetooth.light.Opcode;
import com.ws.mesh.gwi.R;

import unnamed.AppState;
import unnamed.ClearClickListener;
import unnamed.ColorEntry;
import unnamed.ColorSetColorListener;
import unnamed.ColorSetNameClickListener;
import unnamed.DelayedColorTask;
import unnamed.DoneClickListener;
import unnamed.BackClickListener;
import unnamed.MeshCommands;
import unnamed.UiUtils;

public class ColorSetFragment extends BaseFragment {

    public int colorId;
    public int mType;
    public int deviceAddress;
    public int color;
    public byte[] params;
    public ColorPickView mColorPickView;
    public Button mClearSet;
    public EditText mColorLumpName;
    public Button mBtnDone;
    public ColorEntry mColorLump;
    public SparseArray<ColorEntry> mSparseArray;
    public UiUtils.Throttle throttle = new UiUtils.Throttle(80L);

    public final void updateColor(int color) {
        // Result ignored: the command is sent on every change
        throttle.tryPass();
        // Byte 0 is a fixed 0x09, bytes 1–3 hold red, green and blue, bytes 4–6 are zero and the
        // last two are a fixed 0x01 and 0x07. For 0xFF8000 this gives red 0xFF (stored as the
        // signed byte -1), green 0x80 and blue 0x00; params is replaced on every call.
        params = new byte[]{0x09, (byte) Color.red(color), (byte) Color.green(color),
                (byte) Color.blue(color), 0x00, 0x00, 0x00, 0x01, 0x07};
        MeshCommands.sendCommandLogged(deviceAddress, Opcode.BLE_GATT_OP_CTRL_E2.getValue(), params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_color_set, container, false);
        // These extras fix which entry is edited; the defaults are id 1, type 4 and address 255.
        // They must be set before onResume, which reads colorId and mType.
        colorId = getActivity().getIntent().getIntExtra("color_id", 1);
        mType = getActivity().getIntent().getIntExtra("color_lump_type", 4);
        deviceAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 255);
        // Fetched once here for the clear listener; onResume looks the array up again for each
        // lookup.
        mSparseArray = AppState.getLightSourceArray(mType);
        root.findViewById(R.id.ll_back_view).setOnClickListener(new BackClickListener(getActivity()));
        mColorPickView = root.findViewById(R.id.custom_view_color_picker_view);
        mColorLumpName = root.findViewById(R.id.color_lump_name);
        mBtnDone = root.findViewById(R.id.color_lump_set_done);
        mClearSet = root.findViewById(R.id.clear_values_set);
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_input);
        // setCompoundDrawables draws with the drawable's existing bounds, so a 20 dp square is set
        // first; otherwise the bounds stay empty.
        drawableRight.setBounds(0, 0, (int) UiUtils.dpToPx(20.0), (int) UiUtils.dpToPx(20.0));
        mColorLumpName.setCompoundDrawables(null, null, drawableRight, null);
        mColorLumpName.setCursorVisible(false);

        mColorLumpName.setOnClickListener(new ColorSetNameClickListener(this));
        mClearSet.setOnClickListener(new ClearClickListener(this, mSparseArray, colorId, mType));

        mColorPickView.setOnColorChangedListener(new ColorSetColorListener(this));
        mBtnDone.setOnClickListener(new DoneClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up again on each resume, so a value saved while the screen was away shows on
        // return.
        mColorLump = AppState.getLightSourceArray(mType).get(colorId);
        if (mColorLump == null) {
            // With no saved entry, a new ColorEntry holding only the id is made and is not put
            // into the array here. Ids outside 0–7 leave color unchanged, which is 0 on the first
            // resume.
            mColorLump = new ColorEntry();
            mColorLump.colorNumber = colorId;
            switch (colorId) {
                case 0:
                    //红色
                    color = Color.parseColor("#FF0000");
                    break;
                case 1:
                    //橙色
                    color = Color.parseColor("#ff8000");
                    break;
                case 2:
                    //黄色
                    color = Color.parseColor("#ffff00");
                    break;
                case 3:
                    //绿色
                    color = Color.parseColor("#00ff00");
                    break;
                case 4:
                    color = Color.parseColor("#00ffff");
                    break;
                case 5:
                    color = Color.parseColor("#0000ff");
                    break;
                case 6:
                    //紫色
                    color = Color.parseColor("#8000ff");
                    break;
                case 7:
                    //粉色
                    color = Color.parseColor("#FFC0CB");
                    break;
            }
        } else {
            // A saved entry supplies color, posts DelayedColorTask 100 ms later on the shared
            // handler and fills the name field; only this branch posts the task.
            color = mColorLump.colorValues;
            AppState.handler.postDelayed(new DelayedColorTask(this), 100);
            mColorLumpName.setText(mColorLump.colorName);
        }
    }
}
