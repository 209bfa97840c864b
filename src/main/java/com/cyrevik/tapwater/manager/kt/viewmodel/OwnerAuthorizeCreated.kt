package com.cyrevik.tapwater.manager.kt.viewmodel

/**
 * 创建授权结果。
 */
data class OwnerAuthorizeCreated(val authorizeId: String?, val merchantName: String, val targetEnterpriseName: String)
