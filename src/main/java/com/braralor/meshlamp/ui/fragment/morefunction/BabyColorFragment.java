/*
 * Runs a color-matching game: each round shows a random object picture and plays the spoken name
 * of its color, and the player picks one of eight color swatches. Parallel static tables tie this
 * together: objIdx_2_colorIdx maps each picture in objectIds to a color index. That index selects
 * the swatch and the color audio for the current language, and CheckSelect compares against it.
 * The click listeners and scheduled tasks are built with this fragment, and onStart begins a new
 * round each time the fragment starts.
 */
package com.braralor.meshlamp.ui.fragment.morefunction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import unnamed.BabyColorBackListener;
import unnamed.ColorClickListener;
import unnamed.NextClickListener;
import unnamed.NextImageTask;
import unnamed.RandomSlotPicker;
import unnamed.SelectDelayTask;
import unnamed.TaskScheduler;
import unnamed.UiUtils;

public class BabyColorFragment extends BaseFragment {
    public static final int COLOR_CNT = 8;

    /**
     * Swatch view ids in color-index order; index i here is color i in every other color table.
     */
    public static int[] colorsImgIds = {
            R.id.red, R.id.orange, R.id.yellow, R.id.green,
            R.id.cyan, R.id.blue, R.id.purple, R.id.pink,
    };

    public static String[] langList = {
            "EN", "CHS"
    };
    /**
     * Indexed as [language][color index], in the same color order as colorsImgIds.
     */
    public static int[][] colorAudioIds = {
            {
                    R.raw.red_en, R.raw.orange_en, R.raw.yellow_en, R.raw.green_en,
                    R.raw.cyan_en, R.raw.blue_en, R.raw.purple_en, R.raw.pink_en,
            },
            {
                    R.raw.red_chs, R.raw.orange_chs, R.raw.yellow_chs, R.raw.green_chs,
                    R.raw.cyan_chs, R.raw.blue_chs, R.raw.purple_chs, R.raw.pink_chs,
            }
    };
    /**
     * Indexed as [language][0 for a right answer, 1 for a wrong one].
     */
    public static int[][] right_wrong = {
            {
                    R.raw.year_right_en, R.raw.aha_wong_en
            },
            {
                    R.raw.right_chs, R.raw.wrong_chs
            }
    };


    public static int[] objectIds = {
            R.drawable.blue_sky_sea, R.drawable.cyan_stone, R.drawable.green_lotus, R.drawable.pink_doll, R.drawable.pink_ted_bear,
            R.drawable.red_apple, R.drawable.yellow_banana, R.drawable.blue_stone, R.drawable.green_bean, R.drawable.orange,

            R.drawable.pink_flower, R.drawable.purple_flower, R.drawable.red_rose, R.drawable.yellow_duck, R.drawable.cyan_clothes,
            R.drawable.green_grass, R.drawable.orange_cloud, R.drawable.pink_lotus, R.drawable.purple_windmill, R.drawable.red_sugar

    };

    /**
     * Same length as objectIds; entry i is the color index of picture i. For example, picture 0,
     * blue_sky_sea, maps to 5, which is the blue swatch in colorsImgIds.
     */
    public static int[] objIdx_2_colorIdx = {
            5, 4, 3, 7, 7,
            0, 2, 5, 3, 1,
            7, 6, 0, 2, 4,
            3, 1, 7, 6, 0,
    };

    static {
        // Class loading fails when the swatch table does not have COLOR_CNT entries or the picture
        // and picture-to-color tables differ in length.
        if ((COLOR_CNT != colorsImgIds.length) || (objectIds.length != objIdx_2_colorIdx.length))
            throw new IllegalArgumentException(BabyColorFragment.class.getSimpleName() + " need fix!");
    }

    public int mMeshAddress;

    public ImageView[] colorsIVs = new ImageView[COLOR_CNT];
    public ImageView galaryIV;
    public ImageView imgClose;
    public Button nextImg;
    /**
     * One value per color index, eight in all, matching COLOR_CNT.
     */
    public float[] colorHues = new float[]{0.000f, 0.040f, 0.166667f, 0.33333f, 0.472222f, 0.66667f, 0.790f, 0.975f};
    /**
     * Color index of the picture now shown, not an index into objectIds.
     */
    public int currImgIdx = 0;
    public int currLang = 0;
    /**
     * Draws slots from among the objectIds.length pictures.
     */
    public RandomSlotPicker randSlot = new RandomSlotPicker(objectIds.length);

    /**
     * An answer is right when the chosen color equals the current picture's color. The matching
     * right or wrong sound plays, and only a right answer schedules SelectDelayTask after 1.5
     * seconds.
     */
    public final void CheckSelect(int colorIdx) {
        boolean bRight = false;
        if (colorIdx == currImgIdx) {
            bRight = true;

        }
        UiUtils.playSound(right_wrong[currLang][bRight ? 0 : 1]);
        if (bRight) {
            TaskScheduler.getInstance().schedule(new SelectDelayTask(this), 1500L);
        }
    }


    /**
     * Needs galaryIV to be bound already; onStart calls it only after onCreateView has set that
     * view.
     */
    public final void Next() {
        int currObj = randSlot.nextSlot();
        currImgIdx = objIdx_2_colorIdx[currObj];
        galaryIV.setImageResource(objectIds[currObj]);
        UiUtils.playSound(colorAudioIds[currLang][currImgIdx]);
        TaskScheduler.getInstance().post(new NextImageTask(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_baby_color, container, false);
        // Falls back to 0xFFFF when the intent lacks the address extra.
        mMeshAddress = getActivity().getIntent().getIntExtra("mCurrMeshAddress", 0xFFFF);

        // Picks the language whose code matches the LANG string, ignoring case. With no match,
        // currLang stays 0, the first entry.
        for (int i = 0; i < langList.length; i++) {
            if (langList[i].equalsIgnoreCase(UiUtils.getString(R.string.LANG))) {
                currLang = i;
                break;
            }
        }

        // Each swatch listener carries its color index i.
        for (int i = 0; i < COLOR_CNT; i++) {
            colorsIVs[i] = (ImageView) root.findViewById(colorsImgIds[i]);
            colorsIVs[i].setOnClickListener(new ColorClickListener(this, i));
        }

        galaryIV = (ImageView) root.findViewById(R.id.galary);
        imgClose = (ImageView) root.findViewById(R.id.x);
        nextImg = (Button) root.findViewById(R.id.next);

        nextImg.setOnClickListener(new NextClickListener(this));
        imgClose.setOnClickListener(new BabyColorBackListener(this));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Next();
    }
}
