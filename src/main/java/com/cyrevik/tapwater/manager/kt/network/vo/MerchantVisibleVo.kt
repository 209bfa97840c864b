/*
 * Holds one merchant's visibility record for the client. Every field is nullable and defaults to
 * null, so a record missing any field still builds. The companion constants give fixed values to
 * compare status and relation against.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 商户可见性视图对象
 */
data class MerchantVisibleVo(
    val merchantId: String? = null,
    val merchantName: String? = null,
    val ownerEnterpriseId: String? = null,
    val ownerEnterpriseName: String? = null,
    val merchantType: Int? = null,
    val status: Int? = null,
    val canReuse: Boolean? = null,
    val current: Boolean? = null,
    val authorized: Boolean? = null,
    val relation: String? = null,
    val authorizeId: String? = null,
    val terminalActivated: Boolean? = null
) {
    companion object {
        const val STATUS_OPENED = 5

        /**
         * The four relation strings are matched exactly and are case-sensitive. Nothing in this
         * class checks relation against them.
         */
        const val RELATION_OWN = "OWN"
        const val RELATION_UPSTREAM = "UPSTREAM"
        const val RELATION_AUTHORIZE_OUT = "AUTHORIZE_OUT"
        const val RELATION_REUSE_IN = "REUSE_IN"
    }
}
