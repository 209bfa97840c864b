/*
 * Immutable snapshot of a merchant application screen; every property has a default, so the
 * no-argument constructor gives the starting state on the Intro page with nothing loading.
 */
package com.cyrevik.tapwater.manager.kt.model

/**
 * As a data class, each new state comes from copy(), which changes only the named fields and keeps
 * the rest.
 */
data class MerchantApplyState(
    val currentPage: MerchantApplyPage = MerchantApplyPage.Intro,
    val form: MerchantApplyForm = MerchantApplyForm(),
    val status: Int = 0,
    val rejectReason: String? = null,
    val verifyExpireTime: String? = null,
    val transferRetryCount: Int = 0,
    val isLoading: Boolean = false,
    val error: String? = null,
    val toastMessage: String? = null,
    val agreed: Boolean = false,
    val merchantClosed: Boolean = false,
    val isUploading: Boolean = false
)
