/*
 * Enterprise settings whose meter type list stays reassignable after creation.
 */
package com.cyrevik.tapwater.manager.kt.model

data class ChatActivityConfig(
    val enterpriseId: Long,
    val isHouseholdModel: Boolean,
    var meterTypes: List<Int> = emptyList()
)
