/*
 * A function object that writes a new file id and final path into the id and path pair of one
 * identity, card or license image in a MerchantApplyForm, chosen by a suffix key. It returns the
 * result of copy on the given form, or the form itself when no key matches.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

internal class DocumentFormUpdate(private val suffix: String, private val newFileId: String, private val finalPath: String) : Function1<MerchantApplyForm, MerchantApplyForm> {
    override fun invoke(form: MerchantApplyForm): MerchantApplyForm {
        // Keys must match exactly, case included. For example, "cardBack" sets cardBackImgId and
        // cardBackImgPath, while "CardBack" or "photo1" returns the form unchanged.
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
