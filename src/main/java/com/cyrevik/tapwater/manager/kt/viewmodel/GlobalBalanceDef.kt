/*
 * Totals household balances for one eId through the singleton HouseholdDaoManager; no time or
 * pay-way filter is passed.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager

internal suspend fun MerchantHomeViewModel.globalBalanceDef(eId: Long): Double {
    return HouseholdDaoManager.getInstance().sumAllBalances(eId)
}
