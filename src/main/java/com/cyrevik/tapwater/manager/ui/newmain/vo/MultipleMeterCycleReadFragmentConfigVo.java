/*
 * Small value object for one reading fragment, holding a meter type code and a monthly minimum
 * amount that can be set through either constructor or the setters.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

// 多表位抄表 抄表 Fragment 配置信息。
public class MultipleMeterCycleReadFragmentConfigVo {
    private int meterType; // 表类型
    private double monthMinAmount;

    /**
     * The no-argument form leaves meterType at 0 and monthMinAmount at 0.0 until the setters are
     * called.
     */
    public MultipleMeterCycleReadFragmentConfigVo(){}

    public MultipleMeterCycleReadFragmentConfigVo(int meterType, double monthMinAmount){
        this.meterType = meterType;
        this.monthMinAmount = monthMinAmount;
    }

    public int getMeterType() {
        return meterType;
    }

    public void setMeterType(int meterType) {
        this.meterType = meterType;
    }

    public double getMonthMinAmount() {
        return monthMinAmount;
    }

    public void setMonthMinAmount(double monthMinAmount) {
        this.monthMinAmount = monthMinAmount;
    }

    @Override
    public String toString() {
        return "MeterCycleReadFragmentConfigVo{" +
                "meterType=" + meterType +
                ", monthMinAmount=" + monthMinAmount +
                '}';
    }
}
