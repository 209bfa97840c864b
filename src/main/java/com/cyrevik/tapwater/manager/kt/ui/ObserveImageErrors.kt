/*
 * Collects the view model's image errors into an ImageErrorsCollector, suspending until the flow
 * ends or the caller is cancelled.
 */
package com.cyrevik.tapwater.manager.kt.ui

suspend fun observeImageErrors(activity: MerchantApplyActivity) {
    activity.viewModel.imageErrors.collect(ImageErrorsCollector(activity))
}
