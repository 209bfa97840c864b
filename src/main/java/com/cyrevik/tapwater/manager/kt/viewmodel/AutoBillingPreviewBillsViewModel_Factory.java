/*
 * Builds AutoBillingPreviewBillsViewModel for Dagger from a Provider of the Application and a
 * Provider of AutoBillingRepository. The providers are stored as final fields and are only
 * resolved in get(). get() fetches the application and then the repository, and passes both to
 * newInstance, which runs the constructor. create() makes a new factory for the given providers
 * each time.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBillingPreviewBillsViewModel_Factory implements Factory<AutoBillingPreviewBillsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AutoBillingRepository> repositoryProvider;

  public AutoBillingPreviewBillsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AutoBillingPreviewBillsViewModel get() {
    // Both dependencies are fetched anew on every call, so two view models share a repository only
    // if the repository's binding makes the provider return the same object.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static AutoBillingPreviewBillsViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<AutoBillingRepository> repositoryProvider) {
    return new AutoBillingPreviewBillsViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static AutoBillingPreviewBillsViewModel newInstance(Application application,
      AutoBillingRepository repository) {
    // Static, so a caller holding both dependencies can build the view model without going through
    // providers.
    return new AutoBillingPreviewBillsViewModel(application, repository);
  }
}
