/*
 * Sums consumption for an earlier period, but only when such a period is given.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

internal suspend fun MerchantHomeViewModel.prevConsumptionAmountDef(
    prevPeriod: Pair<Long, Long>?,
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    payWays: List<Int>
): Double? {
    // A null prevPeriod returns null without querying; Pair(100, 200) becomes
    // sumConsumptionAmount(eId, 100, 200, payWays).
    return prevPeriod?.let { (prevStart, prevEnd) ->
        dao.sumConsumptionAmount(eId, prevStart, prevEnd, payWays)
    }
}
