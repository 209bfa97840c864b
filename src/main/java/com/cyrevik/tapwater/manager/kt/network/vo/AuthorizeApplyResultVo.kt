package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 申请授权接口返回的数据（AuthorizeApplyResultVO）
 */
data class AuthorizeApplyResultVo(
    /** 授权申请记录主键 ID */
    val authorizeId: String? = null
)
