/*
 * Builds MerchantAuthorizeDetailViewModel for Dagger from an Application provider and a
 * MerchantShareRepository provider. Each get() reads both providers and passes the values to
 * newInstance, which calls the constructor, so each call returns a new view model. create() builds
 * the factory itself.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MerchantAuthorizeDetailViewModel_Factory implements Factory<MerchantAuthorizeDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MerchantShareRepository> repositoryProvider;

  public MerchantAuthorizeDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MerchantShareRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MerchantAuthorizeDetailViewModel get() {
    // The Application comes first to match the constructor's parameter order.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MerchantAuthorizeDetailViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<MerchantShareRepository> repositoryProvider) {
    return new MerchantAuthorizeDetailViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Lets callers that already have both dependencies skip the providers.
   */
  public static MerchantAuthorizeDetailViewModel newInstance(Application application,
      MerchantShareRepository repository) {
    return new MerchantAuthorizeDetailViewModel(application, repository);
  }
}
