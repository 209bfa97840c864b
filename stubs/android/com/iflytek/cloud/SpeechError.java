package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC SDK (vendor jar, not served). */
public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getPlainDescription(boolean withCode) {
        return getMessage();
    }
}
