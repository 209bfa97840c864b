/*
 * Pure decision rules for the merchant home screen. They turn nullable merchant, chain and
 * authorization flags into which ops-menu entries, buttons and card warnings appear. Each function
 * is stateless. STATUS_OPENED and isSubEnterprise are shared by the other rules here and by the
 * row resolver, so the card, the menu and the list rows agree on what counts as opened or as a
 * sub-enterprise.
 */
package com.cyrevik.tapwater.manager.kt.ui.merchant

import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo

object MerchantHomeEntryRules {

    const val STATUS_OPENED = 5

    data class OpsMenuVisibility(
        val switchMerchant: Boolean,
        val openMerchant: Boolean,
        val reuseUpstream: Boolean,
        val authorizeManage: Boolean,
        val help: Boolean = true
    ) {
        /**
         * True only when every entry, help included, is hidden; opsMenuVisibility never sets help,
         * so its results always keep help true and are never empty.
         */
        val isEmpty: Boolean
            get() = !switchMerchant && !openMerchant && !reuseUpstream && !authorizeManage && !help
    }

    fun isSubEnterprise(parentId: Long?, level: Int?): Boolean {
        // Either signal alone is enough: any non-null parentId counts, even 0, and level 2 counts
        // while level 1 or null does not.
        return parentId != null || (level != null && level > 1)
    }

    fun opsMenuVisibility(
        noMerchantEmptyState: Boolean,
        subEnterprise: Boolean,
        isAdmin: Boolean,
        merchantOpened: Boolean = false
    ): OpsMenuVisibility {
        // Help keeps its default of true; for example noMerchantEmptyState false with
        // subEnterprise true makes both openMerchant and reuseUpstream true.
        return OpsMenuVisibility(
            switchMerchant = merchantOpened,
            openMerchant = !noMerchantEmptyState,
            reuseUpstream = !noMerchantEmptyState && subEnterprise,
            authorizeManage = isAdmin
        )
    }

    fun showReuseButtonInNoMerchantCard(
        briefAvailable: Boolean,
        parentId: Long?,
        level: Int?
    ): Boolean = briefAvailable && isSubEnterprise(parentId, level)

    /**
     * 共享商户仅在授权未被明确撤销时视为已有商户。
     */
    fun resolveHasMerchant(
        chainA: Boolean?,
        currentHasMerchant: Boolean?,
        currentShared: Boolean?,
        currentAuthorizeActive: Boolean?
    ): Boolean = when {
        // Order matters: chainA wins first; a null currentShared or a null currentAuthorizeActive
        // still gives true, so only an explicit false authorization reaches the final false.
        chainA == true -> true
        currentHasMerchant != true -> false
        currentShared != true -> true
        currentAuthorizeActive != false -> true
        else -> false
    }

    /**
     * Null or empty rows give false; a row counts only if it is an inbound reuse with a non-blank
     * authorizeId, an activated terminal and opened status, and is not already current.
     */
    fun hasPendingReuseAuthorization(rows: List<MerchantVisibleVo>?): Boolean =
        rows?.any {
            it.relation == MerchantVisibleVo.RELATION_REUSE_IN &&
                !it.authorizeId.isNullOrBlank() &&
                it.terminalActivated == true &&
                it.current != true &&
                it.status == STATUS_OPENED
        } == true

    fun showSwitchButton(chainAStatus: Int?, currentHasMerchant: Boolean): Boolean =
        chainAStatus == STATUS_OPENED || currentHasMerchant

    enum class MerchantCardWarning {
        REVOKED,
        NOT_OPENED
    }

    fun warningOf(
        shared: Boolean,
        authorizeActive: Boolean,
        currentHasMerchant: Boolean,
        currentStatus: Int?
    ): MerchantCardWarning? = when {
        // REVOKED is checked first, so a shared, revoked merchant never shows NOT_OPENED; a null
        // currentStatus yields no warning.
        shared && !authorizeActive -> MerchantCardWarning.REVOKED
        currentHasMerchant && currentStatus != null && currentStatus != STATUS_OPENED ->
            MerchantCardWarning.NOT_OPENED
        else -> null
    }
}
