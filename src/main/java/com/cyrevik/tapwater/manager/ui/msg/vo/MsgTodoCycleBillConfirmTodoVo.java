/*
 * Holds what one bill-confirmation to-do needs to show: the MsgTodo item, its Household, the
 * HouseholdCycleBill under review, a per-meter map of rows and two preformatted summary strings.
 * It has no logic of its own; a caller fills it through the setters and the view reads it back
 * through the getters. Every field stays null until its setter is called.
 */
package com.cyrevik.tapwater.manager.ui.msg.vo;

import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;

import java.util.List;
import java.util.Map;

public class MsgTodoCycleBillConfirmTodoVo {

    private MsgTodo msgTodo;

    private Household household;

    private HouseholdCycleBill cycleBill;

    /**
     * Keyed by Integer, each value is a list of Object[] rows whose element types the compiler
     * does not check, so the code that reads the rows must agree on column order and types with
     * the code that builds them.
     */
    private Map<Integer, List<Object[]>> meterCycleBillMap;

    /**
     * Kept as ready-made text rather than structured data, so the view shows it as given and does
     * no formatting of its own.
     */
    private String additionalFeesSummary;

    private String adjustmentSummary;

    public HouseholdCycleBill getCycleBill() {
        return cycleBill;
    }

    public void setCycleBill(HouseholdCycleBill cycleBill) {
        this.cycleBill = cycleBill;
    }

    public Map<Integer, List<Object[]>> getMeterCycleBillMap() {
        return meterCycleBillMap;
    }

    public void setMeterCycleBillMap(Map<Integer, List<Object[]>> meterCycleBillMap) {
        this.meterCycleBillMap = meterCycleBillMap;
    }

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

    public String getAdditionalFeesSummary() {
        return additionalFeesSummary;
    }

    public void setAdditionalFeesSummary(String additionalFeesSummary) {
        this.additionalFeesSummary = additionalFeesSummary;
    }

    public String getAdjustmentSummary() {
        return adjustmentSummary;
    }

    public void setAdjustmentSummary(String adjustmentSummary) {
        this.adjustmentSummary = adjustmentSummary;
    }

    @Override
    public String toString() {
        return "HouseholdCycleBillConfirmTodoVo{" +
                "msgTodo=" + msgTodo +
                ", household=" + household +
                ", cycleBill=" + cycleBill +
                ", meterCycleBillMap=" + meterCycleBillMap +
                '}';
    }
}
