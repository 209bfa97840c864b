/*
 * Sends a device token update for one user. run passes the user ID, device name, device model and
 * token to EnterpriseService.updateDeviceTokenInfo together with a DeviceTokenUpdateCallback. That
 * callback receives only the checker, none of the device fields, and is built once in the
 * constructor, so repeated run calls share it.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.DeviceTokenUpdateCallback;

public class DeviceTokenUpdateRunner implements Runner {

    private Long userId;
    private String deviceName;
    private String deviceModel;
    private String token;
    private BusinessChecker checker;
    private DeviceTokenUpdateCallback callback;

    public DeviceTokenUpdateRunner(Long userId, String deviceName, String deviceModel, String token, BusinessChecker checker) {
        this.userId = userId;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.token = token;
        this.checker = checker;
        this.callback = new DeviceTokenUpdateCallback(checker);
    }

    @Override
    public void run() {
        EnterpriseService.updateDeviceTokenInfo(userId, deviceName, deviceModel, token, callback);
    }
}
