/*
 * Holds one role entry of the current enterprise, built from a fastjson object. EnterpriseSession
 * collects the roleKey of these entries into the key list that AppPermission matches against Role
 * keys, such as siteReader or siteAdmin.
 */
package com.cyrevik.tapwater.manager.session;

import com.alibaba.fastjson.JSONObject;

/**
 * 当前企业下的角色条目。
 */
public class EnterpriseRole {

    /** 角色 ID */
    private Long roleId;

    /** 角色名称 */
    private String roleName;

    /** 角色 key（如 siteReader / siteTollman 等） */
    private String roleKey;

    /** 是否企业管理员标识 */
    private Integer isEnterpriseAdmin;

    /**
     * Returns null for null input. Fields absent from the JSON stay null rather than taking
     * defaults. roleId and isEnterpriseAdmin pass through EnterpriseVoParser conversion instead of
     * typed fastjson getters. The string fields are read as they are and are not trimmed or
     * checked.
     */
    public static EnterpriseRole fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        EnterpriseRole role = new EnterpriseRole();
        role.setRoleId(EnterpriseVoParser.toLong(json.get("roleId")));
        role.setRoleName(json.getString("roleName"));
        role.setRoleKey(json.getString("roleKey"));
        role.setIsEnterpriseAdmin(EnterpriseVoParser.toInteger(json.get("isEnterpriseAdmin")));
        return role;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleKey() {
        return roleKey;
    }

    public void setRoleKey(String roleKey) {
        this.roleKey = roleKey;
    }

    /**
     * Kept as a nullable Integer, so callers must handle null separately from any numeric flag
     * value.
     */
    public Integer getIsEnterpriseAdmin() {
        return isEnterpriseAdmin;
    }

    public void setIsEnterpriseAdmin(Integer isEnterpriseAdmin) {
        this.isEnterpriseAdmin = isEnterpriseAdmin;
    }

    @Override
    public String toString() {
        return "EnterpriseRole{roleId=" + roleId + ", roleName='" + roleName + "', roleKey='" + roleKey
                + "', isEnterpriseAdmin=" + isEnterpriseAdmin + "}";
    }
}
