/*
 * Builds MerchantDetailViewModel for Dagger from a MerchantApplyRepository provider and a Context
 * provider. Each get() reads both providers and passes the values to newInstance, which calls the
 * constructor, so every call returns a new view model. create() builds the factory from the two
 * providers.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.content.Context;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantDetailViewModel_Factory implements Factory<MerchantDetailViewModel> {
  private final Provider<MerchantApplyRepository> merchantApplyRepositoryProvider;

  private final Provider<Context> contextProvider;

  public MerchantDetailViewModel_Factory(
      Provider<MerchantApplyRepository> merchantApplyRepositoryProvider,
      Provider<Context> contextProvider) {
    this.merchantApplyRepositoryProvider = merchantApplyRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MerchantDetailViewModel get() {
    // The repository is passed first, then the Context, matching the constructor.
    return newInstance(merchantApplyRepositoryProvider.get(), contextProvider.get());
  }

  public static MerchantDetailViewModel_Factory create(
      Provider<MerchantApplyRepository> merchantApplyRepositoryProvider,
      Provider<Context> contextProvider) {
    return new MerchantDetailViewModel_Factory(merchantApplyRepositoryProvider, contextProvider);
  }

  /**
   * Lets callers that already have both dependencies skip the providers.
   */
  public static MerchantDetailViewModel newInstance(
      MerchantApplyRepository merchantApplyRepository, Context context) {
    return new MerchantDetailViewModel(merchantApplyRepository, context);
  }
}
