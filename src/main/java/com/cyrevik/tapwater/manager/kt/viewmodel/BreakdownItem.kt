/*
 * Holds one labelled breakdown row: amount, count and percentage.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

data class BreakdownItem(
    val label: String,
    val amount: Double,
    val count: Int,
    val percentage: Float
)
