/*
 * Carries charge totals for display, with money and household counts for all households, for paid
 * ones and for unpaid ones. Each value is set on its own, and nothing here checks that the paid
 * and unpaid parts add up to the totals. Money is held as double, so sums of amounts can carry
 * binary rounding.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

public class ChargeStatVo {
    private double totalMoney;
    private int totalHousehold;
    private double payMoney;
    private int payHousehold;
    private double noPayMoney;
    private int noPayHousehold;

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalHousehold() {
        return totalHousehold;
    }

    public void setTotalHousehold(int totalHousehold) {
        this.totalHousehold = totalHousehold;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayHousehold() {
        return payHousehold;
    }

    public void setPayHousehold(int payHousehold) {
        this.payHousehold = payHousehold;
    }

    public double getNoPayMoney() {
        return noPayMoney;
    }

    public void setNoPayMoney(double noPayMoney) {
        this.noPayMoney = noPayMoney;
    }

    public int getNoPayHousehold() {
        return noPayHousehold;
    }

    public void setNoPayHousehold(int noPayHousehold) {
        this.noPayHousehold = noPayHousehold;
    }

    @Override
    public String toString() {
        return "ChargeStatVo{" +
                "totalMoney=" + totalMoney +
                ", totalHousehold=" + totalHousehold +
                ", payMoney=" + payMoney +
                ", payHousehold=" + payHousehold +
                ", noPayMoney=" + noPayMoney +
                ", noPayHousehold=" + noPayHousehold +
                '}';
    }
}
