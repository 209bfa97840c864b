/*
 * Mutable pair of a Household and one HouseholdHistoryBill, each with a plain getter and setter.
 * Both start null, and nothing here checks that the bill belongs to the household.
 */
package com.cyrevik.tapwater.manager.ui.household.vo;

import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;

/**
 * A household together with its history bill, as shown by HouseholdHistoryBillActivity.
 */
public class HouseholdHistoryBillModelVo {

    private Household household;

    private HouseholdHistoryBill historyBill;

    public Household getHousehold() {
        return household;
    }

    public void setHousehold(Household household) {
        this.household = household;
    }

    public HouseholdHistoryBill getHistoryBill() {
        return historyBill;
    }

    public void setHistoryBill(HouseholdHistoryBill historyBill) {
        this.historyBill = historyBill;
    }
}
