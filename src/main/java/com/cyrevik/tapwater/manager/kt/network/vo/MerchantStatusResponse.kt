/*
 * Status and type are Int codes; rejectReason and verifyExpireTime may be null.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class MerchantStatusResponse(
    val status: Int,
    val rejectReason: String?,
    val merchantType: Int,
    val merchantName: String,
    val verifyExpireTime: String?
)
