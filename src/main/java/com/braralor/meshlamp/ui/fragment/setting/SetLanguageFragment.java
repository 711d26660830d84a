/*
 * Lets the user pick the app language from ten rows. Each row has a radio image, where image level
 * 1 marks the chosen row and 0 marks the rest. Every resume clears all images and marks the row
 * that matches the locale held by the shared LanguageManager. A row click turns the row id into a
 * Locale. When that Locale differs from the held one, the fragment stores it, re-marks the rows,
 * calls apply on the manager, finishes the tracked activities and starts MainActivity afresh.
 */
package com.braralor.meshlamp.ui.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braralor.meshlamp.ui.activity.BaseActivity;
import com.braralor.meshlamp.ui.activity.MainActivity;
import com.braralor.meshlamp.ui.activity.ThirdContentActivity;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.ws.mesh.gwi.R;

import java.util.Locale;
import java.util.Map;

import unnamed.LanguageManager;
import unnamed.AppState;

public class SetLanguageFragment extends BaseFragment implements View.OnClickListener {

    public RelativeLayout mChoseEnglish;
    public RelativeLayout mChoseNederLand;
    public RelativeLayout mChoseChinese;
    public RelativeLayout mChoseHk;
    public RelativeLayout mChooseGerman;
    public RelativeLayout mChooseItalian;
    public RelativeLayout mChooseSpanish;
    public RelativeLayout mChooseBulgarian;
    public RelativeLayout mChooseFrench;
    public RelativeLayout mChooseJapanese;

    public ImageView mChineseImg;
    public ImageView mHkImg;
    public ImageView mNederLandImg;
    public ImageView mEnglishImg;
    public ImageView mGermanImg;
    public ImageView mItalianImg;
    public ImageView mSpanishImg;
    public ImageView mBulgarianImg;
    public ImageView mFrenchImg;
    public ImageView mJapaneseImg;

    /**
     * Shared singleton. Its getLocale result drives both the row marking and the equality check
     * that decides whether a click changes anything.
     */
    public LanguageManager manager = LanguageManager.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View.inflate with a null root attaches nothing and ignores the container, so the layout
        // root's layout_* attributes are not resolved against a parent.
        View inflate = View.inflate(getActivity(), R.layout.fragment_set_language, null);
        mChoseEnglish = (RelativeLayout) inflate.findViewById(R.id.chose_english);
        mChoseChinese = (RelativeLayout) inflate.findViewById(R.id.chose_chinese);
        mChoseHk = (RelativeLayout) inflate.findViewById(R.id.chose_hk);
        mChoseNederLand = (RelativeLayout) inflate.findViewById(R.id.chose_nl);
        mChooseGerman = (RelativeLayout) inflate.findViewById(R.id.chose_german);
        mChooseItalian = (RelativeLayout) inflate.findViewById(R.id.chose_Italian);
        mChooseSpanish = (RelativeLayout) inflate.findViewById(R.id.chose_Spanish);
        mChooseBulgarian = (RelativeLayout) inflate.findViewById(R.id.chose_Bulgarian);
        mChooseFrench = (RelativeLayout) inflate.findViewById(R.id.chose_french);
        mChooseJapanese = (RelativeLayout) inflate.findViewById(R.id.chose_japanese);


        mChineseImg = (ImageView) inflate.findViewById(R.id.chinese_img);
        mHkImg = (ImageView) inflate.findViewById(R.id.hk_img);
        mNederLandImg = (ImageView) inflate.findViewById(R.id.nl_img);
        mEnglishImg = (ImageView) inflate.findViewById(R.id.english_img);
        mGermanImg = (ImageView) inflate.findViewById(R.id.german_img);
        mItalianImg = (ImageView) inflate.findViewById(R.id.Italiano_img);
        mSpanishImg = (ImageView) inflate.findViewById(R.id.Spanish_img);
        mBulgarianImg = (ImageView) inflate.findViewById(R.id.Bulgarian_img);
        mFrenchImg = (ImageView) inflate.findViewById(R.id.french_img);
        mJapaneseImg = (ImageView) inflate.findViewById(R.id.japanese_img);

