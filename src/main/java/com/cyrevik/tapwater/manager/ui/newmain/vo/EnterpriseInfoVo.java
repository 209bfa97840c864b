package com.cyrevik.tapwater.manager.ui.newmain.vo;

/**
 * Enterprise name and admin nick name shown on the me tab.
 */
public class EnterpriseInfoVo {
    private String enterpriseName;
    private String adminName;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }
}
