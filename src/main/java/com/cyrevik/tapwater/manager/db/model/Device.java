/*
 * A greenDAO entity that holds one device row: who owns it, its model, its SIM and hardware
 * identifiers, whether it is online, the meter it is bound to, its latest reading and its status
 * flags and sensor values. Every field is a boxed or reference type, so each one is null until
 * set, and a generated DAO maps each field to a column. The class only stores values. It checks no
 * field, converts nothing, and keeps no link between related fields such as onlineStatus and the
 * online and offline times.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An IoT device (smart meter module, valve, sensor) with its latest state, synced from the server.
 */
@Entity
public class Device {

    /**
     * Without autoincrement, the key is whatever id the caller sets, so two Device objects with
     * the same deviceId stand for the same row.
     */
    @Id
    private Long deviceId;
    /**
     * Both the enterprise id and its name are kept in the row, and nothing here keeps the name in
     * step with the id.
     */
    private Long enterpriseId;
    private String enterpriseName;
    /**
     * The model id sits beside two model names and a params string, and nothing here checks that
     * they agree.
     */
    private Long deviceModelId;
    private String deviceModelName;
    private String deviceModelDisplayName;
    /**
     * Kept as plain text. This class does not parse or check its contents.
     */
    private String deviceModelParams;
    /**
     * Also kept as opaque text with no structure imposed here.
     */
    private String platformData;
    /**
     * sn, imei, iccid and imsi are plain Strings with no format or length check.
     */
    private String sn;
    private String imei;
    private String iccid;
    /**
     * A boxed Integer, so an unknown status is null rather than 0. The meaning of each number is
     * not set here.
     */
    private Integer status;
    private String imsi;
    private String firmwareVersion;
    /**
     * Kept separate from onlineTime and offlineTime. Updating one does not update the others.
     */
    private Integer onlineStatus;
    private Date onlineTime;
    private Date offlineTime;
    /**
     * Holds the id of the bound meter, or null when no meter is bound. bindTime is a separate
     * field and is not cleared or set along with it.
     */
    private Long meterId;
    private Date bindTime;
    /**
     * The latest reading as a boxed Double. valueUpdateTime records when it was taken and is set
     * on its own.
     */
    private Double value;
    private Date valueUpdateTime;
    /**
     * oneCommitTime and lastCommitTime are independent Date fields, each null when unknown.
     */
    private Date oneCommitTime;
    private Date lastCommitTime;
    private Date updateTime;
    private Date createTime;
    /**
     * Like the status fields below, a boxed Integer whose codes are not defined in this class.
     */
    private Integer deviceType;
    /**
     * valveStatus, magneticStatus, faultStatus, batteryStatus and forceStatus are separate boxed
     * Integers. A missing flag is null, not 0.
     */
    private Integer valveStatus;
    private Integer magneticStatus;
    private Integer faultStatus;
    private Integer batteryStatus;
    private Integer forceStatus;
    /**
     * The readings temperature, signal, voltage and pressure are boxed Doubles, so a missing
     * reading is null and stays different from 0.0.
     */
    private Double temperature;
    private Double signal;
    private Double voltage;
    private Double pressure;

    /**
     * Leaves every field null, deviceId included, so the caller must set the key before the row
     * can be found by id.
     */
    public Device() {
    }

    /**
     * Sets all 35 fields positionally in declaration order. Many neighbouring arguments share a
     * type, such as the five Date values from oneCommitTime to createTime or the four Doubles at
     * the end, so swapping two of them compiles and stores wrong data silently.
     */
    public Device(Long deviceId, Long enterpriseId, String enterpriseName, Long deviceModelId, String deviceModelName, String deviceModelDisplayName, String deviceModelParams, String platformData, String sn, String imei, String iccid, Integer status, String imsi, String firmwareVersion, Integer onlineStatus, Date onlineTime, Date offlineTime, Long meterId, Date bindTime, Double value, Date valueUpdateTime, Date oneCommitTime, Date lastCommitTime, Date updateTime, Date createTime, Integer deviceType, Integer valveStatus, Integer magneticStatus, Integer faultStatus, Integer batteryStatus, Integer forceStatus, Double temperature, Double signal, Double voltage, Double pressure) {
        this.deviceId = deviceId;
        this.enterpriseId = enterpriseId;
        this.enterpriseName = enterpriseName;
        this.deviceModelId = deviceModelId;
        this.deviceModelName = deviceModelName;
        this.deviceModelDisplayName = deviceModelDisplayName;
        this.deviceModelParams = deviceModelParams;
        this.platformData = platformData;
        this.sn = sn;
        this.imei = imei;
        this.iccid = iccid;
        this.status = status;
        this.imsi = imsi;
        this.firmwareVersion = firmwareVersion;
        this.onlineStatus = onlineStatus;
        this.onlineTime = onlineTime;
        this.offlineTime = offlineTime;
        this.meterId = meterId;
        this.bindTime = bindTime;
        this.value = value;
        this.valueUpdateTime = valueUpdateTime;
        this.oneCommitTime = oneCommitTime;
        this.lastCommitTime = lastCommitTime;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.deviceType = deviceType;
        this.valveStatus = valveStatus;
        this.magneticStatus = magneticStatus;
        this.faultStatus = faultStatus;
        this.batteryStatus = batteryStatus;
        this.forceStatus = forceStatus;
        this.temperature = temperature;
        this.signal = signal;
        this.voltage = voltage;
        this.pressure = pressure;
    }

