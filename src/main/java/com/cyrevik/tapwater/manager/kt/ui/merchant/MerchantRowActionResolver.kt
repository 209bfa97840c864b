/*
 * Maps a visible merchant row to its action and badge flags, and checks authorization readiness.
 * resolve tests status first, then ownership, then authorization and terminal activation, so every
 * row that is not opened gets NONE whatever its relation.
 */
package com.cyrevik.tapwater.manager.kt.ui.merchant

import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeDetailVo
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo

object MerchantRowActionResolver {

    fun resolve(vo: MerchantVisibleVo): MerchantRowAction {
        if (vo.status != MerchantHomeEntryRules.STATUS_OPENED) {
            return MerchantRowAction.NONE
        }
        if (vo.relation == MerchantVisibleVo.RELATION_OWN) {
            return if (vo.current == true) MerchantRowAction.NONE else MerchantRowAction.SET_CURRENT
        }
        // A blank authorizeId counts as none, so such a row falls to APPLY_REUSE instead of
        // WAIT_ACTIVATION.
        val hasAuthorize = !vo.authorizeId.isNullOrBlank()
        return when {
            // A null terminalActivated counts as not activated: authorizeId set with
            // terminalActivated null gives WAIT_ACTIVATION.
            hasAuthorize && vo.terminalActivated == true ->
                if (vo.current == true) MerchantRowAction.NONE else MerchantRowAction.SET_CURRENT
            hasAuthorize -> MerchantRowAction.WAIT_ACTIVATION
            else -> MerchantRowAction.APPLY_REUSE
        }
    }

    fun isAuthorizeReady(status: Int?, terminalActivated: Boolean?): Boolean =
        status == AuthorizeDetailVo.STATUS_ACTIVE && terminalActivated == true

    fun showsCurrentBadge(vo: MerchantVisibleVo): Boolean =
        vo.current == true
}
