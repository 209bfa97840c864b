/*
 * Dagger Factory that turns a Retrofit instance into a MerchantService. get() resolves the stored
 * provider and delegates to NetworkModule.INSTANCE.provideMerchantService without caching the
 * result.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.MerchantService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMerchantServiceFactory implements Factory<MerchantService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMerchantServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MerchantService get() {
    return provideMerchantService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMerchantServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMerchantServiceFactory(retrofitProvider);
  }

  /**
   * Usable without a factory instance. checkNotNullFromProvides throws NullPointerException for a
   * null module result.
   */
  public static MerchantService provideMerchantService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMerchantService(retrofit));
  }
}
