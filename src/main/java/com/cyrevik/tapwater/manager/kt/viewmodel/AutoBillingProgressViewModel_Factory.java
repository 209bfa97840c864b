/*
 * Builds AutoBillingProgressViewModel for Dagger from a Provider of the Application and a Provider
 * of AutoBillingRepository. The providers are held as final fields and are read only when get() is
 * called. get() resolves the application first and the repository second, then hands both to
 * newInstance, which calls the constructor. create() wraps the providers in a new factory each
 * call.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBillingProgressViewModel_Factory implements Factory<AutoBillingProgressViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AutoBillingRepository> repositoryProvider;

  public AutoBillingProgressViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AutoBillingProgressViewModel get() {
    // The providers are queried on every call, so this factory keeps no view model or repository
    // between requests.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AutoBillingProgressViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    return new AutoBillingProgressViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AutoBillingProgressViewModel newInstance(Application application,
      AutoBillingRepository repository) {
    // Static, so code that already has both dependencies can create the view model directly.
    return new AutoBillingProgressViewModel(application, repository);
  }
}
