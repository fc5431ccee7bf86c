// Stand-in for the Baidu speech SDK's SpeechSynthesizer (the speech device and service can't be had here):
// takes the credentials and parameters, and for each speak reports start and end to its listener on the main thread,
// keeping the last text spoken (getLastText); release drops the listener and the init. Methods return 0 for success.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";

    /** speak before initTts */
    private static final int ERROR_NOT_INIT = -1;

    private static SpeechSynthesizer instance;

    private static String lastText;

    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private TtsMode ttsMode;
    private int utterance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    /** The text of the last speak, null before any. */
    public static String getLastText() {
        return lastText;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        params.put("appid", appId);
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        params.put("apikey", apiKey);
        params.put("secretkey", secretKey);
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        ttsMode = mode;
        return 0;
    }

    /** Frees the engine: the listener and the init go, and the next getInstance makes a new one. */
    public void release() {
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        listener = null;
        ttsMode = null;
    }

    public int speak(String text) {
        if (ttsMode == null) {
            return ERROR_NOT_INIT;
        }
        lastText = text;
        final SpeechSynthesizerListener l = listener;
        final String id = String.valueOf(utterance++);
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onSpeechStart(id);
                    l.onSpeechFinish(id);
                }
            });
        }
        return 0;
    }
}
