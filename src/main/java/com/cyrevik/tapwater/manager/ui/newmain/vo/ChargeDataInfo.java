/*
 * Holds the data for one cycle on the charge screen: the cycle date with its full and short
 * display texts, the enterprise cycle bill, that cycle's household bills, a remainder count and
 * the cycle display name, together with the current search text and the only-uncharged filter
 * flag. It has only plain fields with getters and setters and no logic. Each object field starts
 * as null and the flag as false until it is set.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;

import java.util.Date;
import java.util.List;

public class ChargeDataInfo {
    private Date cycleDate;
    private String cycleDisplayDate;
    private String cycleShortDisplayDate;
    private EnterpriseCycleBill enterpriseCycleBill;
    private List<HouseholdCycleBill> householdCycleBills;
    /**
     * A boxed Long, so it is null until set, and unboxing it unchecked would throw.
     */
    private Long remainderNum;

    private String cycleDisplayName;

    /**
     * Search text and the flag below are stored beside the bills, but nothing here applies them to
     * householdCycleBills; any filtering is left to whoever reads this object.
     */
    private String search;
    private boolean onlyShowNoCharge;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public boolean isOnlyShowNoCharge() {
        return onlyShowNoCharge;
    }

    public void setOnlyShowNoCharge(boolean onlyShowNoCharge) {
        this.onlyShowNoCharge = onlyShowNoCharge;
    }

    /**
     * Returns the stored reference, so changes a caller makes to the list also change what this
     * object holds.
     */
    public List<HouseholdCycleBill> getHouseholdCycleBills() {
        return householdCycleBills;
    }

    public void setHouseholdCycleBills(List<HouseholdCycleBill> householdCycleBills) {
        this.householdCycleBills = householdCycleBills;
    }

    public Date getCycleDate() {
        return cycleDate;
    }

    public void setCycleDate(Date cycleDate) {
        this.cycleDate = cycleDate;
    }

    public String getCycleDisplayDate() {
        return cycleDisplayDate;
    }

    public void setCycleDisplayDate(String cycleDisplayDate) {
        this.cycleDisplayDate = cycleDisplayDate;
    }

    public String getCycleShortDisplayDate() {
        return cycleShortDisplayDate;
    }

    public void setCycleShortDisplayDate(String cycleShortDisplayDate) {
        this.cycleShortDisplayDate = cycleShortDisplayDate;
    }

    public EnterpriseCycleBill getEnterpriseCycleBill() {
        return enterpriseCycleBill;
    }

    public void setEnterpriseCycleBill(EnterpriseCycleBill enterpriseCycleBill) {
        this.enterpriseCycleBill = enterpriseCycleBill;
    }

    public Long getRemainderNum() {
        return remainderNum;
    }

    public void setRemainderNum(Long remainderNum) {
        this.remainderNum = remainderNum;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }
}
