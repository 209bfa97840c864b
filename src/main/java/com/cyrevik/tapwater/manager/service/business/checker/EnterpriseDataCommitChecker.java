/*
 * Ends an enterprise offline data commit flow with a new EnterpriseDataCommitFinishEvent that
 * carries the enterprise id and the success flag. Sequencing and watchdog handling come from
 * BusinessChecker.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataCommitFinishEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 企业 离线数据提交 校验类
 *
 */
public class EnterpriseDataCommitChecker extends BusinessChecker {

    //已执行完毕检测的map
    private Map<String,Integer> checkMap;

    private Long enterpriseId;

    public EnterpriseDataCommitChecker(Long enterpriseId){
        checkMap = new ConcurrentHashMap<>();
        this.enterpriseId = enterpriseId;
    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        // A fresh event is built on each call, but beginTerminal makes that call at most once per
        // checker.
        return new EnterpriseDataCommitFinishEvent(true, enterpriseId);
    }

    @Override
    protected BaseBusinessEvent getFailedEvent() {
        return new EnterpriseDataCommitFinishEvent(false, enterpriseId);
    }

}
