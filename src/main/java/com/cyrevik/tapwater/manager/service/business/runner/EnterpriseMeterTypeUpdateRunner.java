/*
 * Updates one meter type's settings for an enterprise: the constructor stores the enterprise id,
 * meter type, monthly minimum amount and extra config string and wraps the checker in an update
 * callback, and run passes all of these to EnterpriseService.updateMeterType.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterTypeUpdateCallback;

/**
 * 企业Runner,表计类型修改Runner
 *
 */
public class EnterpriseMeterTypeUpdateRunner implements Runner {

    private Long enterpriseId;
    private Integer meterType;
    private Double monthMinAmount;
    private String extraConfig;
    private EnterpriseMeterTypeUpdateCallback updateCallback;

    public EnterpriseMeterTypeUpdateRunner(Long enterpriseId, Integer meterType, Double monthMinAmount, String extraConfig, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.meterType = meterType;
        this.monthMinAmount = monthMinAmount;
        this.extraConfig = extraConfig;
        // Only the checker reaches the callback; enterprise id and meter type go to the service
        // call alone.
        this.updateCallback = new EnterpriseMeterTypeUpdateCallback(checker);
    }

    @Override
    public void run() {
        EnterpriseService.updateMeterType(this.enterpriseId, this.meterType, this.monthMinAmount, this.extraConfig, this.updateCallback);
    }
}
