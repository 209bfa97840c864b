/*
 * Collects the field names of failed uploads and hands each one to UploadFailedCollector.
 */
package com.cyrevik.tapwater.manager.kt.ui

suspend fun observeUploadFailed(activity: MerchantApplyActivity) {
    activity.viewModel.uploadFailedField.collect(UploadFailedCollector(activity))
}
