/*
 * Orders pay way statistics by totalAmount, largest first.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

/**
 * 按 totalAmount 降序排列支付方式统计
 */
class MerchantHomeViewModelMergeChannelStatsComparator : Comparator<HouseholdBalancesRecordDaoManager.PayWayStat> {
    override fun compare(
        a: HouseholdBalancesRecordDaoManager.PayWayStat?,
        b: HouseholdBalancesRecordDaoManager.PayWayStat?
    ): Int {
        // Comparing b to a reverses the natural order, so totals 5 and 10 sort as 10, then 5.
        return b!!.totalAmount.compareTo(a!!.totalAmount)
    }
}
