/*
 * Sums recharge amounts for one eId, passing null for both time bounds and the pay-way list to the
 * DAO.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

internal suspend fun MerchantHomeViewModel.globalRechargeDef(dao: HouseholdBalancesRecordDaoManager, eId: Long): Double {
    return dao.sumRechargeAmount(eId, null, null, null)
}
