/*
 * Produces a transform that puts a new file id and path into the document image slot named by
 * suffix, and leaves every other field as it was.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

/**
 * Takes the same three values as ReplaceDocumentFormUpdate and handles the same five keys in the
 * same way.
 */
internal class ReplaceDocumentFormUpdateAlt(
    private val suffix: String,
    private val newFileId: String,
    private val finalPath: String
) : (MerchantApplyForm) -> MerchantApplyForm {

    override fun invoke(form: MerchantApplyForm): MerchantApplyForm {
        // Matching is exact. For example, "cardFront" fills cardFrontImgId and cardFrontImgPath,
        // while "licenseimg" matches no branch and returns the form untouched.
        return when (suffix) {
            "idFront" -> form.copy(
                idFrontImgId = newFileId,
                idFrontImgPath = finalPath
            )
            "idBack" -> form.copy(
                idBackImgId = newFileId,
                idBackImgPath = finalPath
            )
            "cardFront" -> form.copy(
                cardFrontImgId = newFileId,
                cardFrontImgPath = finalPath
            )
            "cardBack" -> form.copy(
                cardBackImgId = newFileId,
                cardBackImgPath = finalPath
            )
            "licenseImg" -> form.copy(
                licenseImgId = newFileId,
                licenseImgPath = finalPath
            )
            else -> form
        }
    }
}
