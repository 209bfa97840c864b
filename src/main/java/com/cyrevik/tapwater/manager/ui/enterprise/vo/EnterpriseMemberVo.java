/*
 * Plain data holder for one member, with a getter and setter for each field and no logic beyond
 * safeRoleKeys.
 */
package com.cyrevik.tapwater.manager.ui.enterprise.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * One member of an enterprise as the reader-management endpoints return it (readers and admins).
 */
public class EnterpriseMemberVo {

    private Long userId;

    private String nickName;

    private String phonenumber;

    private String remark;

    // 角色 key 列表（siteReader / siteTollman / siteArchivist / siteAdmin）
    private List<String> roleKeys;

    private List<String> roleNames;

    /**
     * isAdmin is a boxed Boolean and may be null, while enterpriseAdmin is a primitive that
     * defaults to false; the two are separate flags.
     */
    private Boolean isAdmin;

    // 企业管理员（创建者）
    private boolean enterpriseAdmin;

    private String permissions;

    /**
     * lastLoginTime and permissions are kept as raw strings; nothing here parses them.
     */
    private String lastLoginTime;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the field as it is, null included; callers that iterate over it can use safeRoleKeys
     * instead.
     */
    public List<String> getRoleKeys() {
        return roleKeys;
    }

    public void setRoleKeys(List<String> roleKeys) {
        this.roleKeys = roleKeys;
    }

    /**
     * The role keys, never null.
     */
    public List<String> safeRoleKeys() {
        // When roleKeys is null, each call returns a new empty list, so adding to it changes
        // nothing stored; otherwise the stored list itself is returned, and edits to it reach this
        // object.
        return roleKeys == null ? new ArrayList<String>() : roleKeys;
    }

    public List<String> getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(List<String> roleNames) {
        this.roleNames = roleNames;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isEnterpriseAdmin() {
        return enterpriseAdmin;
    }

    public void setEnterpriseAdmin(boolean enterpriseAdmin) {
        this.enterpriseAdmin = enterpriseAdmin;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
