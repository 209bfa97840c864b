/*
 * Carries an authorize id, plus optional already-active flag and merchant name.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

data class AuthorizeSubmitted(
    val authorizeId: String?,
    val alreadyActive: Boolean = false,
    val merchantName: String? = null
)
