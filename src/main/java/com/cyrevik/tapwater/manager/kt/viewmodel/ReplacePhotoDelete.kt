/*
 * Binds one old photo's id and path to a view model, so that their deletion can run later as a
 * suspend call.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ReplacePhotoDelete(
    private val model: MerchantApplyViewModel,
    private val oldFileId: String,
    private val oldPath: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Sends the id and path captured at construction to the model's delete method.
        model.deleteImageById(oldFileId, oldPath)
    }
}
