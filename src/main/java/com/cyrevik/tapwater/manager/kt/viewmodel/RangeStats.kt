package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import kotlinx.coroutines.CoroutineScope

/**
 * 按金额区间统计充值
 */
suspend fun CoroutineScope.rangeStats(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
) = dao.getRechargeStatsByAmountRange(eId, startTime, endTime, payWays)
