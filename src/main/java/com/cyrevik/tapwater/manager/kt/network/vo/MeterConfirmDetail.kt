/*
 * Holds one meter's reading, usage and cost for a confirmation view, with amounts kept as strings.
 * Only the last five fields have defaults, and isUnread is the only one of them that is non-null.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class MeterConfirmDetail(

    val meterType: Int,
    val meterTypeName: String,
    val meterCode: String?,
    val meterName: String?,
    val meterUnit: String?,

    val endReading: String?,

    val usageTitle: String,
    val usageAmount: String?,

    val cost: String?,

    val durationMonths: Int?,

    val displayCostFormula: String,

    val meterId: Long? = null,
    val prevUsageAmount: String? = null,
    val usageChange: String? = null,
    val isUnread: Boolean = false,
    val extraConfig: String? = null
)
