/*
 * Collects the same state flow as observeStateFlow, but drives only the submit progress dialog.
 */
package com.cyrevik.tapwater.manager.kt.ui

suspend fun observeSubmitLoading(activity: MerchantApplyActivity) {
    activity.viewModel.state.collect(SubmitLoadingCollector(activity))
}
