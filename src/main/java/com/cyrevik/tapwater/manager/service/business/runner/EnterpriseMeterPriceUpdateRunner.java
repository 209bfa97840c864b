/*
 * Sends a full enterprise meter price update to EnterpriseService: the constructor copies eight
 * values into fields and builds a price update callback, and run forwards them in a fixed order
 * with that callback.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterPriceUpdateCallback;

import java.util.UUID;

/**
 * 企业Runner,更新水价更新Runner
 *
 */
public class EnterpriseMeterPriceUpdateRunner implements Runner {

    private Long meterPriceId;
    private Integer meterPriceType;
    private String remark;
    private Long meterId;
    private Long enterpriseId;
    private Integer meterType;
    private Integer useType;
    private String meterPrice;
    private EnterpriseMeterPriceUpdateCallback callback;

    /**
     * Argument order matches the service call in run, so keep the two aligned; meterType, useType
     * and meterPriceType are all Integer, so swapping any of them still compiles but sends the
     * wrong values.
     */
    public EnterpriseMeterPriceUpdateRunner(Long meterPriceId, Long enterpriseId, Integer meterType, Integer useType, String meterPrice, Integer meterPriceType, String remark, Long meterId, BusinessChecker checker) {
        this.meterPriceId = meterPriceId;
        this.meterPriceType = meterPriceType;
        this.remark = remark;
        this.meterId = meterId;
        this.enterpriseId = enterpriseId;
        this.meterType = meterType;
        this.useType = useType;
        this.meterPrice = meterPrice;
        // No transaction id is taken by this runner; a fresh random UUID string becomes the
        // callback's transaction id each time a runner is built.
        this.callback = new EnterpriseMeterPriceUpdateCallback(enterpriseId, UUID.randomUUID().toString(), checker);
    }

    @Override
    public void run() {
        EnterpriseService.updateEnterpriseMeterPrice(meterPriceId, enterpriseId, meterType, useType, meterPrice, meterPriceType, remark, meterId, this.callback);
    }
}
