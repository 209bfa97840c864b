package com.iflytek.cloud;

/** Stand-in for the iFlytek MSC SDK (vendor jar, not served): the result code the callers compare with. */
public final class ErrorCode {
    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
