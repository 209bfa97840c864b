/*
 * Sums consumption for one eId, passing null for both time bounds and the pay-way list, unlike the
 * filtered consumptionAmountDef.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager

internal suspend fun MerchantHomeViewModel.globalConsumptionDef(dao: HouseholdBalancesRecordDaoManager, eId: Long): Double {
    return dao.sumConsumptionAmount(eId, null, null, null)
}
