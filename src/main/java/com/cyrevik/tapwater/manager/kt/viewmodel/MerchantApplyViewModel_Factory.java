/*
 * Builds MerchantApplyViewModel for Dagger from four providers: two repositories, the apply
 * storage and an Android Context. The providers are stored once, and each get() asks all four for
 * a value in constructor order and hands them to newInstance, which runs the constructor, so every
 * call yields a new view model. create() builds the factory from the same four providers.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.content.Context;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository;
import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantApplyViewModel_Factory implements Factory<MerchantApplyViewModel> {
  private final Provider<MerchantApplyRepository> merchantApplyRepositoryProvider;

  private final Provider<SysFileRecordRepository> sysFileRecordRepositoryProvider;

  private final Provider<MerchantApplyStorage> storageProvider;

  /**
   * The factory does not choose which Context is supplied; the binding behind this provider does.
   */
  private final Provider<Context> contextProvider;

  public MerchantApplyViewModel_Factory(
      Provider<MerchantApplyRepository> merchantApplyRepositoryProvider,
      Provider<SysFileRecordRepository> sysFileRecordRepositoryProvider,
      Provider<MerchantApplyStorage> storageProvider, Provider<Context> contextProvider) {
    this.merchantApplyRepositoryProvider = merchantApplyRepositoryProvider;
    this.sysFileRecordRepositoryProvider = sysFileRecordRepositoryProvider;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MerchantApplyViewModel get() {
    // The providers are queried left to right in parameter order, on the calling thread, each time
    // get() runs.
    return newInstance(merchantApplyRepositoryProvider.get(), sysFileRecordRepositoryProvider.get(), storageProvider.get(), contextProvider.get());
  }

  public static MerchantApplyViewModel_Factory create(
      Provider<MerchantApplyRepository> merchantApplyRepositoryProvider,
      Provider<SysFileRecordRepository> sysFileRecordRepositoryProvider,
      Provider<MerchantApplyStorage> storageProvider, Provider<Context> contextProvider) {
    return new MerchantApplyViewModel_Factory(merchantApplyRepositoryProvider, sysFileRecordRepositoryProvider, storageProvider, contextProvider);
  }

  /**
   * Static path for callers that already hold all four dependencies.
   */
  public static MerchantApplyViewModel newInstance(
      MerchantApplyRepository merchantApplyRepository, SysFileRecordRepository sysFileRecordRepository,
      MerchantApplyStorage storage, Context context) {
    return new MerchantApplyViewModel(merchantApplyRepository, sysFileRecordRepository, storage, context);
  }
}
