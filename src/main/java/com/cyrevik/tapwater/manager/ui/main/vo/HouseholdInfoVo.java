package com.cyrevik.tapwater.manager.ui.main.vo;

/**
 * The household count shown on the old home screen.
 */
public class HouseholdInfoVo {

    private long total;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
