/*
 * Counts consumption records through the DAO; the nullable start and end times are passed on
 * unchanged, so the DAO decides how null bounds are handled.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

internal suspend fun MerchantHomeViewModel.consumptionCountDef(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
): Long {
    return dao.countConsumptionRecords(eId, startTime, endTime, payWays)
}
