/*
 * Renders every state emission. It draws the current page, refreshes the photo views and shows a
 * pending toast once. Failures are logged rather than thrown, so one bad emission does not stop
 * later ones.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.util.Log

import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyState

import kotlinx.coroutines.flow.FlowCollector

class StateToastCollector(private val activity: MerchantApplyActivity) : FlowCollector<MerchantApplyState> {
    override suspend fun emit(state: MerchantApplyState) {
        try {
            Log.d(activity.TAG, "viewModel.state State collected: currentPage=${state.currentPage}")
            activity.renderPage(state.currentPage, state)
            activity.updatePhotoUI()
            // Clearing right after showing makes the toast one-shot; without clearToast the
            // message stays in state and is shown again on each later emission.
            if (!state.toastMessage.isNullOrBlank()) {
                activity.showToast(state.toastMessage)
                activity.viewModel.clearToast()
            }
        } catch (e: Exception) {
            MyLogger.getInstance().e("setupObservers: failed", e)
        }
    }
}
