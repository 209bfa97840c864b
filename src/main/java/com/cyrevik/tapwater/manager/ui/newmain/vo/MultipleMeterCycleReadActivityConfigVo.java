/*
 * Mutable settings bundle for a multi-meter reading list page: the enterprise, the reading cycle
 * date and display name, a meter-type filter, search text, a display mode and a sort order.
 * Callers either fill every field at once with init or change single fields through the setters.
 * Nothing is validated, and every field starts as null.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import java.util.List;

// 多表位抄表列表页面配置。
public class MultipleMeterCycleReadActivityConfigVo {
    private Long enterpriseId;
    private String cycleReadDate;
    private String cycleDisplayName;
    /**
     * Holds the list reference it was given, not a copy, so later changes the caller makes to that
     * list show up here.
     */
    private List<Integer> meterTypeList;
    private String searchText;
    /**
     * showModel and sortType are boxed, so they can be null when not set, and unboxing them into
     * an int would then throw.
     */
    private Integer showModel;
    private Integer sortType;

    /**
     * Overwrites all seven fields, nulls included, so any value not passed in again is lost.
     */
    public void init(Long enterpriseId, String cycleReadDate, String cycleDisplayName, List<Integer> meterTypeList,
                     String searchText, Integer showModel, Integer sortType){
        this.enterpriseId = enterpriseId;
        this.cycleReadDate = cycleReadDate;
        this.cycleDisplayName = cycleDisplayName;
        this.meterTypeList = meterTypeList;
        this.searchText = searchText;
        this.showModel = showModel;
        this.sortType = sortType;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getCycleReadDate() {
        return cycleReadDate;
    }

    public void setCycleReadDate(String cycleReadDate) {
        this.cycleReadDate = cycleReadDate;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }

    public List<Integer> getMeterTypeList() {
        return meterTypeList;
    }

    public void setMeterTypeList(List<Integer> meterTypeList) {
        this.meterTypeList = meterTypeList;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public Integer getShowModel() {
        return showModel;
    }

    public void setShowModel(Integer showModel) {
        this.showModel = showModel;
    }

    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    @Override
    public String toString() {
        return "MeterCycleReadConfigVo{" +
                "enterpriseId=" + enterpriseId +
                ", cycleReadDate='" + cycleReadDate + '\'' +
                ", cycleDisplayName='" + cycleDisplayName + '\'' +
                ", meterTypeList=" + meterTypeList +
                ", searchText='" + searchText + '\'' +
                ", showModel=" + showModel +
                ", sortType=" + sortType +
                '}';
    }
}
