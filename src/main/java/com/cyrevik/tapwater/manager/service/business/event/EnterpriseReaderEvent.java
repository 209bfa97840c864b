/*
 * Outcome of reader and member operations for an enterprise, keyed by a command string. The
 * constructor sets only success, the enterprise id and cmd. The reader list, admin list, role
 * dictionary and updated member stay null until their setters are called, so which of them hold
 * data depends on the code that fills the object.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.session.EnterpriseRole;
import com.cyrevik.tapwater.manager.ui.enterprise.vo.EnterpriseMemberVo;

import java.util.List;

public class EnterpriseReaderEvent extends BaseBusinessEvent {
    /**
     * These are command names, but cmd is stored exactly as given and never checked against them.
     */
    public static final String cmd_list="getlist";
    public static final String cmd_list_data="listdata";
    public static final String cmd_add="add";
    public static final String cmd_profile_update="profileupdate";
    public static final String cmd_role_update="roleupdate";
    public static final String cmd_delete="delete";

    private Long enterpriseId;
    private String cmd;
    /**
     * The setters store the lists by reference without copying, so later changes made through the
     * caller's list also show through the getters.
     */
    private List<EnterpriseMemberVo> readerList;
    private List<EnterpriseMemberVo> adminList;
    private List<EnterpriseRole> roleDict;
    /**
     * This stays null unless setUpdatedMember is called, and the cmd value does not force it to be
     * set.
     */
    private EnterpriseMemberVo updatedMember;

    public EnterpriseReaderEvent(boolean success,Long enterpriseId, String cmd) {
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

    public List<EnterpriseMemberVo> getReaderList() {
        return readerList;
    }

    public void setReaderList(List<EnterpriseMemberVo> readerList) {
        this.readerList = readerList;
    }

    public List<EnterpriseMemberVo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<EnterpriseMemberVo> adminList) {
        this.adminList = adminList;
    }

    public List<EnterpriseRole> getRoleDict() {
        return roleDict;
    }

    public void setRoleDict(List<EnterpriseRole> roleDict) {
        this.roleDict = roleDict;
    }

    public EnterpriseMemberVo getUpdatedMember() {
        return updatedMember;
    }

    public void setUpdatedMember(EnterpriseMemberVo updatedMember) {
        this.updatedMember = updatedMember;
    }

    @Override
    public String toString() {
        // This toString does not call super.toString, so the success flag and error fields are
        // missing from its output.
        return "EnterpriseReaderEvent{" +
                "enterpriseId=" + enterpriseId +
                ", cmd='" + cmd + '\'' +
                ", readerList=" + readerList +
                ", adminList=" + adminList +
                ", roleDict=" + roleDict +
                ", updatedMember=" + updatedMember +
                '}';
    }
}
