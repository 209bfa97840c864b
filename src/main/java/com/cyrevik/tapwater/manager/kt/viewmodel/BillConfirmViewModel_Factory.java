/*
 * Builds BillConfirmViewModel for Dagger from a single Provider of AutoBillingRepository; unlike
 * the other view model factories here, no Application is taken. The provider is stored when the
 * factory is made and read only in get(), which passes the repository to newInstance to call the
 * constructor. create() returns a new factory around the given provider each time.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillConfirmViewModel_Factory implements Factory<BillConfirmViewModel> {
  private final Provider<AutoBillingRepository> repositoryProvider;

  public BillConfirmViewModel_Factory(Provider<AutoBillingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BillConfirmViewModel get() {
    // The provider is asked on every call, so whether confirm view models share a repository
    // depends on the repository's binding.
    return newInstance(repositoryProvider.get());
  }

  public static BillConfirmViewModel_Factory create(
      Provider<AutoBillingRepository> repositoryProvider) {
    return new BillConfirmViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller holding a repository can build the view model without a provider.
   */
  public static BillConfirmViewModel newInstance(AutoBillingRepository repository) {
    return new BillConfirmViewModel(repository);
  }
}
