/*
 * Immutable UI state for the current merchant; the defaults describe a not-yet-loaded state with
 * no merchant and authorization active.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

data class CurrentMerchantUi(
    val loaded: Boolean = false,
    val hasMerchant: Boolean = false,
    val merchantId: String? = null,
    val merchantName: String? = null,
    val merchantStatus: Int? = null,
    val shared: Boolean = false,
    val authorizeActive: Boolean = true,
    val ownerEnterpriseName: String? = null,
    val wxCertifyStatus: Int? = null,
)
