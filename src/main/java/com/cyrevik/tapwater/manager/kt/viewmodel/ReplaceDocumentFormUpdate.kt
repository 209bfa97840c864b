/*
 * Builds a form transform that writes a new file id and path into one of five document image
 * slots, picked by a suffix key.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

/**
 * Implements the function type, so an instance can be passed or invoked wherever a form-to-form
 * transform is expected.
 */
internal class ReplaceDocumentFormUpdate(
    private val suffix: String,
    private val newFileId: String,
    private val finalPath: String
) : (MerchantApplyForm) -> MerchantApplyForm {

    override fun invoke(form: MerchantApplyForm): MerchantApplyForm {
        // Each branch returns a copy with only that slot's id and path replaced; for example,
        // "idBack" sets idBackImgId and idBackImgPath. An unmatched suffix, including one that
        // differs only in case, returns the input form unchanged.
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
