/*
 * Applies an optional loss-rate multiplier to meter values, treating a null, NaN or infinite rate
 * as 1 so the value passes through unchanged.
 */
package com.cyrevik.tapwater.manager.util;

public final class MeterLossUtil {

    private MeterLossUtil() {
    }

    public static double loss(Double lossRate) {
        return lossRate == null || !Double.isFinite(lossRate) ? 1d : lossRate;
    }

    public static Double rawOrOne(Double value) {
        return value == null ? 1D : value;
    }

    /**
     * A null value stays null; 10.0 with rate 0.9 gives 9.0, and with a null rate gives 10.0.
     */
    public static Double afterLoss(Double value, Double lossRate) {
        if (value == null) {
            return null;
        }
        return value * loss(lossRate);
    }

    public static Double roundedAfterLoss(Double value, Double lossRate) {
        Double loss = afterLoss(value, lossRate);
        return loss == null ? null : Double.valueOf(NumberUtils.roundDouble(loss.doubleValue()));
    }

    public static boolean isBelowThreshold(Double value, Double lossRate, Double threshold) {
        Double loss = afterLoss(value, lossRate);
        // False whenever the adjusted value or the threshold is null.
        return loss != null && threshold != null && loss < threshold;
    }
}
