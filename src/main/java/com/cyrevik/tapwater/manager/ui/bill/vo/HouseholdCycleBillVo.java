/*
 * Gathers what is shown for one household's bill in one cycle: the household, the bill header, its
 * payment order, the balance records for the deduction and the top-up, and the per-meter bill
 * lines. It is a plain mutable bean with no logic of its own, so callers fill it through the
 * setters in any order. Any field stays null until it is set, and each getter returns exactly what
 * was last stored.
 */
package com.cyrevik.tapwater.manager.ui.bill.vo;

import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.PayOrder;

import java.util.List;

/**
 * 家庭账单
 */
public class HouseholdCycleBillVo {

    /**
     * 家户
     */
    private Household household;

    /**
     * 账单信息
     */
    private HouseholdCycleBill cycleBill;
    /**
     * 账单支付信息
     */
    private PayOrder payOrder;

    /**
     * 余额扣费流水实体
     */
    private HouseholdBalancesRecord useBalancesRecord;

    /**
     * 余额充值流水实体
     */
    private HouseholdBalancesRecord addBalancesRecord;

    /**
     * 账单明细表
     */
    private List<MeterCycleBill> meterCycleBills;

    public Household getHousehold() {
        return household;
    }

    public void setHousehold(Household household) {
        this.household = household;
    }

    public HouseholdCycleBill getCycleBill() {
        return cycleBill;
    }

    public void setCycleBill(HouseholdCycleBill cycleBill) {
        this.cycleBill = cycleBill;
    }

    public List<MeterCycleBill> getMeterCycleBills() {
        return meterCycleBills;
    }

    /**
     * The list reference is stored as passed, so any later change to that list by the caller shows
     * through this object.
     */
    public void setMeterCycleBills(List<MeterCycleBill> meterCycleBills) {
        this.meterCycleBills = meterCycleBills;
    }

    public PayOrder getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(PayOrder payOrder) {
        this.payOrder = payOrder;
    }

    /**
     * Null until set, since nothing here derives it from the bill or the payment order.
     */
    public HouseholdBalancesRecord getUseBalancesRecord() {
        return useBalancesRecord;
    }

    public void setUseBalancesRecord(HouseholdBalancesRecord useBalancesRecord) {
        this.useBalancesRecord = useBalancesRecord;
    }

    public HouseholdBalancesRecord getAddBalancesRecord() {
        return addBalancesRecord;
    }

    /**
     * This is kept apart from useBalancesRecord, so one bill can carry both a deduction record and
     * a top-up record.
     */
    public void setAddBalancesRecord(HouseholdBalancesRecord addBalancesRecord) {
        this.addBalancesRecord = addBalancesRecord;
    }

    @Override
    public String toString() {
        // Each nested object's own toString is joined in, including every entry of the meter bill
        // list, so the text grows with the number of meter bills.
        return "HouseholdCycleBillVo{" +
                "household=" + household +
                ", cycleBill=" + cycleBill +
                ", payOrder=" + payOrder +
                ", useBalancesRecord=" + useBalancesRecord +
                ", addBalancesRecord=" + addBalancesRecord +
                ", meterCycleBills=" + meterCycleBills +
                '}';
    }
}
