/*
 * Carries one EnterpriseConfig as the payload that EnterpriseConfigDaoManager posts on the default
 * EventBus after each insertEnterprise call, so subscribers receive the config row just written;
 * the no-argument constructor leaves the payload null until setEnterpriseConfig is called.
 */
package com.cyrevik.tapwater.manager.db.event;

import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;

public class EnterpriseConfigUpdateEvent {

    private EnterpriseConfig enterpriseConfig;

    public EnterpriseConfigUpdateEvent() {
    }

    public EnterpriseConfigUpdateEvent(EnterpriseConfig enterpriseConfig) {
        this.enterpriseConfig = enterpriseConfig;
    }

    public EnterpriseConfig getEnterpriseConfig() {
        return enterpriseConfig;
    }

    public void setEnterpriseConfig(EnterpriseConfig enterpriseConfig) {
        this.enterpriseConfig = enterpriseConfig;
    }

    @Override
    public String toString() {
        return "EnterpriseConfigUpdateEvent{" +
                "enterpriseConfig=" + enterpriseConfig +
                '}';
    }
}
