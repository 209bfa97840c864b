/*
 * Builds MerchantViewModel objects for Dagger from a single MerchantRepository provider. Each
 * get() call asks the provider for a repository and passes it to newInstance, which constructs a
 * new view model. create() wraps a provider in a new factory.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantViewModel_Factory implements Factory<MerchantViewModel> {
  private final Provider<MerchantRepository> merchantRepositoryProvider;

  public MerchantViewModel_Factory(Provider<MerchantRepository> merchantRepositoryProvider) {
    this.merchantRepositoryProvider = merchantRepositoryProvider;
  }

  @Override
  public MerchantViewModel get() {
    return newInstance(merchantRepositoryProvider.get());
  }

  public static MerchantViewModel_Factory create(
      Provider<MerchantRepository> merchantRepositoryProvider) {
    return new MerchantViewModel_Factory(merchantRepositoryProvider);
  }

  /**
   * Can be called directly when a repository is already in hand, with no provider involved.
   */
  public static MerchantViewModel newInstance(MerchantRepository merchantRepository) {
    return new MerchantViewModel(merchantRepository);
  }
}
