/*
 * Rules for the owner's authorization records. They map a record status to an active check,
 * revocability, a text resource and a badge resource, and decide whether a row may authorize out.
 * Every status test compares against AuthorizeRecordVo constants, so a null or unknown status
 * counts as inactive and gets the unknown text and the gray badge.
 */
package com.cyrevik.tapwater.manager.kt.ui.merchant

import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeRecordVo
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo

object OwnerAuthorizeRules {

    fun isActive(status: Int?): Boolean = status == AuthorizeRecordVo.STATUS_ACTIVE

    enum class TerminalState {
        WAITING_PLATFORM,
        ACTIVATED
    }

    /**
     * Only active records have a terminal state; an active record with a null terminalActivated
     * gives WAITING_PLATFORM.
     */
    fun terminalState(status: Int?, terminalActivated: Boolean?): TerminalState? = when {
        !isActive(status) -> null
        terminalActivated == true -> TerminalState.ACTIVATED
        else -> TerminalState.WAITING_PLATFORM
    }

    /**
     * Codes other than 1 or 2 return null, so callers must handle a missing label.
     */
    fun appTypeTextRes(appType: Int): Int? = when (appType) {
        1 -> R.string.merchant_authorize_app_type_1
        2 -> R.string.merchant_authorize_app_type_2
        else -> null
    }

    /**
     * Revocation is allowed exactly when the record is active, so revoked and cascade-invalid
     * records cannot be revoked again.
     */
    fun canRevoke(status: Int?): Boolean = isActive(status)

    fun statusTextRes(status: Int?): Int = when (status) {
        AuthorizeRecordVo.STATUS_ACTIVE -> R.string.merchant_authorize_status_active
        AuthorizeRecordVo.STATUS_REVOKED -> R.string.merchant_authorize_status_revoked
        AuthorizeRecordVo.STATUS_CASCADE_INVALID -> R.string.merchant_authorize_status_cascade
        else -> R.string.merchant_authorize_status_unknown
    }

    /**
     * Unknown or null statuses share the gray badge with revoked ones, though statusTextRes gives
     * them a separate unknown text.
     */
    fun statusBadgeRes(status: Int?): Int = when (status) {
        AuthorizeRecordVo.STATUS_ACTIVE -> R.drawable.status_badge_green
        AuthorizeRecordVo.STATUS_REVOKED -> R.drawable.status_badge_gray
        AuthorizeRecordVo.STATUS_CASCADE_INVALID -> R.drawable.status_badge_red
        else -> R.drawable.status_badge_gray
    }

    /**
     * Only an own, opened merchant can be authorized out; reused merchants cannot, whatever their
     * status.
     */
    fun canAuthorizeOut(vo: MerchantVisibleVo): Boolean =
        vo.relation == MerchantVisibleVo.RELATION_OWN && vo.status == MerchantHomeEntryRules.STATUS_OPENED

    /**
     * Null and any value other than 1 or 2 are invalid.
     */
    fun isValidDirection(direction: Int?): Boolean = direction == 1 || direction == 2
}
