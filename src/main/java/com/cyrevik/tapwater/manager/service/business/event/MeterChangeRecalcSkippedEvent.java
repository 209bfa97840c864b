/*
 * Immutable notice that a meter-change recalculation was skipped for one meter and target record.
 * Unlike the started and failed variants it has no operate field, and it records no reason for the
 * skip.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class MeterChangeRecalcSkippedEvent {
    private final Long enterpriseId;
    private final Long meterId;
    private final Long targetRecordId;

    public MeterChangeRecalcSkippedEvent(Long enterpriseId, Long meterId, Long targetRecordId) {
        this.enterpriseId = enterpriseId;
        this.meterId = meterId;
        this.targetRecordId = targetRecordId;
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
}
