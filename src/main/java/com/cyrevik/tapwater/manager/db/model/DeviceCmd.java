/*
 * A greenDAO entity for one device command. It records which enterprise, device and meter the
 * command belongs to, the command type as text, a status code, and its creation and update times.
 * All fields are boxed or reference types, so each may be null, and a generated DAO maps them to
 * columns.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A command sent to a device (type valve, editMeterValue, editUploadPeriod), synced from the server.
 */
@Entity
public class DeviceCmd {

    /**
     * Without autoincrement, the key is the id the caller supplies, so equal cmdId values refer to
     * the same row.
     */
    @Id
    private Long cmdId;
    private Long enterpriseId;
    /**
     * deviceId and meterId are stored independently. Nothing here checks that they match a
     * Device's own meterId.
     */
    private Long deviceId;
    private Long meterId;
    /**
     * Compared as a String, so case and spelling must match exactly.
     */
    private String type;
    /**
     * A boxed Integer whose values are not defined here. A command with no status yet holds null.
     */
    private Integer status;
    private Date createTime;
    private Date updateTime;

    public DeviceCmd() {
    }

    /**
     * Sets all eight fields positionally. The first four arguments are all Long, so swapping
     * cmdId, enterpriseId, deviceId or meterId still compiles.
     */
    public DeviceCmd(Long cmdId, Long enterpriseId, Long deviceId, Long meterId, String type, Integer status, Date createTime, Date updateTime) {
        this.cmdId = cmdId;
        this.enterpriseId = enterpriseId;
        this.deviceId = deviceId;
        this.meterId = meterId;
        this.type = type;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getCmdId() {
        return cmdId;
    }

    public void setCmdId(Long cmdId) {
        this.cmdId = cmdId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
