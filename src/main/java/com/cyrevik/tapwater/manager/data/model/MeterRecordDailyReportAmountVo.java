package com.cyrevik.tapwater.manager.data.model;

import java.math.BigDecimal;

/**
 * A value of the report's amountMap: the amount used in the keyed period. It goes back to JSON
 * through its getter when the map is handed to the report page.
 */
public class MeterRecordDailyReportAmountVo {

    private BigDecimal amount;

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "MeterRecordDailyReportAmountVo{" +
                "amount=" + amount +
                '}';
    }
}
