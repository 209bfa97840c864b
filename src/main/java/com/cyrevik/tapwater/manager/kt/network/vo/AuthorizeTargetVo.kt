/*
 * Names an enterprise by id, name and level; any field may be absent.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class AuthorizeTargetVo(
    val enterpriseId: String? = null,
    val enterpriseName: String? = null,
    val level: Int? = null
)
