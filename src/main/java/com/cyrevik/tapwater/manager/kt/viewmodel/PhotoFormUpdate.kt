/*
 * Applies a photo upload's new id and path to the id and path fields of photo slot photo1, photo2
 * or photo3, using form copy.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

internal class PhotoFormUpdate(private val suffix: String, private val newFileId: String, private val finalPath: String) : Function1<MerchantApplyForm, MerchantApplyForm> {
    override fun invoke(form: MerchantApplyForm): MerchantApplyForm {
        // A suffix outside photo1 to photo3, such as "photo4", returns the same form instance.
        return when (suffix) {
            "photo1" -> form.copy(photo1Id = newFileId, photo1Path = finalPath)
            "photo2" -> form.copy(photo2Id = newFileId, photo2Path = finalPath)
            "photo3" -> form.copy(photo3Id = newFileId, photo3Path = finalPath)
            else -> form
        }
    }
}
