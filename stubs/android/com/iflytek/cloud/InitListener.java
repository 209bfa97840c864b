package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC SDK (vendor jar, not served). */
public interface InitListener {
    void onInit(int code);
}
