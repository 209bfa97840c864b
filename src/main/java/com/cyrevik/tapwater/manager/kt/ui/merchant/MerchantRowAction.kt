/*
 * Actions a merchant list row can offer, chosen by MerchantRowActionResolver.
 */
package com.cyrevik.tapwater.manager.kt.ui.merchant

enum class MerchantRowAction {
    NONE,
    APPLY_REUSE,
    SET_CURRENT,
    WAIT_ACTIVATION
}
