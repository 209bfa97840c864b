/*
 * Sums the recharge amount for eId over the previous period and the given pay ways; with no
 * previous period it yields null, not zero.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import kotlinx.coroutines.CoroutineScope

/**
 * 上期充值金额
 */
suspend fun CoroutineScope.prevRechargeAmount(
    prevPeriod: Pair<Long, Long>?,
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    payWays: List<Int>
): Double? = prevPeriod?.let {
    // first takes the start-time position and second the end-time position, the same slots
    // rechargeAmount fills.
    dao.sumRechargeAmount(
        eId,
        it.first,
        it.second,
        payWays
    )
}
