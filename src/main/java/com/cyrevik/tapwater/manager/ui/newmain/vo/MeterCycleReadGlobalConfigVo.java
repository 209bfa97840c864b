/*
 * Bundles the settings for a meter reading view of one cycle: the enterprise, the cycle date text
 * and name, a single meter type and a list of types, the search text, the show model, the sort
 * type, and a minimum monthly amount with a flag for using it. Values come in either through init
 * or through the individual setters.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import java.util.List;

public class MeterCycleReadGlobalConfigVo {

    private Long enterpriseId;

    private String cycleReadDate;

    private String cycleDisplayName;

    private Integer meterType;

    private List<Integer> meterTypeList;

    private String searchText;

    private Integer showModel;

    private Integer sortType;

    /**
     * Defaults to false and is not touched by init.
     */
    private boolean useMinAmount;
    //月最小消费金额设置
    private Double monthMinAmount = 0D;


    /**
     * Overwrites nine of the ten fields in one call; useMinAmount keeps its earlier value, so set
     * it separately. Passing null for monthMinAmount replaces the default 0 with null.
     */
    public void init(Long enterpriseId, String cycleReadDate, String cycleDisplayName, Integer meterType,
                     List<Integer> meterTypeList, String searchText, Integer showModel, Integer sortType, Double monthMinAmount) {
        this.enterpriseId = enterpriseId;
        this.cycleReadDate = cycleReadDate;
        this.cycleDisplayName = cycleDisplayName;
        this.meterType = meterType;
        this.meterTypeList = meterTypeList;
        this.searchText = searchText;

        this.showModel = showModel;
        this.sortType = sortType;
        this.monthMinAmount = monthMinAmount;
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

    public Integer getMeterType() {
        return meterType;
    }

    public void setMeterType(Integer meterType) {
        this.meterType = meterType;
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

    public boolean isUseMinAmount() {
        return useMinAmount;
    }

    public void setUseMinAmount(boolean useMinAmount) {
        this.useMinAmount = useMinAmount;
    }

    public Double getMonthMinAmount() {
        return monthMinAmount;
    }

    public void setMonthMinAmount(Double monthMinAmount) {
        this.monthMinAmount = monthMinAmount;
    }

    @Override
    public String toString() {
        return "MeterCycleReadConfigVo{" +
                "enterpriseId=" + enterpriseId +
                ", cycleReadDate='" + cycleReadDate + '\'' +
                ", cycleDisplayName='" + cycleDisplayName + '\'' +
                ", meterType=" + meterType +
                ", meterTypeList=" + meterTypeList +
                ", searchText='" + searchText + '\'' +
                ", showModel=" + showModel +
                ", sortType=" + sortType +
                ", useMinAmount=" + useMinAmount +
                ", monthMinAmount=" + monthMinAmount +
                '}';
    }
}
