/*
 * Wraps the deletion of one previously stored document image as a suspend callable that is bound
 * to a view model.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ReplaceDocumentDelete(
    private val model: MerchantApplyViewModel,
    private val oldFileId: String,
    private val oldPath: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Forwards the old id and path given at construction, with no changes.
        model.deleteImageById(oldFileId, oldPath)
    }
}
