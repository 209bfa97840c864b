/*
 * Reports a change to one cycle read record, naming the operation and the record id. The success
 * flag is fixed to true at construction, so the inherited error fields are only filled if a caller
 * sets them afterwards.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 抄表表更新事件
 */
public class MeterCycleReadRecordUpdateEvent extends BaseBusinessEvent {
    /**
     * These are operation codes, but neither the constructor nor setOperate checks operate against
     * them, so any string is stored.
     */
    public static final String update_operate_del="del";
    public static final String update_operate_reset="rest";
    public static final String update_operate_canceldel="canceldel";


    private String operate;
    private Long cycleReadRecordId;

    public MeterCycleReadRecordUpdateEvent(String operate, Long cycleReadRecordId) {
        super(true);

        this.operate=operate;
        this.cycleReadRecordId=cycleReadRecordId;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Long getCycleReadRecordId() {
        return cycleReadRecordId;
    }

    public void setCycleReadRecordId(Long cycleReadRecordId) {
        this.cycleReadRecordId = cycleReadRecordId;
    }
}
