/*
 * Sums consumption amounts for one eId by passing the time bounds and pay-way list straight to the
 * DAO, with no local filtering.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

internal suspend fun MerchantHomeViewModel.consumptionAmountDef(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
): Double {
    return dao.sumConsumptionAmount(eId, startTime, endTime, payWays)
}
