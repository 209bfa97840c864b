/*
 * Builds MerchantUpstreamViewModel objects for Dagger. create() wraps an Application provider and
 * a MerchantShareRepository provider in a new factory. Each get() call takes one value from each
 * provider and passes both to newInstance, which constructs a fresh view model.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantUpstreamViewModel_Factory implements Factory<MerchantUpstreamViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MerchantShareRepository> repositoryProvider;

  public MerchantUpstreamViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MerchantShareRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MerchantUpstreamViewModel get() {
    // The Application is requested before the repository. Whether either is shared across calls
    // depends on the provider, not on this factory.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MerchantUpstreamViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<MerchantShareRepository> repositoryProvider) {
    return new MerchantUpstreamViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Static so callers that already hold both dependencies can build the view model without any
   * providers.
   */
  public static MerchantUpstreamViewModel newInstance(Application application,
      MerchantShareRepository repository) {
    return new MerchantUpstreamViewModel(application, repository);
  }
}
