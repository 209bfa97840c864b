/*
 * Holds three money totals: all recharges, all consumption, and the current balance.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

data class GlobalTotals(
    val totalRechargeAmount: Double,
    val totalConsumptionAmount: Double,
    val currentBalance: Double
)
