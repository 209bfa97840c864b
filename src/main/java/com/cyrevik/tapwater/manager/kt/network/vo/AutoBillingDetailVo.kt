/*
 * One household's outcome within an automatic billing task, linked to its task, enterprise,
 * household and cycle bill.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class AutoBillingDetailVo(
    val detailId: String = "",
    val taskId: String? = null,
    val enterpriseId: String? = null,
    val householdId: String? = null,
    val householdName: String? = null,
    val householdCycleBillId: String? = null,
    val cycleDisplayName: String? = null,
    val processType: Int = 0,
    val processStatus: Int = 0,
    val processMessage: String? = null,
    val extraConfig: String? = null,
    val createTime: String? = null
)
