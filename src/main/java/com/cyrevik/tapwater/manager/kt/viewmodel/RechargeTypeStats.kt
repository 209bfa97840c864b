package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import kotlinx.coroutines.CoroutineScope

/**
 * 按操作子类型统计充值
 */
suspend fun CoroutineScope.rechargeTypeStats(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
) = dao.getRechargeStatsByOperateSubType(eId, startTime, endTime, payWays)
