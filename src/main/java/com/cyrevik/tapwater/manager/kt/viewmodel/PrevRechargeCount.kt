/*
 * Counts recharge records for eId over the previous period and the given pay ways; with no
 * previous period it yields null, not zero.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import kotlinx.coroutines.CoroutineScope

/**
 * 上期充值单量
 */
suspend fun CoroutineScope.prevRechargeCount(
    prevPeriod: Pair<Long, Long>?,
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    payWays: List<Int>
): Long? = prevPeriod?.let {
    // first and second fill the start and end slots that rechargeCount fills with startTime and
    // endTime.
    dao.countRechargeRecords(
        eId,
        it.first,
        it.second,
        payWays
    )
}