    /**
     * May return null on an object built with the no-arg constructor.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public Long getDeviceModelId() {
        return deviceModelId;
    }

    public void setDeviceModelId(Long deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public String getDeviceModelDisplayName() {
        return deviceModelDisplayName;
    }

    public void setDeviceModelDisplayName(String deviceModelDisplayName) {
        this.deviceModelDisplayName = deviceModelDisplayName;
    }

    public String getDeviceModelParams() {
        return deviceModelParams;
    }

    public void setDeviceModelParams(String deviceModelParams) {
        this.deviceModelParams = deviceModelParams;
    }

    public String getPlatformData() {
        return platformData;
    }

    public void setPlatformData(String platformData) {
        this.platformData = platformData;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Integer getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(Integer onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Returns the stored Date object itself, so changing the result also changes this device.
     */
    public Date getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(Date onlineTime) {
        this.onlineTime = onlineTime;
    }

    public Date getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(Date offlineTime) {
        this.offlineTime = offlineTime;
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public Date getBindTime() {
        return bindTime;
    }

    public void setBindTime(Date bindTime) {
        this.bindTime = bindTime;
    }

    /**
     * Returns a boxed Double. Unboxing it into a double throws NullPointerException when no
     * reading has been stored.
     */
    public Double getValue() {
        return value;
    }

    /**
     * Does not touch valueUpdateTime. The caller sets that separately.
     */
    public void setValue(Double value) {
        this.value = value;
    }

    public Date getValueUpdateTime() {
        return valueUpdateTime;
    }

    public void setValueUpdateTime(Date valueUpdateTime) {
        this.valueUpdateTime = valueUpdateTime;
    }

    public Date getOneCommitTime() {
        return oneCommitTime;
    }

    public void setOneCommitTime(Date oneCommitTime) {
        this.oneCommitTime = oneCommitTime;
    }

    public Date getLastCommitTime() {
        return lastCommitTime;
    }

    public void setLastCommitTime(Date lastCommitTime) {
        this.lastCommitTime = lastCommitTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns the stored code or null. This class does not interpret it.
     */
    public Integer getValveStatus() {
        return valveStatus;
    }

    public void setValveStatus(Integer valveStatus) {
        this.valveStatus = valveStatus;
    }

    public Integer getMagneticStatus() {
        return magneticStatus;
    }

    public void setMagneticStatus(Integer magneticStatus) {
        this.magneticStatus = magneticStatus;
    }

    public Integer getFaultStatus() {
        return faultStatus;
    }

    public void setFaultStatus(Integer faultStatus) {
        this.faultStatus = faultStatus;
    }

    public Integer getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(Integer batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public Integer getForceStatus() {
        return forceStatus;
    }

    public void setForceStatus(Integer forceStatus) {
        this.forceStatus = forceStatus;
    }

    /**
     * Null when no temperature has been recorded.
     */
    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public Double getSignal() {
        return signal;
    }

    public void setSignal(Double signal) {
        this.signal = signal;
    }

    public Double getVoltage() {
        return voltage;
    }

    public void setVoltage(Double voltage) {
        this.voltage = voltage;
    }

    /**
     * Null when no pressure has been recorded, so arithmetic on it needs a null check first.
     */
    public Double getPressure() {
        return pressure;
    }

    /**
     * Stores the value as given, with no range check.
     */
    public void setPressure(Double pressure) {
        this.pressure = pressure;
    }
}
