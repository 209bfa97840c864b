package com.huawei.hms.common;

/** Stand-in for HMS' ApiException, which no registry serves. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
