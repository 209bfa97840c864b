/*
 * Builds MerchantAuthorizeManageViewModel for Dagger from an Application provider and a
 * MerchantShareRepository provider. The providers are kept as fields, and each get() reads both
 * and passes them to newInstance, which calls the constructor, so a new view model results each
 * call. create() builds the factory.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantAuthorizeManageViewModel_Factory implements Factory<MerchantAuthorizeManageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MerchantShareRepository> repositoryProvider;

  public MerchantAuthorizeManageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MerchantShareRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MerchantAuthorizeManageViewModel get() {
    // The arguments go in the constructor's order, application first and then repository.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MerchantAuthorizeManageViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<MerchantShareRepository> repositoryProvider) {
    return new MerchantAuthorizeManageViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static MerchantAuthorizeManageViewModel newInstance(Application application,
      MerchantShareRepository repository) {
    return new MerchantAuthorizeManageViewModel(application, repository);
  }
}
