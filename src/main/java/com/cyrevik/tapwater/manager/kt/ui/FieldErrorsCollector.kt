/*
 * Forwards each emitted map of field errors to the activity, which renders them through
 * showFieldErrors.
 */
package com.cyrevik.tapwater.manager.kt.ui

import kotlinx.coroutines.flow.FlowCollector

class FieldErrorsCollector(private val activity: MerchantApplyActivity) : FlowCollector<Map<String, String>> {
    override suspend fun emit(it: Map<String, String>) {
        activity.showFieldErrors(it)
    }
}
