/*
 * Builds AutoBillingHomeViewModel for Dagger from a Provider of the Application and a Provider of
 * AutoBillingRepository. Neither provider is read until get(). get() resolves the application and
 * then the repository, and forwards both to newInstance, which calls the constructor. create()
 * returns a new factory around the supplied providers on each call.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBillingHomeViewModel_Factory implements Factory<AutoBillingHomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AutoBillingRepository> repositoryProvider;

  public AutoBillingHomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AutoBillingHomeViewModel get() {
    // Every call asks both providers again, so this factory does not cache a view model or a
    // repository between calls.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AutoBillingHomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    return new AutoBillingHomeViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AutoBillingHomeViewModel newInstance(Application application,
      AutoBillingRepository repository) {
    // Static, allowing the view model to be built directly from ready dependencies without
    // providers.
    return new AutoBillingHomeViewModel(application, repository);
  }
}
