/*
 * Builds a form transform that puts a new file id and path into one of three photo slots, selected
 * by suffix.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

internal class ReplacePhotoFormUpdate(
    private val suffix: String,
    private val newFileId: String,
    private val finalPath: String
) : (MerchantApplyForm) -> MerchantApplyForm {

    override fun invoke(form: MerchantApplyForm): MerchantApplyForm {
        // Only "photo1", "photo2" and "photo3" match; for example, "photo2" replaces photo2Id and
        // photo2Path. Any other suffix returns the form unchanged.
        return when (suffix) {
            "photo1" -> form.copy(photo1Id = newFileId, photo1Path = finalPath)
            "photo2" -> form.copy(
                photo2Id = newFileId,
                photo2Path = finalPath
            )
            "photo3" -> form.copy(
                photo3Id = newFileId,
                photo3Path = finalPath,
            )
            else -> form
        }
    }
}
