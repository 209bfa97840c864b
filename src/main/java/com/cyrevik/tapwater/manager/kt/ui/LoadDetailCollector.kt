/*
 * Turns each detail-load result into dialogs. Loading shows a progress dialog with a message,
 * Failure shows the load-failed dialog, and Success shows nothing.
 */
package com.cyrevik.tapwater.manager.kt.ui

import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel

import kotlinx.coroutines.flow.FlowCollector

class LoadDetailCollector(private val activity: MerchantApplyActivity) : FlowCollector<MerchantApplyViewModel.LoadDetailResult> {
    override suspend fun emit(it: MerchantApplyViewModel.LoadDetailResult) {
        // Runs for every result before the branch, so Success needs no action of its own and
        // Loading does not open a second dialog on top of an earlier one.
        activity.dismissLoadingDialog()
        when (it) {
            MerchantApplyViewModel.LoadDetailResult.Loading -> activity.showLoadingDialog("加载商户资料中...")
            MerchantApplyViewModel.LoadDetailResult.Success -> {}
            is MerchantApplyViewModel.LoadDetailResult.Failure -> activity.showLoadFailedDialog()
        }
    }
}
