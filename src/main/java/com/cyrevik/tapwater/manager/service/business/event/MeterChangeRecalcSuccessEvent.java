/*
 * Immutable notice that a meter-change recalculation succeeded. It carries plain ids and the
 * operation rather than the operation context used by MeterChangeRecalcFinishEvent. It does not
 * extend the base class, so it has no error fields.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class MeterChangeRecalcSuccessEvent {
    private final Long enterpriseId;
    private final Long meterId;
    private final Long targetRecordId;
    private final String operate;

    /**
     * None of the four values is checked, so any of them may be null.
     */
    public MeterChangeRecalcSuccessEvent(Long enterpriseId,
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
