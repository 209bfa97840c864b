/*
 * Immutable report that a recalculation after a meter change failed, naming the enterprise, the
 * meter, the target record, the error text and the operation. It does not extend the base outcome
 * class, so it has no success flag, and its errorMsg is separate from the base class field of the
 * same name.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class MeterChangeRecalcFailedEvent {
    private final Long enterpriseId;
    private final Long meterId;
    private final Long targetRecordId;
    private final String errorMsg;
    /**
     * This is a free-form string, and nothing here validates it.
     */
    private final String operate;

    public MeterChangeRecalcFailedEvent(Long enterpriseId,
                                        Long meterId,
                                        Long targetRecordId,
                                        String errorMsg,
                                        String operate) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
        this.targetRecordId = targetRecordId;
        this.errorMsg = errorMsg;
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

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getOperate() {
        return operate;
    }
}
