package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the iFlytek MSC SDK (vendor jar, not served): keeps the given initialisation parameters. */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
