/*
 * Hilt entry point on the singleton component, letting code outside injected classes fetch the
 * shared MerchantApplyStorage.
 */
package com.cyrevik.tapwater.manager.kt.ui.merchant

import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MerchantSessionEntryPoint {
    fun merchantApplyStorage(): MerchantApplyStorage
}
