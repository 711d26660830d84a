/*
 * Holds app-wide settings in one place. Static state is shared by every instance: the language
 * index, resolved once when the class loads by matching a resource string against langStrList, and
 * tuning constants. Instance state starts from its defaults on each new object: the bubble colour
 * palette, music playback position and loop mode, the last colour-temperature and RGB choices, and
 * the feature switches.
 */
package com.braralor.meshlamp.utils;

import android.util.Log;

import com.braralor.meshlamp.ui.activity.BaseActivity;
import com.ws.mesh.gwi.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import unnamed.MatrixBitmapFactory.HsvColor;
import unnamed.UiUtils;

public class UIConfig extends BaseActivity {

    public static final String TAG = UIConfig.class.getSimpleName();
    public static final boolean ENABLE_SHOW_SHOP= false;

    public static final int VERSION_X_LIGHT=0;
    public static final int VERSION_W_LIGHT=1;

    public static final int LANG_EN=0;
    public static final int LANG_CHS=1;
    public static final int MAX_LANG=2;
    /**
     * currLang indexes into this array, so the positions of "EN" and "CHS" must stay matched to
     * LANG_EN and LANG_CHS, and MAX_LANG must equal its length.
     */
    public static final String [] langStrList={"EN","CHS"};
    public static int currLang = LANG_EN;

    public static int currLang() {return currLang; }

    /**
     * Reads the array through the current index, so it returns "CHS" when currLang is 1.
     */
    public static String currLangStr() {return UIConfig.langStrList[UIConfig.currLang()]; }

    // ------------------------------------------------------------------------

    public static final int BUBBLE_COLOR_CNT=14;

    // ------------------------------------------------------------------------

    public static final double [][] predefinedCWs = new double[][]{
                    {1.00, 1.00},
                    {0.95, 1.00},
                    {0.65, 1.00},
                    {0.25, 1.00},
                    {0.00, 1.00}};

    public static final int BRTH_SLOW_GREEN_IDX=4;

    // ------------------------------------------------------------------------

    public static double S = 1, B = 1, T = 2.5, L = 1;
    public static double TS = 5.0, LS = 2;

    // ------------------------------------------------------------------------

    static { //Choose language according to R.string.LANG.
        // Each code is compared case-insensitively with the R.string.LANG resource, and the first
        // match wins. For example, a resource value of "chs" sets currLang to 1. If nothing
        // matches, currLang keeps its initial LANG_EN.
        Log.i(TAG,"Current app language is:3 "+UIConfig.currLang());
        for(int i=0;i<langStrList.length;i++) {
            if(langStrList[i].equalsIgnoreCase(UiUtils.getString(R.string.LANG))) {
                currLang = i;
                break;
            }
        }
        Log.i(TAG,"Current app language is:2 "+UIConfig.currLang());
    }

    // ------------------------------------------------------------------------

    public int machineMaxAudioVolume=4000;

    // ------------------------------------------------------------------------

    public List<HsvColor> bubbleColors = new LinkedList<HsvColor>();

    {
        // Hues are spread evenly as i/14, giving 0, about 0.071, about 0.143 and so on up to 13/14
        // (about 0.929). The last entry therefore never reaches 1, and every entry has full
        // saturation and value.
        for(int i=0;i<BUBBLE_COLOR_CNT;++i) bubbleColors.add(new HsvColor(i / (double) BUBBLE_COLOR_CNT, 1, 1));
    }

    // ------------------------------------------------------------------------

    public HashSet<String> userScanDir=new HashSet<String>() {};

    public int lastMusicPlayIdx=0;
    public long lastPlayDur=0;
    public int musicLoopMode=0;
    /**
     * musicLoopMode holds one of these three values, 0 to 2. MAX_MUSIC_MODE is their count, so it
     * must grow if a mode is added.
     */
    public static final int MUSIC_MODE_LIST_CYCLE=0;
    public static final int MUSIC_MODE_SINGLE_CYCLE=1;
    public static final int MUSIC_MODE_RANDOM=2;
    public static final int MAX_MUSIC_MODE=3;

    // ------------------------------------------------------------------------

    public double lastWarmRatio=0.5;
    public double lastCWBrt=0.3;

    public HsvColor lastRGB = new HsvColor(0,1,1);

    public boolean wifiConfigAlerted=false;

    // ------------------------------------------------------------------------

    public boolean ENABLE_DESKTOP_WIDGET = true;
    public boolean ENABLE_SMS_DETECT = true;
    public boolean ENABLE_CALL_DETECT = true;

}
