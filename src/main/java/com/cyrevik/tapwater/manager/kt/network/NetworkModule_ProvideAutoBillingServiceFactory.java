/*
 * Dagger Factory that turns a Retrofit instance into an AutoBillingService. get() resolves the
 * Retrofit provider and delegates to NetworkModule.INSTANCE.provideAutoBillingService, caching
 * nothing itself.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.AutoBillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAutoBillingServiceFactory implements Factory<AutoBillingService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAutoBillingServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AutoBillingService get() {
    return provideAutoBillingService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAutoBillingServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAutoBillingServiceFactory(retrofitProvider);
  }

  /**
   * Requires a ready Retrofit. checkNotNullFromProvides throws NullPointerException if the module
   * returns null.
   */
  public static AutoBillingService provideAutoBillingService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAutoBillingService(retrofit));
  }
}
