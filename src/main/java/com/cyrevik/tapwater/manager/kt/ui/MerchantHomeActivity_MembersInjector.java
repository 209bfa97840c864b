/*
 * Fills the merchantApplyStorage field of a MerchantHomeActivity. injectMembers fetches one
 * MerchantApplyStorage from the stored provider and hands it to the static
 * injectMerchantApplyStorage, which assigns the field directly. The field must therefore be
 * accessible from this package.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MerchantHomeActivity_MembersInjector implements MembersInjector<MerchantHomeActivity> {
  private final Provider<MerchantApplyStorage> merchantApplyStorageProvider;

  public MerchantHomeActivity_MembersInjector(
      Provider<MerchantApplyStorage> merchantApplyStorageProvider) {
    this.merchantApplyStorageProvider = merchantApplyStorageProvider;
  }

  public static MembersInjector<MerchantHomeActivity> create(
      Provider<MerchantApplyStorage> merchantApplyStorageProvider) {
    return new MerchantHomeActivity_MembersInjector(merchantApplyStorageProvider);
  }

  @Override
  public void injectMembers(MerchantHomeActivity instance) {
    // The provider is queried on each injection, so repeat injections may install a different
    // storage object.
    injectMerchantApplyStorage(instance, merchantApplyStorageProvider.get());
  }

  public static void injectMerchantApplyStorage(MerchantHomeActivity instance,
      MerchantApplyStorage merchantApplyStorage) {
    // Replaces any existing value; a null argument is written without a check.
    instance.merchantApplyStorage = merchantApplyStorage;
  }
}
