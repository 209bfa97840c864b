/*
 * Mutable holder for one page of list results, filled through setters with no validation. The int
 * fields start at 0 and the list and meter map stay null until a setter fills them.
 */
package com.cyrevik.tapwater.manager.ui;

import com.cyrevik.tapwater.manager.db.model.Meter;

import java.util.List;
import java.util.Map;

/**
 * One page of a list: the rows, the page position and the total row count. The household list
 * also carries each household's meters.
 */
public class PageListVo<T> {

    private int pageNum;

    private int pageSize;

    /**
     * The overall row count across every page, so it can be larger than the size of the current
     * list.
     */
    private int total;

    private List<T> list;

    /**
     * Maps Long keys to lists of Meter rows, is used only by the household list, and stays null on
     * every other page.
     */
    private Map<Long, List<Meter>> householdMeterListMap;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Map<Long, List<Meter>> getHouseholdMeterListMap() {
        return householdMeterListMap;
    }

    public void setHouseholdMeterListMap(Map<Long, List<Meter>> householdMeterListMap) {
        this.householdMeterListMap = householdMeterListMap;
    }

    @Override
    public String toString() {
        // Only the list size is printed, with a null list shown as 0; the rows and the meter map
        // are left out.
        return "PageListVo{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", size=" + (list == null ? 0 : list.size()) +
                '}';
    }
}
