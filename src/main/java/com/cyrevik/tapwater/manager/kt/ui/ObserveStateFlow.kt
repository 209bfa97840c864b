/*
 * Collects state into a StateToastCollector; an exception escaping collection is logged and ends
 * this observation instead of propagating.
 */
package com.cyrevik.tapwater.manager.kt.ui

import com.cyrevik.tapwater.manager.MyLogger

suspend fun observeStateFlow(activity: MerchantApplyActivity) {
    try {
        activity.viewModel.state.collect(StateToastCollector(activity))
    } catch (e: Exception) {
        MyLogger.getInstance().e("setupObservers: failed", e)
    }
}
