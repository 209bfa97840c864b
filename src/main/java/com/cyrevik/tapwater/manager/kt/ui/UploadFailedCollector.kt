/*
 * Handles each failed upload by removing its field from the in-progress set and redrawing the
 * photos. It also redraws the micro-form photos when that page is shown.
 */
package com.cyrevik.tapwater.manager.kt.ui

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyPage

import kotlinx.coroutines.flow.FlowCollector

class UploadFailedCollector(private val activity: MerchantApplyActivity) : FlowCollector<String> {
    override suspend fun emit(field: String) {
        // Removed before updatePhotoUI runs, so the redraw no longer treats this field as
        // uploading.
        activity.uploadingPhotoFields.remove(field)
        activity.updatePhotoUI()
        if (activity.viewModel.state.value.currentPage == MerchantApplyPage.MicroForm) {
            val industryType = activity.viewModel.state.value.form.industryType
            activity.refreshMicroPhotos(industryType ?: "其他")
        }
    }
}
