/*
 * Immutable report of sync progress for one table of one enterprise, carrying the table name, the
 * enterprise id and the trigger type. It does not extend the base outcome class, so it has no
 * success or error fields.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 用于同步Progress报告
 */
public class EnterpriseDataSyncProgressEvent {
    private final String tableName;
    private final Long enterpriseId;
    private final Integer triggerType;

    /**
     * None of the values are checked, so any of them may be null.
     */
    public EnterpriseDataSyncProgressEvent(String tableName, Long enterpriseId, Integer triggerType) {
        this.tableName = tableName;
        this.enterpriseId = enterpriseId;
        this.triggerType = triggerType;
    }

    public String getTableName() {
        return tableName;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public Integer getTriggerType() {
        return triggerType;
    }
}
