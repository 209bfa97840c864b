/*
 * Extends the response status with a list of enterprise configurations, so one object carries the
 * outcome code, message and exception together with the configuration data; the second constructor
 * copies an existing status and attaches the list.
 */
package com.cyrevik.tapwater.manager.service.vo;

import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;

import java.util.List;

/**
 * 企业配置接口返回的状态信息及配置数据
 */
public class EnterpriseConfigResponseStatus extends ResponseStatus {

    private List<EnterpriseConfig> enterpriseConfigs;

    public EnterpriseConfigResponseStatus(Integer code, String msg, Exception exception) {
        super(code, msg, exception);
    }

    /**
     * Copies code, message and exception from the given status but not its total, so total stays
     * null here; a null status throws NullPointerException.
     */
    public EnterpriseConfigResponseStatus(ResponseStatus status, List<EnterpriseConfig> enterpriseConfigs) {
        super(status.getCode(), status.getMsg(), status.getException());
        this.enterpriseConfigs = enterpriseConfigs;
    }

    public List<EnterpriseConfig> getEnterpriseConfigs() {
        return enterpriseConfigs;
    }

    public void setEnterpriseConfigs(List<EnterpriseConfig> enterpriseConfigs) {
        this.enterpriseConfigs = enterpriseConfigs;
    }

    @Override
    public String toString() {
        return "EnterpriseConfigResponseStatus{" +
                "enterpriseConfigs=" + enterpriseConfigs +
                '}';
    }
}
