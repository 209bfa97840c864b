/*
 * Loads Household rows for the given ids from the shared HouseholdDaoManager instance rather than
 * from a DAO supplied by the caller.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager
import com.cyrevik.tapwater.manager.db.model.Household

internal suspend fun MerchantHomeViewModel.customerItemsHouseholds(householdIds: List<Long>): List<Household> {
    return HouseholdDaoManager.getInstance().getListByIds(householdIds)
}
