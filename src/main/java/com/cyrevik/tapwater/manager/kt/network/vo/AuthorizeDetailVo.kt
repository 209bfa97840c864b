/*
 * Describes one authorization between a source and a target enterprise; every field is nullable
 * and defaults to null, so a partial record can be built with named arguments.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 授权详情（AuthorizeDetailVO）
 */
data class AuthorizeDetailVo(
    /** 授权申请记录主键 */
    val id: String? = null,
    /** 授权商户 ID */
    val merchantId: String? = null,
    /** 授权来源企业ID */
    val fromEnterpriseId: String? = null,
    /** 被授权方企业ID */
    val toEnterpriseId: String? = null,
    /** 授权模式 */
    val authorizeMode: Int? = null,
    /** 授权状态：1-有效，0-已撤销，9-级联失效 */
    val status: Int? = null,
    /** 授权时间 */
    val authorizeTime: String? = null,
    /** 撤销时间 */
    val revokeTime: String? = null,
    /** 撤销人ID */
    val revokeById: String? = null,
    /** 创建人ID */
    val createById: String? = null,
    /** 更新人ID */
    val updateById: String? = null,
    /** 被授权企业是否已激活终端 */
    val terminalActivated: Boolean? = null,
) {
    /**
     * These constants match the status codes documented on the status field; compare status
     * against them instead of raw numbers, and allow for status being null.
     */
    companion object {
        const val STATUS_ACTIVE = 1
        const val STATUS_REVOKED = 0
        const val STATUS_CASCADE_INVALID = 9
    }
}
