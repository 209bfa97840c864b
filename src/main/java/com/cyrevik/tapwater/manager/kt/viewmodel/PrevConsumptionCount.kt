/*
 * Counts consumption records for eId within the previous period and the given pay ways; with no
 * previous period it yields null, not zero.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import kotlinx.coroutines.CoroutineScope

/**
 * 上期用水单量
 */
suspend fun CoroutineScope.prevConsumptionCount(
    prevPeriod: Pair<Long, Long>?,
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    payWays: List<Int>
): Long? = prevPeriod?.let {
    // Pair elements go in positionally, first then second, so the pair's order must match the
    // DAO's range bounds.
    dao.countConsumptionRecords(
        eId,
        it.first,
        it.second,
        payWays
    )
}
