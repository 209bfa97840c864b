/*
 * Pay-time window bounds with the label shown for it.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

data class CustomTimeRange(
    val startPayTime: Long,
    val endPayTime: Long,
    val label: String,
)
