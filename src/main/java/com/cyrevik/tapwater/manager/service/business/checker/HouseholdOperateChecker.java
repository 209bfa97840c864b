/*
 * Ends a household operation flow with a new HouseholdOperateFinishEvent that carries the
 * enterprise id, the household id, the cmd string and the success flag. The two events differ only
 * in that flag. Any error message or status is added afterwards by BusinessChecker's failure path.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 户表操作 业务校验类
 *
 */
public class HouseholdOperateChecker extends BusinessChecker {

    //已执行完毕检测的map
    private Map<String,Integer> checkMap;

    private Long enterpriseId;

    private Long householdId;

    private String cmd;

    public HouseholdOperateChecker(Long enterpriseId,Long householdId, String cmd){
        checkMap = new ConcurrentHashMap<>();
        this.householdId = householdId;
        this.enterpriseId = enterpriseId;
        this.cmd = cmd;
    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        // Called at most once per checker, from beginTerminal.
        return new HouseholdOperateFinishEvent(true, enterpriseId, householdId, cmd);
    }

    @Override
    protected BaseBusinessEvent getFailedEvent() {
        return new HouseholdOperateFinishEvent(false, enterpriseId, householdId, cmd);
    }

}
