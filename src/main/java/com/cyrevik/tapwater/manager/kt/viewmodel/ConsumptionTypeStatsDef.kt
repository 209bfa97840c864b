/*
 * Groups consumption by operate sub-type through the DAO, using the same eId, time and pay-way
 * parameters as the amount and count helpers.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

internal suspend fun MerchantHomeViewModel.consumptionTypeStatsDef(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
): List<HouseholdBalancesRecordDaoManager.OperateSubTypeStat> {
    return dao.getConsumptionStatsByOperateSubType(eId, startTime, endTime, payWays)
}