        // The back row closes the host activity and leaves the locale untouched.
        inflate.findViewById(R.id.ll_back_view).setOnClickListener(v -> getActivity().finish());
        mChoseChinese.setOnClickListener(this);
        mChoseEnglish.setOnClickListener(this);
        mChoseHk.setOnClickListener(this);
        mChoseNederLand.setOnClickListener(this);
        mChooseGerman.setOnClickListener(this);
        mChooseItalian.setOnClickListener(this);
        mChooseSpanish.setOnClickListener(this);
        mChooseBulgarian.setOnClickListener(this);
        mChooseFrench.setOnClickListener(this);
        mChooseJapanese.setOnClickListener(this);


        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing must come first, because setCurrRadioSelectedState only raises one image to
        // level 1 and never lowers the others, so a row marked earlier would stay marked.
        setRadioImgNormal();
        setCurrRadioSelectedState();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Every test reads only the language code and ignores the country, except the zh_TW
     * comparison. So es_ES and plain es both mark the Spanish row, and nl_BE and nl_NL both mark
     * the Dutch row.
     */
    public void setCurrRadioSelectedState() {
        // The row of the current language is marked: zh_TW marks the Taiwan row and any other
        // "zh" the Chinese row. A language with no row of its own marks the English row.
        if (manager.getLocale().getLanguage().contains("zh")) {
            (Locale.TAIWAN.equals(manager.getLocale()) ? mHkImg : mChineseImg).setImageLevel(1);
        } else if (manager.getLocale().getLanguage().equals("nl")) {
            mNederLandImg.setImageLevel(1);
        } else if (manager.getLocale().getLanguage().equals("de")) {
            mGermanImg.setImageLevel(1);
        } else if (manager.getLocale().getLanguage().equals("it")) {
            mItalianImg.setImageLevel(1);
        } else if (manager.getLocale().getLanguage().equals("es")) {
            mSpanishImg.setImageLevel(1);
        } else if (manager.getLocale().getLanguage().equals("bg")) {
            mBulgarianImg.setImageLevel(1);
        } else if (manager.getLocale().getLanguage().equals("fr")) {
            mFrenchImg.setImageLevel(1);
        } else if (manager.getLocale().getLanguage().equals("ja")) {
            mJapaneseImg.setImageLevel(1);
        } else {
            mEnglishImg.setImageLevel(1);
        }
    }


    /**
     * Resets all ten images to level 0. A row added to the layout needs a line here and a branch
     * in setCurrRadioSelectedState, or its mark is never cleared or set.
     */
    private void setRadioImgNormal() {
        mEnglishImg.setImageLevel(0);
        mHkImg.setImageLevel(0);
        mNederLandImg.setImageLevel(0);
        mGermanImg.setImageLevel(0);
        mItalianImg.setImageLevel(0);
        mSpanishImg.setImageLevel(0);
        mBulgarianImg.setImageLevel(0);
        mChineseImg.setImageLevel(0);
        mFrenchImg.setImageLevel(0);
        mJapaneseImg.setImageLevel(0);

    }


    @Override
    public void onClick(View v) {

        Locale setLocale;
        // Each row id maps to one fixed Locale, and the Taiwan locale belongs to the chose_hk row.
        // Bulgarian, Spanish and Dutch carry a country code while the others do not. Any id
        // without a case falls back to the device default locale.
        switch (v.getId()) {
            case R.id.chose_english:
                setLocale = Locale.ENGLISH;
                break;
            case R.id.chose_Bulgarian:
                setLocale = new Locale("bg", "BG");
                break;
            case R.id.chose_french:
                setLocale = Locale.FRENCH;
                break;
            case R.id.chose_german:
                setLocale = Locale.GERMAN;
                break;
            case R.id.chose_Italian:
                setLocale = Locale.ITALIAN;
                break;
            case R.id.chose_japanese:
                setLocale = Locale.JAPANESE;
                break;
            case R.id.chose_Spanish:
                setLocale = new Locale("es", "ES");
                break;
            case R.id.chose_hk:
                setLocale = Locale.TAIWAN;
                break;
            case R.id.chose_chinese:
                setLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case R.id.chose_nl:
                setLocale = new Locale("nl", "BE");
                break;
            default:
                setLocale = Locale.getDefault();
                break;

        }

        // Locale.equals compares language, country and variant. Picking English (en, no country)
        // while the manager holds en_US is therefore not a match, and the change goes ahead with a
        // restart.
        if (isCurrLocale(setLocale))
            return;
        // The locale is stored before the rows are re-marked, because setCurrRadioSelectedState
        // reads it back from the manager.
        manager.setLocale(setLocale);
        setRadioImgNormal();
        setCurrRadioSelectedState();
        // apply is called after the new locale is set and before any activity is finished or
        // started.
        manager.apply();

        restartApplication();
    }

    private boolean isCurrLocale(Locale l) {
        return manager.getLocale().equals(l);
    }


    private void restartApplication() {
        // Close every open activity except ThirdContentActivity, then relaunch the main screen
        for (Map.Entry<String, BaseActivity> stringBaseActivityEntry : AppState.activityMap.entrySet()) {
            if (!stringBaseActivityEntry.getKey().equals(ThirdContentActivity.class.getSimpleName())){
                stringBaseActivityEntry.getValue().finish();
            }
        }
        // The map is cleared only after the loop, so it is not changed while its entry set is
        // being iterated. The clear also drops the ThirdContentActivity entry that the loop left
        // open.
        AppState.activityMap.clear();
        startActivity(new Intent(getActivity(), MainActivity.class));
        // The fragment's own host activity is finished last, after MainActivity has been
        // requested, whether or not the loop skipped it.
        getActivity().finish();
    }


}
