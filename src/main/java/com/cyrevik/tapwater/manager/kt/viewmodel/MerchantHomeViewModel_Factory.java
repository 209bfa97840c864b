/*
 * Builds MerchantHomeViewModel for Dagger from four providers: the Application, two repositories
 * and the apply storage. The constructor and create() only store the providers. Each get() then
 * asks every provider for a value and hands the four results to newInstance, which calls the
 * constructor, so each call produces a new view model while sharing of the dependencies is left to
 * their bindings.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository;
import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantHomeViewModel_Factory implements Factory<MerchantHomeViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * MerchantApplyRepository and MerchantShareRepository are separate dependencies, each with its
   * own provider field and binding.
   */
  private final Provider<MerchantApplyRepository> merchantApplyRepositoryProvider;

  private final Provider<MerchantShareRepository> merchantShareRepositoryProvider;

  private final Provider<MerchantApplyStorage> merchantApplyStorageProvider;

  public MerchantHomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MerchantApplyRepository> merchantApplyRepositoryProvider,
      Provider<MerchantShareRepository> merchantShareRepositoryProvider,
      Provider<MerchantApplyStorage> merchantApplyStorageProvider) {
    this.applicationProvider = applicationProvider;
    this.merchantApplyRepositoryProvider = merchantApplyRepositoryProvider;
    this.merchantShareRepositoryProvider = merchantShareRepositoryProvider;
    this.merchantApplyStorageProvider = merchantApplyStorageProvider;
  }

  @Override
  public MerchantHomeViewModel get() {
    // The providers are read in constructor order: application, apply repository, share
    // repository, then storage.
    return newInstance(applicationProvider.get(), merchantApplyRepositoryProvider.get(), merchantShareRepositoryProvider.get(), merchantApplyStorageProvider.get());
  }

  public static MerchantHomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MerchantApplyRepository> merchantApplyRepositoryProvider,
      Provider<MerchantShareRepository> merchantShareRepositoryProvider,
      Provider<MerchantApplyStorage> merchantApplyStorageProvider) {
    return new MerchantHomeViewModel_Factory(applicationProvider, merchantApplyRepositoryProvider, merchantShareRepositoryProvider, merchantApplyStorageProvider);
  }

  /**
   * Builds the view model directly from ready instances, for callers that need no providers.
   */
  public static MerchantHomeViewModel newInstance(Application application,
      MerchantApplyRepository merchantApplyRepository,
      MerchantShareRepository merchantShareRepository, MerchantApplyStorage merchantApplyStorage) {
    return new MerchantHomeViewModel(application, merchantApplyRepository, merchantShareRepository, merchantApplyStorage);
  }
}
