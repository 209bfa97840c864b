/*
 * Ends a household Wx user unbind flow with a new HouseholdWxUserUnbindEvent for the household id,
 * true on success and false on failure. Sequencing, the check map rules and the single-event
 * guarantee come from BusinessChecker.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdWxUserUnbindEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 业务校验类
 *
 */
public class HouseholdWxUserUnbindChecker extends BusinessChecker {

    //已执行完毕检测的map
    private Map<String,Integer> checkMap;

    private Long householdId;

    private Long wxUserId;

    public HouseholdWxUserUnbindChecker(Long householdId, Long wxUserId) {
        // As a concurrent map, it rejects null table names with NullPointerException.
        checkMap = new ConcurrentHashMap<>();
        this.householdId = householdId;
        this.wxUserId = wxUserId;
    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        return new HouseholdWxUserUnbindEvent(true, householdId);
    }

    @Override
    protected BaseBusinessEvent getFailedEvent()  {
        return new HouseholdWxUserUnbindEvent(false, householdId);
    }

}
