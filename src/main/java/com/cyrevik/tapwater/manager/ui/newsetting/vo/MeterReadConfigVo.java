/*
 * Value object for a meter type's minimum-reading rules: the mode, minimum amount, minimum cost
 * and average price, along with the mode codes and JSON key names. getMeterReadConfigVo builds it
 * from an EnterpriseMeterType. A readConfig object inside the type's extraConfig JSON takes
 * priority and is mapped by fastjson onto this class. Without one, the mode and amount come from
 * the sign of monthMinAmount. getDefaultMeterReadConfigVo returns the disabled mode with zero
 * amount and cost, the same values the null-type case returns.
 */
package com.cyrevik.tapwater.manager.ui.newsetting.vo;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;

import org.apache.commons.lang3.StringUtils;

public class MeterReadConfigVo {

    //最低抄表数据模式，1:禁用最低，2:基于最低用水量, 3:基于最低金额赠送用水量,4基于最低用水量和最低收费, 5:基于固定的管理费抄表。6按比例分摊3种模式, 7两部制付费模式
    private Integer initAmountModel; //最低抄表模式
    /**
     * Holds one of the minamount_model_* codes 1 to 7.
     */
    private Integer minAmountModel; //最低用水量模式
    private Double minAmount; //最低用水量
    private Double minCost; //最低收费
    private Double averagePrice; //平均价

    //1:禁用，无最低规则, 2:最低用水量, 3:最低金额赠送用水量, 4:最低用水量和最低收费, 5:最低固定费, 6:按比例分摊, 7:两部制付费模式
    public static final String field_minAmountModel = "minAmountModel";
    /**
     * These codes are the values stored in minAmountModel; field_minAmountModel, field_minAmount
     * and field_minCost name the matching JSON properties.
     */
    public static final int minamount_model_disable = 1;
    public static final int minamount_model_lowAmount = 2;
    public static final int minamount_model_giveAmount = 3;
    public static final int minamount_model_lowAmountWithMinCost = 4;
    public static final int minamount_model_fixedManagementFee = 5;
    public static final int minamount_model_apportionUsage = 6;
    public static final int minamount_model_twoPartTariff = 7;

    public static final String field_minAmount = "minAmount";
    public static final String field_minCost = "minCost";


    /**
     * Key inside the meter type's extraConfig JSON whose object holds this configuration.
     */
    public static final String extraConfig_key_readConfig = "readConfig";

    public Integer getMinAmountModel() {
        return minAmountModel;
    }

    public void setMinAmountModel(Integer minAmountModel) {
        this.minAmountModel = minAmountModel;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public Double getMinCost() {
        return minCost;
    }

    public void setMinCost(Double minCost) {
        this.minCost = minCost;
    }

    public Double getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(Double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public Integer getInitAmountModel() {
        return initAmountModel;
    }

    public void setInitAmountModel(Integer initAmountModel) {
        this.initAmountModel = initAmountModel;
    }

    @Override
    public String toString() {
        return "MeterReadConfigVo{" +
                "initAmountModel=" + initAmountModel +
                ", minAmountModel=" + minAmountModel +
                ", minAmount=" + minAmount +
                ", minCost=" + minCost +
                ", averagePrice=" + averagePrice +
                '}';
    }

    public static MeterReadConfigVo getMeterReadConfigVo(EnterpriseMeterType meterType) {

        MeterReadConfigVo meterReadConfigVo = new MeterReadConfigVo();

        // These defaults are returned as they stand for a null meter type and are kept by the
        // monthMinAmount path for minCost.
        meterReadConfigVo.setMinAmountModel(minamount_model_disable);
        meterReadConfigVo.setMinAmount(0D);
        meterReadConfigVo.setMinCost(0D);

        if (meterType == null) {
            return meterReadConfigVo;
        }

        // An empty or null extraConfig skips parsing; malformed JSON text makes parseObject throw,
        // and the exception leaves this method.
        JSONObject extraConfigObject = StringUtils.isEmpty(meterType.getExtraConfig()) ? null : JSONObject.parseObject(meterType.getExtraConfig());

        JSONObject readConfigObject = null;
        if (extraConfigObject != null && extraConfigObject.containsKey(MeterReadConfigVo.extraConfig_key_readConfig)) {
            readConfigObject = extraConfigObject.getJSONObject(MeterReadConfigVo.extraConfig_key_readConfig);
        }
        if (readConfigObject != null) {
            // The JSON result replaces the defaults entirely: toJavaObject builds a new instance,
            // so a property missing from the JSON is null here, not 0 and not mode 1.
            meterReadConfigVo = readConfigObject.toJavaObject(MeterReadConfigVo.class);
        } else {

            // This path maps the sign of monthMinAmount to a mode. Examples: 30 gives mode 2 with
            // amount 30; -20 gives mode 3 with amount 20; null or 0 keeps mode 1 with amount 0.
            // minCost stays 0 from the defaults.
            double currentMinAmount = 0D;
            int currentMinAmountModel = minamount_model_disable;

            if (meterType.getMonthMinAmount() != null && meterType.getMonthMinAmount() > 0D) {
                currentMinAmountModel = minamount_model_lowAmount;
                currentMinAmount = meterType.getMonthMinAmount();
            } else if (meterType.getMonthMinAmount() != null && meterType.getMonthMinAmount() < 0D) {
                currentMinAmountModel = minamount_model_giveAmount;
                currentMinAmount = 0D - meterType.getMonthMinAmount();
            }

            meterReadConfigVo.setMinAmountModel(currentMinAmountModel);
            meterReadConfigVo.setMinAmount(currentMinAmount);
        }

        return meterReadConfigVo;
    }

    public static MeterReadConfigVo getDefaultMeterReadConfigVo() {

        MeterReadConfigVo meterReadConfigVo = new MeterReadConfigVo();
        meterReadConfigVo.setMinAmountModel(minamount_model_disable);
        meterReadConfigVo.setMinAmount(0D);
        meterReadConfigVo.setMinCost(0D);

        return meterReadConfigVo;
    }
}
