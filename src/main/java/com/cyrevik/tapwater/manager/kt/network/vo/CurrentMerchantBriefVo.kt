/*
 * Brief merchant summary whose fields are all nullable and default to null.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

// ── 商户管理 ──

data class CurrentMerchantBriefVo(
    val id: String? = null,
    val merchantName: String? = null,
    val merchantType: Int? = null,
    val status: Int? = null,                 // 5=已开通
    val wxCertifyStatus: Int? = null,        // 微信认证状态
) {
    companion object {
        /**
         * A null status never equals this constant, so it never counts as opened.
         */
        const val STATUS_OPENED = 5
    }
}
