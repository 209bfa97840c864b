/*
 * Clears the merchant apply storage in the singleton graph, reaching it through
 * MerchantSessionEntryPoint from the application context.
 */
package com.cyrevik.tapwater.manager.kt.ui.merchant

import android.content.Context
import com.cyrevik.tapwater.manager.MyLogger
import dagger.hilt.android.EntryPointAccessors

object MerchantSessionReset {

    @JvmStatic
    fun reset(context: Context?) {
        // A null context returns silently; the application context is needed because the entry
        // point is installed in the singleton component.
        val appContext = context?.applicationContext ?: return
        try {
            val entryPoint = EntryPointAccessors.fromApplication(
                appContext,
                MerchantSessionEntryPoint::class.java
            )
            entryPoint.merchantApplyStorage().reset()
        } catch (e: Exception) {
            MyLogger.getInstance().e("MerchantSessionReset.reset: MerchantApplyStorage 重置失败", e)
        }
    }
}
