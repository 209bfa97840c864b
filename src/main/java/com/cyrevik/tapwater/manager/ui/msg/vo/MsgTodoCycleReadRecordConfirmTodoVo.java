/*
 * Carries what a read-record confirmation to-do shows: the MsgTodo, its Household and two
 * MeterCycleReadRecord values, one for the current cycle and one for the cycle before it. It is a
 * plain holder with no logic, filled through its setters and read back through its getters.
 */
package com.cyrevik.tapwater.manager.ui.msg.vo;

import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;

public class MsgTodoCycleReadRecordConfirmTodoVo {
    private MsgTodo msgTodo;
    private Household household;
    private MeterCycleReadRecord cycleReadRecord;
    /**
     * Stays null unless a caller sets it, for example when there is no earlier record; toString
     * then prints null for it.
     */
    private MeterCycleReadRecord lastCycleReadRecord;

    public MsgTodo getMsgTodo() {
        return msgTodo;
    }

    public void setMsgTodo(MsgTodo msgTodo) {
        this.msgTodo = msgTodo;
    }

    public Household getHousehold() {
        return household;
    }

    public void setHousehold(Household household) {
        this.household = household;
    }

    public MeterCycleReadRecord getCycleReadRecord() {
        return cycleReadRecord;
    }

    public void setCycleReadRecord(MeterCycleReadRecord cycleReadRecord) {
        this.cycleReadRecord = cycleReadRecord;
    }

    public MeterCycleReadRecord getLastCycleReadRecord() {
        return lastCycleReadRecord;
    }

    public void setLastCycleReadRecord(MeterCycleReadRecord lastCycleReadRecord) {
        this.lastCycleReadRecord = lastCycleReadRecord;
    }

    @Override
    public String toString() {
        return "HouseholdCycleRecordConfirmTodoVo{" +
                "msgTodo=" + msgTodo +
                ", household=" + household +
                ", cycleReadRecord=" + cycleReadRecord +
                ", lastCycleReadRecord=" + lastCycleReadRecord +
                '}';
    }
}
