package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/**
 * Stand-in for HMS' HmsInstanceId, which no registry serves. This host has no HMS core, so no push token can be had:
 * getToken fails as HMS does when its service is missing.
 */
public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS core service is not available on this device");
    }
}
