package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC SDK (vendor jar, not served): event kinds and bundle keys. */
public final class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final int EVENT_TTS_BUFFER = 21001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";
    public static final String KEY_EVENT_TTS_BUFFER = "buffer";

    private SpeechEvent() {
    }
}
