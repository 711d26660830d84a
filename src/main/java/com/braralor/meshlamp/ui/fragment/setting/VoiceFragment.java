/*
 * Sets up a cloud dictation speech recognizer for Mandarin. The back button, start button,
 * recognition results and scheduled work are each handed to a separate listener class built with
 * this fragment. The scheduled listener is added to TaskScheduler when the view is made and
 * cancelled in onDestroy, which also stops and frees the recognizer. setData turns each light and
 * group name in AppState into a key of mInfoMap, with ASCII digits replaced by Chinese numerals,
 * mapped to that item's mesh address.
 */
package com.braralor.meshlamp.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.braralor.meshlamp.ui.fragment.BaseFragment;
import com.braralor.meshlamp.views.VolumeView;
import com.ws.mesh.gwi.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.VoiceBackClickListener;
import unnamed.VoiceStateListener;
import unnamed.VoiceStartListener;
import unnamed.VoiceRecognizerListener;
import unnamed.TaskScheduler;
import unnamed.AppState;
import unnamed.MeshDevice;
import unnamed.GroupItem;
import unnamed.DebugLog;

public class VoiceFragment extends BaseFragment {

    public TextView mTvTitle;

    public TextView mTvShowContentData;

    public VolumeView mVoiceBackground;

    public ImageView mVoiceImg;


    public SpeechRecognizer mIat;
    public final int ERROR_CODE = 10118;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_voice, container, false);

        mTvTitle = (TextView) inflate.findViewById(R.id.show_title_reminder);
        mTvShowContentData = (TextView) inflate.findViewById(R.id.show_text_content);
        mVoiceBackground = (VolumeView) inflate.findViewById(R.id.volume_move_wave);
        mVoiceImg = (ImageView) inflate.findViewById(R.id.change_voice_mode);


        inflate.findViewById(R.id.ll_back_view).setOnClickListener(new VoiceBackClickListener(this));


        // Created for each view with no init listener. Its parameters are all set below, before
        // the start button gets its listener.
        mIat = SpeechRecognizer.createRecognizer(getActivity(), null);


        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("domain", "iat");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin ");
        mIat.setParameter("vad_eos", "1000");

        // Paired with the cancel in onDestroy, so the same Runnable instance must be used for both
        // calls.
        TaskScheduler.getInstance().addListener(mStateListener);

        mVoiceImg.setOnClickListener(new VoiceStartListener(this));


        return inflate;
    }

    /**
     * 听写监听器。
     */
    public RecognizerListener mRecognizerListener = new VoiceRecognizerListener(this);

    /**
     * Fills the name lookup on the scheduler; taken off it again in onDestroy.
     */
    public Runnable mStateListener = new VoiceStateListener(this);


    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskScheduler.getInstance().cancel(mStateListener);

        // Null only if the view was never created. cancel stops any running session before destroy
        // releases the recognizer.
        if (mIat != null) {
            mIat.cancel();// 不再需要，销毁识别对象
            mIat.destroy();
        }
    }

    /**
     * Logs only the result object through DebugLog.
     */
    public final void printResult(RecognizerResult results, String content) {
        DebugLog.print(results);
    }


    /**
     * Keyed by the rewritten name. A later item with the same rewritten name overwrites the
     * earlier address, and because groups are read after lights, a group replaces a light of equal
     * name. setData never clears the map, so old names stay between calls.
     */
    public Map<String, Integer> mInfoMap = new HashMap<>();
    /**
     * Parallel tables: index j holds digit j and its numeral. The loops run j from 0 to 9, so both
     * arrays must keep ten entries in the same order.
     */
    public String[] numberStr = new String[]{"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9"};
    public String[] cnNumStr = new String[]{"零", "一",
            "二", "三", "四", "五", "六", "七", "八", "九"};


    public void setData() {
        for (int i = 0; i < AppState.lights.size(); i++) {

            MeshDevice deviceInfo2 = AppState.lights.valueAt(i);
            if (deviceInfo2 == null)
                continue;

            String itemName = deviceInfo2.name;
            // Digits are replaced one by one and not read as a number, so a light named Lamp 12
            // becomes Lamp 一二.
            for (int j = 0; j < 10; j++) {
                if (itemName.contains(numberStr[j])) {
                    itemName = itemName.replace(numberStr[j], cnNumStr[j]);
                }
            }
            mInfoMap.put(itemName, deviceInfo2.meshAddress);
        }


        for (int i = 0; i < AppState.groups.size(); i++) {

            GroupItem groupItem = AppState.groups.valueAt(i);
            if (groupItem == null)
                continue;

            String itemName = groupItem.groupName;
            for (int j = 0; j < 10; j++) {
                if (itemName.contains(numberStr[j])) {
                    itemName = itemName.replace(numberStr[j], cnNumStr[j]);
                }
            }
            mInfoMap.put(itemName, groupItem.meshAddress);
        }


        DebugLog.print(mInfoMap);


    }


}
