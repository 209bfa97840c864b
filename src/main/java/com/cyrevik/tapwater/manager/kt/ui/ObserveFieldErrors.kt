/*
 * Collects the view model's field errors into a FieldErrorsCollector, suspending until the flow
 * ends or the caller is cancelled.
 */
package com.cyrevik.tapwater.manager.kt.ui

suspend fun observeFieldErrors(activity: MerchantApplyActivity) {
    activity.viewModel.fieldErrors.collect(FieldErrorsCollector(activity))
}
