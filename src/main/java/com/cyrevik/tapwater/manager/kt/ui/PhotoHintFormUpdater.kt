/*
 * Works as a form transform that returns a copy with industryType replaced by the given value and
 * every other field left as it was.
 */
package com.cyrevik.tapwater.manager.kt.ui

import com.cyrevik.tapwater.manager.kt.model.MerchantApplyForm

class PhotoHintFormUpdater(private val industryEnum: String) : (MerchantApplyForm) -> MerchantApplyForm {
    override fun invoke(it: MerchantApplyForm): MerchantApplyForm {
        return it.copy(industryType = industryEnum)
    }
}
