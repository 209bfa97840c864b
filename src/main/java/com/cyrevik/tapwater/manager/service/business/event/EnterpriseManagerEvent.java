/*
 * Outcome of a change to an enterprise's information, naming the enterprise and the kind of change
 * as a command string, on top of the inherited success and error fields.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 企业信息修改事件
 */
public class EnterpriseManagerEvent extends BaseBusinessEvent {
    /**
     * These are command values, but neither the constructor nor setCmd checks cmd against them, so
     * any string or null is stored.
     */
    public static final String cmd_enterprise_name_update="updateName";
    public static final String cmd_admin_update="updateAdmin";

    private Long enterpriseId;
    private String cmd;

    public EnterpriseManagerEvent(boolean success,Long enterpriseId, String cmd) {
        super(success);
        this.enterpriseId=enterpriseId;
        this.cmd=cmd;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
