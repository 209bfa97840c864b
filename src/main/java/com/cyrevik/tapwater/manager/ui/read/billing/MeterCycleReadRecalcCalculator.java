/*
 * Recomputes a reading record's billed usage and charge from raw meter values. prepare is called
 * once per meter and turns the record's minimum-charge fields and its extra-config reading
 * settings into a Params. compute then takes the current and previous records plus a price. It
 * derives raw usage, including a meter swap recorded on the previous reading, applies the loss
 * factor, prices the result, and lets the minimum-charge mode adjust usage and cost. Everything is
 * static with no shared state: compute only reads Params, and it fills each Result within one
 * call.
 */
package com.cyrevik.tapwater.manager.ui.read.billing;

import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;

/**
 * 实时流水重算的纯账单计算器。
 * <p>
 * 根据读数、流损、价格与最低消费配置计算用量与金额。
 */
public final class MeterCycleReadRecalcCalculator {

    private MeterCycleReadRecalcCalculator() {
    }

    /**
     * Minimum-charge inputs resolved by prepare. minAmountModel defaults to 1 and the money fields
     * to 0 when the config gives nothing, while the boxed fields stay null when the record lacks
     * them.
     */
    public static final class Params {
        Double monthMinAmount;
        Double minAmount;
        Integer durationMonths;
        int minAmountModel = 1;
        double minCost = 0D;
        double averagePrice = 0D;
    }

    /**
     * Output of compute: realAmount is the rounded usage before loss, amount is the billed usage
     * after the mode rules, amountType marks whether a minimum rule set it, and costTotal is the
     * final charge.
     */
    public static final class Result {
        public double realAmount;
        public double amount;
        public int amountType;
        public double costTotal;
    }

    /**
     * 计算重算所需的基础参数（最低消费相关），供调用方在循环前准备一次。
     */
    public static Params prepare(MeterCycleReadRecord meter) {
        // A null record yields the defaults, so compute still runs with model 1 and a zero minimum
        // cost.
        Params p = new Params();
        if (meter == null) {
            return p;
        }
        p.monthMinAmount = meter.getMonthMinAmount();
        p.durationMonths = meter.getDurationMonths();
        p.minAmount = meter.getMinAmount();
        // The config is resolved from the record's extra config, with a missing monthly minimum
        // passed as 0.
        MeterReadConfigVo cfg = MeterCycleReadUtil.getMeterReadConfigVo(
                p.monthMinAmount != null ? p.monthMinAmount : 0D, meter.getExtraConfig());
        if (cfg != null) {
            p.minAmountModel = cfg.getMinAmountModel() != null ? cfg.getMinAmountModel() : 1;
            p.minCost = cfg.getMinCost() != null ? cfg.getMinCost() : 0D;
            p.averagePrice = cfg.getAveragePrice() != null ? cfg.getAveragePrice() : 0D;
        }
        // In this mode the config's minimum replaces the record's, and the total minimum is the
        // monthly one times the months: 5 per month over 2 months gives 10, and a null month count
        // gives 0.
        if (p.minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost && cfg != null && cfg.getMinAmount() != null) {
            p.monthMinAmount = cfg.getMinAmount();
            p.minAmount = p.monthMinAmount * monthCount(p);
        }
        // The two-part tariff takes the config minimum as it is, without scaling by months.
        if (p.minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff && cfg != null && cfg.getMinAmount() != null) {
            p.minAmount = cfg.getMinAmount();
        }
        // Rounded last, so both override paths and the record's own value are normalized the same
        // way.
        if (p.minAmount != null) {
            p.minAmount = NumberUtils.roundDouble(p.minAmount);
        }
        return p;
    }

    /**
     * 在已知本期读数、上次读数、价格、计数与最低消费基础的前提下，纯函数式计算用量/金额。
     */
    public static Result compute(MeterCycleReadRecord meter, MeterCycleReadRecord lastMeter,
                                 EnterpriseMeterPrice price, Params params) {
        // A null meter or null params returns null rather than an empty Result, so callers must
        // check.
        if (meter == null || params == null) {
            return null;
        }
        // Usage is rounded before the loss is applied and again after it, so the loss works on the
        // rounded figure.
        double realAmount = NumberUtils.roundDouble(computeRealUseAmount(meter, lastMeter));
        Result res = new Result();
        res.realAmount = realAmount;

        // 流损（误差）
        double amount = NumberUtils.roundDouble(MeterLossUtil.afterLoss(realAmount, meter.getMeterLoss()));
        // The base charge is priced on the post-loss amount; applyBillingDecision may keep it, add
        // to it or replace it.
        double costTotal = computeCostTotal(price, amount, params.durationMonths);

        costTotal = applyBillingDecision(meter, price, params, costTotal, amount, res);
        res.costTotal = costTotal;
        return res;
    }

    /**
     * 计算水表用量时考虑表底（换表后的新表读数与旧表止数）。
     */
    public static double computeRealUseAmount(MeterCycleReadRecord meter, MeterCycleReadRecord lastMeter) {
        // Without a current value or a previous record there is no baseline, so usage is 0.
        if (meter == null || meter.getMeterValue() == null || lastMeter == null) {
            return 0D;
        }
        // 本期读数
        double useAmount = meter.getMeterValue();
        // When the previous reading recorded a new-meter value, that value is the baseline;
        // otherwise the previous meter value is.
        Double lastEndValue = lastMeter.getNewMeterValue();
        if (lastEndValue == null) {
            lastEndValue = value(lastMeter.getMeterValue());
        }
        useAmount = useAmount - lastEndValue;
        // After a swap, the old meter's last stretch (end value minus its last reading) is added.
        // With current 30, new start 5, old end 120 and old reading 100, usage is 30 − 5 + 20 =
        // 45.
        if (lastMeter.getNewMeterValue() != null) {
            useAmount += (value(lastMeter.getMeterEndValue()) - value(lastMeter.getMeterValue()));
        }
        // A negative difference, such as a reading below the baseline, clamps to 0.
        return useAmount < 0 ? 0D : useAmount;
    }

