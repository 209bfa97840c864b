/*
 * Holds one authorization record: which enterprise granted access to which other enterprise for a
 * merchant, by what mode and status, when it was granted or revoked and by whom, plus terminal
 * activation details. Every field is nullable with a null default, so partial payloads still
 * construct.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class AuthorizeRecordVo(
    val id: String? = null,
    val merchantId: String? = null,
    val merchantName: String? = null,
    val fromEnterpriseId: String? = null,
    val fromEnterpriseName: String? = null,
    val toEnterpriseId: String? = null,
    val toEnterpriseName: String? = null,
    val authorizeMode: Int? = null,
    val status: Int? = null,
    val authorizeTime: String? = null,
    val revokeTime: String? = null,
    val revokeById: String? = null,
    val createById: String? = null,
    val updateById: String? = null,
    val terminalActivated: Boolean? = null,
    val activatedAppTypes: List<Int>? = null
) {
    companion object {
        /**
         * Named values for comparing against status; other values have no name here.
         */
        const val STATUS_REVOKED = 0
        const val STATUS_ACTIVE = 1
        const val STATUS_CASCADE_INVALID = 9
    }
}
