/*
 * Builds AutoBillingCreateViewModel for Dagger from two Providers, one for the Application and one
 * for AutoBillingRepository. Both are stored when the factory is made and are only resolved when
 * get() runs. get() reads the application first and the repository second, then hands both values
 * to newInstance, which invokes the constructor. create() builds a new factory around the given
 * providers on each call.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBillingCreateViewModel_Factory implements Factory<AutoBillingCreateViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AutoBillingRepository> repositoryProvider;

  public AutoBillingCreateViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AutoBillingCreateViewModel get() {
    // Both providers are queried afresh on each call, so whether view models share one repository
    // depends on how the repository is bound, not on this factory.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AutoBillingCreateViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    return new AutoBillingCreateViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AutoBillingCreateViewModel newInstance(Application application,
      AutoBillingRepository repository) {
    // Static, so callers holding both dependencies can construct the view model directly without
    // providers.
    return new AutoBillingCreateViewModel(application, repository);
  }
}
