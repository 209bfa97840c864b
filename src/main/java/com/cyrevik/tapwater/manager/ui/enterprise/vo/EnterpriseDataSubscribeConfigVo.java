/*
 * Holds an enterprise's data-subscription settings: the auto-send mode and the list of recipient
 * emails. The two constants are the defined values for the mode: 1 sends after the data is read
 * and 2 sends after it is confirmed. The two-argument constructor and the setters store the values
 * as given, with no range check on the mode.
 */
package com.cyrevik.tapwater.manager.ui.enterprise.vo;

import java.util.List;

public class EnterpriseDataSubscribeConfigVo {

    /**
     * 自动发送类型：已读后发送
     */
    public final static int autoSendType_read_complete  = 1;
    /**
     * 自动发送类型：确认后发送
     */
    public final static int autoSendType_confirm_complete  = 2;

    // 自动发送类型
    private int autoSendType;

    // 接收邮箱
    private List<String> emails;


    public EnterpriseDataSubscribeConfigVo() {

    }

    public EnterpriseDataSubscribeConfigVo(int autoSendType, List<String> emails) {
        this.autoSendType = autoSendType;
        // The caller's list object is stored directly, so later changes the caller makes to that
        // list show up here too.
        this.emails = emails;
    }

    public int getAutoSendType() {
        return autoSendType;
    }

    public void setAutoSendType(int autoSendType) {
        this.autoSendType = autoSendType;
    }

    public List<String> getEmails() {
        return emails;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    @Override
    public String toString() {
        return "EnterpriseDataSubscribeConfigVo{" +
                "autoSendType=" + autoSendType +
                ", emails=" + emails +
                '}';
    }
}
