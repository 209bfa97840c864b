package com.huawei.hms.push;

/** Stand-in for HMS Push's RemoteMessage, which no registry serves: carries a data payload. */
public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
