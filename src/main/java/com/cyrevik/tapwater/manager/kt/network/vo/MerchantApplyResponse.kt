/*
 * Wraps one non-null Long, merchantId, as an immutable data class.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class MerchantApplyResponse(
    val merchantId: Long
)
