/*
 * Immutable notice that a meter-change recalculation has started, carrying the enterprise, meter,
 * target record and operation. It has exactly the same fields as MeterChangeRecalcSuccessEvent, so
 * only the type tells the two apart.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class MeterChangeRecalcStartedEvent {
    private final Long enterpriseId;
    private final Long meterId;
    private final Long targetRecordId;
    private final String operate;

    /**
     * None of the four values is checked, so any of them may be null.
     */
    public MeterChangeRecalcStartedEvent(Long enterpriseId,
                                         Long meterId,
                                         Long targetRecordId,
                                         String operate) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
        this.targetRecordId = targetRecordId;
        this.operate = operate;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public Long getMeterId() {
        return meterId;
    }

    public Long getTargetRecordId() {
        return targetRecordId;
    }

    public String getOperate() {
        return operate;
    }
}
