/*
 * Passes speech recognizer callbacks to the voice fragment's views. Start of speech hides the mic
 * image and shows a listening title, and volume changes drive the background animation, which end
 * of speech stops and hides. Results are filtered and shown, and errors show a toast, plus a
 * no-speech prompt with sample phrases for one code.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.braralor.meshlamp.ui.fragment.setting.VoiceFragment;

public class VoiceRecognizerListener implements RecognizerListener {
    public final VoiceFragment fragment;

    public VoiceRecognizerListener(VoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] bytes) {
        // Volume 0 maps to 10 and every other volume is raised by 40, so volume 5 gives 45.
        fragment.mVoiceBackground.setVolume(volume == 0 ? 10 : volume + 40);
    }

    @Override
    public void onBeginOfSpeech() {
        fragment.mVoiceImg.setVisibility(View.INVISIBLE);//隐藏话筒
        fragment.mTvTitle.setText("正在聆听...");
        fragment.mTvTitle.setTextSize(22);
        fragment.mTvShowContentData.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEndOfSpeech() {
        fragment.mVoiceBackground.stop();
        fragment.mVoiceBackground.setVisibility(View.GONE);
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {
        Log.d("TestData",recognizerResult.getResultString());
        String content = SpeechTextFilter.filter(recognizerResult.getResultString());
        // A result that filters down to one full-width period, question mark or comma counts as no
        // content: only the title changes, and the content view keeps its earlier state.
        if ("。".equals(content) || "？".equals(content) || "，".equals(content)) {
            fragment.mTvTitle.setText("识别到以下信息");
        } else {
            // Otherwise the fragment processes the raw result, and the filtered text is shown with
            // the mic image restored.
            fragment.printResult(recognizerResult, content);
            fragment.mTvTitle.setTextSize(22);
            fragment.mTvShowContentData.setVisibility(View.VISIBLE);
            fragment.mTvShowContentData.setText(content);
            fragment.mVoiceImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        fragment.showToast(speechError.getPlainDescription(true));
        //添加屏蔽无声数据输出
        if (speechError.getErrorCode() == 10118) {
            fragment.mTvTitle.setText(Html.fromHtml("您好像没有说话<br>您可以这样问我:"));
            fragment.mTvTitle.setTextSize(28);
            fragment.mVoiceBackground.setVisibility(View.GONE);
            fragment.mTvShowContentData.setVisibility(View.VISIBLE);
            fragment.mTvShowContentData.setText(Html.fromHtml("打开厨房的灯<br>把客厅灯调成红色"));
        }
        // Whatever the error, the background animation stops and the mic image comes back.
        fragment.mVoiceBackground.stop();
        fragment.mVoiceImg.setVisibility(View.VISIBLE);

    }

    /**
     * Other recognizer events are ignored.
     */
    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
