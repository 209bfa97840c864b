package com.cyrevik.tapwater.manager.kt.ui.adapter

import com.cyrevik.tapwater.manager.db.model.HouseholdBalancesRecord

/**
 * 充值记录项，包含余额记录和住户名称
 */
data class RechargeRecordItem(
    val record: HouseholdBalancesRecord,  // 余额记录
    val householdName: String             // 住户名称
)
