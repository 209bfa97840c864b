/*
 * Tells subscribers which enterprise's configuration setup finished, with the response status held
 * by BaseEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 企业配置初始化完成事件
 */
public class EnterpriseConfigEvent extends BaseEvent {
    private Long enterpriseId;

    public EnterpriseConfigEvent(ResponseStatus responseStatus, Long enterpriseId) {
        super(responseStatus);
        this.enterpriseId = enterpriseId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }
}
