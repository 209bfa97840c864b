package com.cyrevik.tapwater.manager.kt.viewmodel

/** 客户排行展示项 */
data class TopCustomerItem(
    val householdId: Long,
    val householdName: String,
    val totalAmount: Double,
    val count: Int
)
