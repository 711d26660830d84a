package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the iFlytek speech SDK's SpeechRecognizer (cloud dictation). startListening plays
 * one session on the main thread: begin, a few volume levels, end, then the result. The run
 * supplies what was "said" with the system property "meshlamp.speech" (plain text), or an error
 * code with "meshlamp.speech_error" (10118 is "no speech").
 */
public class SpeechRecognizer {
    public static final String TEXT_PROPERTY = "meshlamp.speech";
    public static final String ERROR_PROPERTY = "meshlamp.speech_error";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        listening = true;
        final String error = System.getProperty(ERROR_PROPERTY);
        final String text = System.getProperty(TEXT_PROPERTY, "");
        handler.post(() -> {
            if (!listening) return;
            listener.onBeginOfSpeech();
            for (int volume : new int[]{0, 8, 16, 8}) {
                listener.onVolumeChanged(volume, new byte[0]);
            }
            listener.onEndOfSpeech();
            listening = false;
            if (error != null) {
                listener.onError(new SpeechError(Integer.parseInt(error), "Speech recognition failed"));
            } else {
                listener.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"" + text.replace("\"", "\\\"") + "\"}]}]}"), true);
            }
        });
        return 0;
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }
}
