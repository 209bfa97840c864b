package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech synthesizer (vendor jar, not served; a speech device is not rebuilt here). It keeps
 * the parameters, logs the text it is asked to speak and reports begin and completion to the listener on the main
 * thread, so the app's spoken-prompt flow runs.
 */
public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer tts = new SpeechSynthesizer();
        if (listener != null) {
            tts.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return tts;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        Log.i("SpeechSynthesizer", "speak[" + parameters.get(SpeechConstant.VOICE_NAME) + "]: " + text);
        speaking = true;
        handler.post(() -> {
            listener.onSpeakBegin();
            speaking = false;
            listener.onCompleted(null);
        });
        return ErrorCode.SUCCESS;
    }

    /** Writes the "synthesized" audio to uri: half a second of 16 kHz mono 16-bit PCM silence (no voice here). */
    public int synthesizeToUri(String text, String uri, SynthesizerListener listener) {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(uri)) {
            out.write(new byte[16000]);
        } catch (java.io.IOException e) {
            return -1;
        }
        return startSpeaking(text, listener);
    }

    public void stopSpeaking() {
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        parameters.clear();
        return true;
    }
}
