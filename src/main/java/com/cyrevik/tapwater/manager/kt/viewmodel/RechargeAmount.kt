package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import kotlinx.coroutines.CoroutineScope

/**
 * 充值金额
 */
suspend fun CoroutineScope.rechargeAmount(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
) = dao.sumRechargeAmount(eId, startTime, endTime, payWays)
