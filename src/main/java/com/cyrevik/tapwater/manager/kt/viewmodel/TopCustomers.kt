package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager
import kotlinx.coroutines.CoroutineScope

/**
 * 查询充值TOP10
 */
suspend fun CoroutineScope.topCustomers(
    dao: HouseholdBalancesRecordDaoManager,
    eId: Long,
    startTime: Long?,
    endTime: Long?,
    payWays: List<Int>
) = dao.getTopRechargeCustomers(eId, startTime, endTime, payWays, 10)
