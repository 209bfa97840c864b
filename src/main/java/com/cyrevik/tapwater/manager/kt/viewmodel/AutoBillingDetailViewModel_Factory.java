/*
 * Builds AutoBillingDetailViewModel for Dagger from a Provider of the Application and a Provider
 * of AutoBillingRepository. The providers are kept as fields and are not read until get(). get()
 * resolves both and passes them in constructor order to newInstance, which creates the view model.
 * create() wraps the given providers in a fresh factory each time it is called.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBillingDetailViewModel_Factory implements Factory<AutoBillingDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AutoBillingRepository> repositoryProvider;

  public AutoBillingDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AutoBillingDetailViewModel get() {
    // The application is fetched before the repository, and both fetches repeat on every call, so
    // any repository sharing comes from the repository's binding.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AutoBillingDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    return new AutoBillingDetailViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AutoBillingDetailViewModel newInstance(Application application,
      AutoBillingRepository repository) {
    // Static entry point for building the view model when both dependencies are already in hand.
    return new AutoBillingDetailViewModel(application, repository);
  }
}
