/*
 * Requests the enterprise's meter type list from EnterpriseService as a sync: the callback is
 * initialised first, its update time is read, and that time goes with the enterprise id and
 * callback into syncEnterpriseMeterType.
 */
package com.cyrevik.tapwater.manager.service.business.runner;

import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.callback.EnterpriseMeterTypeSyncCallback;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 企业表计类型列表请求Runner
 *
 */
public class EnterpriseMeterTypeSyncRunner implements Runner {

    private Long enterpriseId;
    private String transactionId;
    private BusinessChecker checker;
    private EnterpriseMeterTypeSyncCallback callback;

    public EnterpriseMeterTypeSyncRunner(Long enterpriseId, String transactionId, BusinessChecker checker) {
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.checker = checker;
        // A null or empty transaction id, as StringUtils.isEmpty judges it, is replaced by a
        // random UUID string, so the callback never receives a blank one.
        this.callback = new EnterpriseMeterTypeSyncCallback(enterpriseId, StringUtils.isEmpty(this.transactionId) ? UUID.randomUUID().toString() : transactionId, checker);
    }

    @Override
    public void run() {
        this.callback.init();
        EnterpriseService.syncEnterpriseMeterType(this.enterpriseId, this.callback.getUpdateTime(), this.callback);
    }
}
