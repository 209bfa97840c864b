/*
 * Forwards a request for per-pay-way recharge statistics to the DAO, passing the eId, the optional
 * time bounds and the pay-way list unchanged.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

internal suspend fun MerchantHomeViewModel.channelStatsDef(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
): List<HouseholdBalancesRecordDaoManager.PayWayStat> {
    return dao.getRechargeStatsByPayWay(eId, startTime, endTime, payWays)
}
