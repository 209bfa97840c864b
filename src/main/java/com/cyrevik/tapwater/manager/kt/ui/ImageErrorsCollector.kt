/*
 * Pushes each emitted map of photo errors to the activity's static photo views, then redraws the
 * micro-form photos as well when that page is current.
 */
package com.cyrevik.tapwater.manager.kt.ui

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyPage

import kotlinx.coroutines.flow.FlowCollector

class ImageErrorsCollector(private val activity: MerchantApplyActivity) : FlowCollector<Map<String, String>> {
    override suspend fun emit(errors: Map<String, String>) {
        activity.updateStaticPhotoErrors(errors)
        // Reads the state's current value rather than a collected snapshot; a null industry type
        // falls back to the same default literal that UploadFailedCollector uses.
        if (activity.viewModel.state.value.currentPage == MerchantApplyPage.MicroForm) {
            val industryType = activity.viewModel.state.value.form.industryType
            activity.refreshMicroPhotos(industryType ?: "其他")
        }
    }
}
