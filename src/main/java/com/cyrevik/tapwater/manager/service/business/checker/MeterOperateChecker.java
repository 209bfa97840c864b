/*
 * Ends a meter operation flow with a new MeterOperateEvent that holds the meter id, the cmd string
 * and the success flag. A fresh object is built on each call, so success and failure results never
 * share state.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 业务校验类
 *
 */
public class MeterOperateChecker extends BusinessChecker {

    //已执行完毕检测的map
    private Map<String,Integer> checkMap;

    private Long enterpriseId;

    private Long meterId;

    private String cmd;

    public MeterOperateChecker(Long enterpriseId,Long meterId, String cmd){
        checkMap = new ConcurrentHashMap<>();
        this.meterId = meterId;
        this.enterpriseId = enterpriseId;
        this.cmd = cmd;
    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        // Called at most once per checker, by beginTerminal under its lock.
        return new MeterOperateEvent(true, meterId, cmd);
    }

    @Override
    protected BaseBusinessEvent getFailedEvent() {
        return new MeterOperateEvent(false, meterId, cmd);
    }

}
