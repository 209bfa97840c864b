/*
 * Mutable holder for the home screen's meter-reading card. It carries the cycle's read date, a
 * title, a date string for display and two counts, filled through setters and read by getters.
 */
package com.cyrevik.tapwater.manager.ui.main;

/**
 * 主页抄表卡片：本期抄表日期、标题、显示日期、总数与剩余数
 */
public class MeterCycleReadModel {

    private String cycleReadDate;

    private String cycleReadTitle;

    private String displayCycleReadDate;

    /**
     * total and remainder start at 0 until set, and nothing here keeps remainder at or below
     * total.
     */
    private int total;

    private int remainder;

    public void setCycleReadDate(String cycleReadDate) {
        this.cycleReadDate = cycleReadDate;
    }

    public String getCycleReadTitle() {
        return cycleReadTitle;
    }

    public void setCycleReadTitle(String cycleReadTitle) {
        this.cycleReadTitle = cycleReadTitle;
    }

    public String getDisplayCycleReadDate() {
        return displayCycleReadDate;
    }

    public void setDisplayCycleReadDate(String displayCycleReadDate) {
        this.displayCycleReadDate = displayCycleReadDate;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }
}
