/*
 * A greenDAO entity that holds one user per row, keyed by userId, with one column per field and
 * only getters and setters. It can be built empty and filled through setters, or all at once
 * through the constructor, whose parameters follow field order.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A user account as read from the server, with its roles and permissions and the local last login time.
 */
@Entity
public class SysUser {

    /**
     * Not autoincrement, so the id given becomes the row key. A plain insert of a second row with
     * an existing userId fails on the primary key, while greenDAO's insertOrReplace overwrites
     * that row.
     */
    @Id
    private Long userId;
    private String userName;
    private String nickName;
    private String phonenumber;
    /**
     * status and delFlag are Strings while auditStatus is an Integer, so checks must compare text
     * for the first two and numbers for the third, using equals rather than == in both cases.
     */
    private String status;
    private String delFlag;
    private Integer auditStatus;
    private Long enterpriseId;
    /**
     * roles and permissions are each a single String column. This class does no splitting, so any
     * list they hold is packed and unpacked by the code that uses them.
     */
    private String roles;
    private String permissions;
    /**
     * Stored by greenDAO as epoch milliseconds, and null until a value is set.
     */
    private Date localLastLoginTime;

    public SysUser() {
    }

    public SysUser(Long userId, String userName, String nickName, String phonenumber, String status, String delFlag, Integer auditStatus, Long enterpriseId, String roles, String permissions, Date localLastLoginTime) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.phonenumber = phonenumber;
        this.status = status;
        this.delFlag = delFlag;
        this.auditStatus = auditStatus;
        this.enterpriseId = enterpriseId;
        this.roles = roles;
        this.permissions = permissions;
        this.localLastLoginTime = localLastLoginTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public Date getLocalLastLoginTime() {
        return localLastLoginTime;
    }

    public void setLocalLastLoginTime(Date localLastLoginTime) {
        this.localLastLoginTime = localLastLoginTime;
    }
}