    /**
     * Monthly-pay prices bill count × unit price and ignore usage, so 2 months × 20 = 40. Other
     * price types bill amount × unit price, so 10 × 3.5 = 35. A missing price, unit price or
     * multiplier gives 0.
     */
    private static double computeCostTotal(EnterpriseMeterPrice price, Double amount, Integer count) {
        double costTotal;
        if (price != null && price.getUnitPrice() != null) {
            if (price.getPriceType() != null && price.getPriceType() == MeterConstant.meter_price_type_monthpay) {
                if (count == null) {
                    costTotal = 0D;
                } else {
                    costTotal = BigDecimal.valueOf(count).multiply(new BigDecimal(price.getUnitPrice())).doubleValue();
                }
            } else {
                if (amount == null) {
                    costTotal = 0D;
                } else {
                    costTotal = BigDecimal.valueOf(amount).multiply(new BigDecimal(price.getUnitPrice())).doubleValue();
                }
            }
        } else {
            costTotal = 0D;
        }
        return costTotal;
    }

    /**
     * 根据"最低消费模式"对计费金额和费用总额进行最终修正。
     */
    private static double applyBillingDecision(MeterCycleReadRecord meter, EnterpriseMeterPrice price,
                                               Params params, double costTotal, double amount, Result res) {
        // The type starts as real usage; only the branches that substitute a minimum change it.
        res.amountType = MeterCycleReadRecordConstant.amount_type_real;
        boolean priceTypeStable = price != null && price.getPriceType() != null && price.getPriceType() == MeterConstant.meter_price_type_monthpay;
        boolean chargeTypeStable = meter.getChargeType() != null && meter.getChargeType() == MeterConstant.chargeType_prepay;
        // The branches are checked in order and the first match wins. Prepay records therefore get
        // a zero charge even under a minimum mode, and monthly-pay prices keep the plain charge.
        if (chargeTypeStable) {
            res.amount = amount;
            costTotal = 0D;
        } else if (priceTypeStable) {
            res.amount = amount;
        } else if (params.minAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee) {
            res.amount = amount;
            costTotal = costTotal + params.minCost * monthCount(params);
        } else if (params.minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
            res.amount = amount;
            costTotal = costTotal + amount * params.averagePrice;
        } else if (params.minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
            double rUA = NumberUtils.roundDouble(amount - -value(params.minAmount) * monthCount(params));
            // Billed usage never goes below 0.
            rUA = rUA > 0D ? rUA : 0D;
            res.amount = rUA;
            // A negative configured minimum marks the amount as derived from the minimum.
            res.amountType = value(params.minAmount) < 0 ? MeterCycleReadRecordConstant.amount_type_min : MeterCycleReadRecordConstant.amount_type_real;
            // A zero remainder is not priced; minCost per month is then added in every case.
            costTotal = rUA > 0D ? computeCostTotal(price, rUA, params.durationMonths) : 0D;
            costTotal += params.minCost * monthCount(params);
        } else if (params.monthMinAmount != null && params.monthMinAmount != 0D) {
            switch (params.minAmountModel) {
                case MeterReadConfigVo.minamount_model_lowAmount:
                    // Low-amount mode lifts usage to the minimum and reprices it: with minimum 10
                    // and usage 6, it bills 10 × unit price.
                    if (amount < value(params.minAmount)) {
                        res.amount = value(params.minAmount);
                        res.amountType = MeterCycleReadRecordConstant.amount_type_min;
                        costTotal = computeCostTotal(price, res.amount, params.durationMonths);
                    } else {
                        res.amount = amount;
                    }
                    break;
                case MeterReadConfigVo.minamount_model_giveAmount:
                    // Give-amount mode adds the minimum to usage, clamps the sum at 0 and always
                    // marks the type as minimum.
                    double rUA = NumberUtils.roundDouble(amount + value(params.minAmount));
                    rUA = rUA > 0D ? rUA : 0D;
                    res.amount = rUA;
                    res.amountType = MeterCycleReadRecordConstant.amount_type_min;
                    if (rUA > 0D) {
                        costTotal = computeCostTotal(price, rUA, params.durationMonths);
                    } else {
                        costTotal = 0D;
                    }
                    break;
                case MeterReadConfigVo.minamount_model_lowAmountWithMinCost:
                    res.amount = amount;
                    // Below the minimum, the charge becomes minCost per month instead of the usage
                    // charge, while the billed usage is left unchanged.
                    if (amount < value(params.minAmount)) {
                        costTotal = params.minCost * monthCount(params);
                    }
                    break;
                default:
                    res.amount = amount;
                    break;
            }
        } else {
            res.amount = amount;
        }
        return costTotal;
    }

    /**
     * A missing duration counts as 0 months, which zeroes every per-month term.
     */
    private static int monthCount(Params p) {
        return p.durationMonths != null ? p.durationMonths : 0;
    }

    private static double value(Double d) {
        return d == null ? 0D : d.doubleValue();
    }
}
