/*
 * Carries one meter together with its device and its first cycle read record, plus a code that
 * says whether that first record came from initialization or from a meter change.
 */
package com.cyrevik.tapwater.manager.ui.meter.vo;

import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;

public class MeterDetailsVo {

    /**
     * These are the allowed values of initCycleRecordType.
     */
    public static final int INITCYCLERECORDTYPE_INIT = 1;//初始化

    public static final int INITCYCLERECORDTYPE_CHANGE = 2;//表具更换

    private Meter meter;

    private Device device;

    private MeterCycleReadRecord initCycleReadRecord; //首次周期读表记录

    private Integer initCycleRecordType;//首次录入类型：1 初始化，2 表具更换

    /**
     * The record type comes before the record here, although the fields are declared in the other
     * order.
     */
    public MeterDetailsVo(Meter meter, Device device, Integer initCycleRecordType, MeterCycleReadRecord initCycleReadRecord) {
        this.meter = meter;
        this.device = device;
        this.initCycleReadRecord = initCycleReadRecord;
        this.initCycleRecordType = initCycleRecordType;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Meter getMeter() {
        return meter;
    }

    public void setMeter(Meter meter) {
        this.meter = meter;
    }

    public MeterCycleReadRecord getInitCycleReadRecord() {
        return initCycleReadRecord;
    }

    public void setInitCycleReadRecord(MeterCycleReadRecord initCycleReadRecord) {
        this.initCycleReadRecord = initCycleReadRecord;
    }

    public Integer getInitCycleRecordType() {
        return initCycleRecordType;
    }

    public void setInitCycleRecordType(Integer initCycleRecordType) {
        this.initCycleRecordType = initCycleRecordType;
    }

    /**
     * The device is left out of this text.
     */
    @Override
    public String toString() {
        return "MeterDetailsVo{" +
                "meter=" + meter +
                ", initCycleRecordType=" + initCycleRecordType +
                ", initCycleReadRecord=" + initCycleReadRecord +
                '}';
    }
}
