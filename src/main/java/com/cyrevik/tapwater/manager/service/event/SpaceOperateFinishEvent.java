/*
 * Business event carrying an enterprise id, an operation string and a SpaceFormVo, all set once by
 * the constructor and exposed only through getters.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.vo.SpaceFormVo;

public class SpaceOperateFinishEvent extends BaseBusinessEvent {
    private Long enterpriseId;

    private String operation;

    private SpaceFormVo spaceFormVo;

    public SpaceOperateFinishEvent(Long enterpriseId, String operation, SpaceFormVo spaceFormVo) {
        // The success flag handed to BaseBusinessEvent is always false here, whatever the other
        // arguments are.
        super(false);
        this.enterpriseId = enterpriseId;
        this.operation = operation;
        this.spaceFormVo = spaceFormVo;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public String getOperation() {
        return operation;
    }

    public SpaceFormVo getSpaceFormVo() {
        return spaceFormVo;
    }
}
