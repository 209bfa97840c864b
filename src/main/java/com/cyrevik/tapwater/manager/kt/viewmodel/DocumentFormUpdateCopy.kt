/*
 * Maps a document suffix key to the id and path fields it fills on a MerchantApplyForm. The
 * mapping is the same as in DocumentFormUpdate: one matched pair is replaced through copy, and
 * every other field is kept.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

internal class DocumentFormUpdateCopy(private val suffix: String, private val newFileId: String, private val finalPath: String) : Function1<MerchantApplyForm, MerchantApplyForm> {
    override fun invoke(form: MerchantApplyForm): MerchantApplyForm {
        // Only five suffixes are handled. For example, "idFront" gets the new idFrontImgId and
        // idFrontImgPath, and an empty suffix returns the input form.
        return when (suffix) {
            "idFront" -> form.copy(idFrontImgId = newFileId, idFrontImgPath = finalPath)
            "idBack" -> form.copy(idBackImgId = newFileId, idBackImgPath = finalPath)
            "cardFront" -> form.copy(cardFrontImgId = newFileId, cardFrontImgPath = finalPath)
            "cardBack" -> form.copy(cardBackImgId = newFileId, cardBackImgPath = finalPath)
            "licenseImg" -> form.copy(licenseImgId = newFileId, licenseImgPath = finalPath)
            else -> form
        }
    }
}
