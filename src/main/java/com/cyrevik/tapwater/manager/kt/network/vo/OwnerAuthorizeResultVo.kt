/*
 * Wraps one nullable authorizeId, which defaults to null when it is not given.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class OwnerAuthorizeResultVo(
    val authorizeId: String? = null,
)
