/*
 * Business event carrying enterprise, household and space ids plus an operation string, all set
 * once by the constructor and exposed only through getters.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;

public class SpaceLeaseOperateFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    private String operation;

    private Long householdId;
    private Long spaceId;

    /**
     * The argument order differs from the field order: household and space ids come before the
     * operation string.
     */
    public SpaceLeaseOperateFinishEvent(Long enterpriseId, Long householdId, Long spaceId, String operation) {
        // Always passes false as the success flag; no constructor argument controls it.
        super(false);
        this.enterpriseId = enterpriseId;
        this.operation = operation;
        this.householdId = householdId;
        this.spaceId = spaceId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public String getOperation() {
        return operation;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public Long getSpaceId() {
        return spaceId;
    }
}
