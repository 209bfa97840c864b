package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

internal class DocumentFormUpdate(private val suffix: String, private val newFileId: String, private val finalPath: String) : Function1<MerchantApplyForm, MerchantApplyForm> {
    override fun invoke(form: MerchantApplyForm): MerchantApplyForm {
        // The suffix must match one of these keys exactly; any other value returns the form
        // unchanged, so the new id and path are not recorded.
        return when (suffix) {
            "idFront" -> form.copy(idFrontId = newFileId, idFrontPath = finalPath)
            "idBack" -> form.copy(idBackId = newFileId, idBackPath = finalPath)
            "cardFront" -> form.copy(cardFrontId = newFileId, cardFrontPath = finalPath)
            "cardBack" -> form.copy(cardBackId = newFileId, cardBackPath = finalPath)
            "licenseImg" -> form.copy(licenseImgId = newFileId, licenseImgPath = finalPath)
            else -> form
        }
    }
}
