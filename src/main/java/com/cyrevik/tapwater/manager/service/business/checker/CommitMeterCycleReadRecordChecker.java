/*
 * Finishes a meter cycle read record commit flow by building a new
 * MeterCycleReadRecordCommitFinishEvent for the enterprise at each terminal call. Only the success
 * event also carries the meter cycle record id.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordCommitFinishEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 业务校验类
 *
 */
public class CommitMeterCycleReadRecordChecker extends BusinessChecker {

    //已执行完毕检测的map
    private Map<String,Integer> checkMap;

    private Long enterpriseId;

    private Long meterCycleRecordId;

    public CommitMeterCycleReadRecordChecker(Long enterpriseId, Long meterCycleRecordId){
        // ConcurrentHashMap rejects null keys, so passing a null table name to addCheck or
        // setResult throws NullPointerException.
        checkMap = new ConcurrentHashMap<>();
        this.enterpriseId = enterpriseId;
        this.meterCycleRecordId = meterCycleRecordId;
    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        MeterCycleReadRecordCommitFinishEvent event = new MeterCycleReadRecordCommitFinishEvent(true, enterpriseId);
        event.setMeterCycleRecordId(meterCycleRecordId);
        return event;
    }

    @Override
    protected BaseBusinessEvent getFailedEvent() {
        // The record id is not set on failure, so failure subscribers see only the enterprise id.
        return new MeterCycleReadRecordCommitFinishEvent(false, enterpriseId);
    }

}
