/*
 * Dagger Factory that turns a Retrofit instance into a MerchantShareService. get() resolves the
 * stored Retrofit provider and delegates to NetworkModule.INSTANCE.provideMerchantShareService,
 * keeping no built instance.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.MerchantShareService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMerchantShareServiceFactory implements Factory<MerchantShareService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMerchantShareServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MerchantShareService get() {
    return provideMerchantShareService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMerchantShareServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMerchantShareServiceFactory(retrofitProvider);
  }

  /**
   * Static path taking a ready Retrofit. A null from the module is rejected with
   * NullPointerException by checkNotNullFromProvides.
   */
  public static MerchantShareService provideMerchantShareService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMerchantShareService(retrofit));
  }
}
