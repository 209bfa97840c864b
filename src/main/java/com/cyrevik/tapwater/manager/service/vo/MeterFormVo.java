/*
 * Holds the fields of a meter form: the household, device, parent and meter it concerns, meter
 * type, category, code and name, a reading value and cycle month, location, loss and charge
 * settings, and binding data. fastjson annotations give two fields different JSON keys, and the
 * fn_ constants give some field names as strings. It has no logic beyond accessors and toString,
 * and every field except one primitive boolean is a nullable wrapper, String or Date.
 */
package com.cyrevik.tapwater.manager.service.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.Date;

public class MeterFormVo {

    private Long deviceId;
    private Long householdId;
    /**
     * The JSON key for this property is reservedFieldInt1, not ocrDecimalPlaces; the getter and
     * setter keep the Java name.
     */
    @JSONField(name = "reservedFieldInt1")
    private Integer ocrDecimalPlaces;
    private Long initMeterCycleRecordId;
    /**
     * Primitive, so it is false until set and never null; its accessors are
     * isInitMeterCycleRecordConfim and setInitMeterCycleRecordConfim.
     */
    private boolean initMeterCycleRecordConfim;
    private Long meterId;
    private Long parentId;
    private Integer meterType;
    private Integer meterCategory;
    private String meterCode;
    private String meterName;
    /**
     * The reading is held as given; this class applies no rounding or scale, including from
     * ocrDecimalPlaces.
     */
    private BigDecimal meterValue;
    /**
     * A Date and a separate display string describe the cycle month; they are set independently
     * and nothing here keeps them in step.
     */
    private Date cycleMonth;
    private String cycleDisplayMonth;
    private String location;
    /**
     * Held as text rather than a number; nothing here parses or checks it.
     */
    private String readIndex;
    /**
     * 损耗信息
     */
    private String lossRatio;

    /**
     * Charge type and two prepared values; the prepared amount and money are strings and are not
     * parsed or checked here.
     */
    private Integer chargeType;
    private String meterPrepareAmount;
    private String meterPrepareMoney;

    private String bindQrcode;
    /**
     * The JSON key is reservedFieldStr1, while fn_bindSpaceId below still holds the Java name
     * bindSpaceId, not this key.
     */
    @JSONField(name = "reservedFieldStr1")
    private String bindSpaceId;

    /**
     * Constants equal to the Java property names, usable where a field is named by a string; only
     * five exist, for meterName, cycleMonth, meterValue, meterCode and bindSpaceId.
     */
    public static final String fn_meterName = "meterName";
    public static final String fn_cycleMonth = "cycleMonth";
    public static final String fn_meterValue = "meterValue";

    public static final String fn_meterCode = "meterCode";
    public static final String fn_bindSpaceId = "bindSpaceId";

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getMeterCategory() {
        return meterCategory;
    }

    public void setMeterCategory(Integer meterCategory) {
        this.meterCategory = meterCategory;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public BigDecimal getMeterValue() {
        return meterValue;
    }

    public void setMeterValue(BigDecimal meterValue) {
        this.meterValue = meterValue;
    }

    public Date getCycleMonth() {
        return cycleMonth;
    }

    public void setCycleMonth(Date cycleMonth) {
        this.cycleMonth = cycleMonth;
    }

    public String getCycleDisplayMonth() {
        return cycleDisplayMonth;
    }

    public void setCycleDisplayMonth(String cycleDisplayMonth) {
        this.cycleDisplayMonth = cycleDisplayMonth;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Integer getMeterType() {
        return meterType;
    }

    public void setMeterType(Integer meterType) {
        this.meterType = meterType;
    }

    public String getMeterName() {
        return meterName;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public String getMeterCode() {
        return meterCode;
    }

    /**
     * Lists every instance field except ocrDecimalPlaces; string fields are wrapped in quotes, so
     * a null one prints as 'null', and cycleMonth uses Date's own toString.
     */
    @Override
    public String toString() {
        return "MeterFormVo{" +
                "householdId=" + householdId +
                ", initMeterCycleRecordId=" + initMeterCycleRecordId +
                ", initMeterCycleRecordConfim=" + initMeterCycleRecordConfim +
                ", meterId=" + meterId +
                ", parentId=" + parentId +
                ", meterType=" + meterType +
                ", meterCategory=" + meterCategory +
                ", meterCode='" + meterCode + '\'' +
                ", meterName='" + meterName + '\'' +
                ", meterValue=" + meterValue +
                ", cycleMonth=" + cycleMonth +
                ", cycleDisplayMonth='" + cycleDisplayMonth + '\'' +
                ", location='" + location + '\'' +
                ", readIndex='" + readIndex + '\'' +
                ", lossRatio='" + lossRatio + '\'' +
                ", deviceId=" + deviceId +
                ", chargeType=" + chargeType +
                ", meterPrepareAmount='" + meterPrepareAmount + '\'' +
                ", meterPrepareMoney='" + meterPrepareMoney + '\'' +
                ", bindQrcode='" + bindQrcode + '\'' +
                ", bindSpaceId='" + bindSpaceId + '\'' +
                '}';
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public Long getInitMeterCycleRecordId() {
        return initMeterCycleRecordId;
    }

    public void setInitMeterCycleRecordId(Long initMeterCycleRecordId) {
        this.initMeterCycleRecordId = initMeterCycleRecordId;
    }

    public boolean isInitMeterCycleRecordConfim() {
        return initMeterCycleRecordConfim;
    }

    public void setInitMeterCycleRecordConfim(boolean initMeterCycleRecordConfim) {
        this.initMeterCycleRecordConfim = initMeterCycleRecordConfim;
    }

    public String getLossRatio() {
        return lossRatio;
    }

    public void setLossRatio(String lossRatio) {
        this.lossRatio = lossRatio;
    }

    public Integer getChargeType() {
        return chargeType;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    public String getMeterPrepareAmount() {
        return meterPrepareAmount;
    }

    public void setMeterPrepareAmount(String meterPrepareAmount) {
        this.meterPrepareAmount = meterPrepareAmount;
    }

    public String getMeterPrepareMoney() {
        return meterPrepareMoney;
    }

    public void setMeterPrepareMoney(String meterPrepareMoney) {
        this.meterPrepareMoney = meterPrepareMoney;
    }

    public String getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(String readIndex) {
        this.readIndex = readIndex;
    }

    public String getBindQrcode() {
        return bindQrcode;
    }

    public void setBindQrcode(String bindQrcode) {
        this.bindQrcode = bindQrcode;
    }

    public String getBindSpaceId() {
        return bindSpaceId;
    }

    public void setBindSpaceId(String bindSpaceId) {
        this.bindSpaceId = bindSpaceId;
    }

    /**
     * Accessors use the Java name; only the JSON key differs, through the annotation on the field.
     */
    public Integer getOcrDecimalPlaces() {
        return ocrDecimalPlaces;
    }

    public void setOcrDecimalPlaces(Integer ocrDecimalPlaces) {
        this.ocrDecimalPlaces = ocrDecimalPlaces;
    }
}
