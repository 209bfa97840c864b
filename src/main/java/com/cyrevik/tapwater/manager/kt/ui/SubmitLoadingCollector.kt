/*
 * Keeps the activity's submit dialog in step with the loading flag. It opens a dialog the user
 * cannot cancel while loading and dismisses it once loading ends. The reference is stored on the
 * activity, so repeated loading emissions reuse one dialog.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.AlertDialog

import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyState

import kotlinx.coroutines.flow.FlowCollector

class SubmitLoadingCollector(private val activity: MerchantApplyActivity) : FlowCollector<MerchantApplyState> {
    override suspend fun emit(state: MerchantApplyState) {
        if (state.isLoading) {
            // Only open a new dialog when none exists or the existing one is no longer shown
            if (activity.submitDialog == null || activity.submitDialog?.isShowing == false) {
                // setCancelable(false) stops the user from closing the dialog with back while the
                // submit is running.
                activity.submitDialog = AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.submitting))
                    .setCancelable(false)
                    .show()
            }
        } else {
            activity.submitDialog?.dismiss()
            // Dropping the reference lets the next loading emission build a fresh dialog.
            activity.submitDialog = null
        }
    }
}
