/*
 * Dagger Factory that turns a Retrofit instance into a MerchantApplyService. get() resolves the
 * stored Retrofit provider and delegates to NetworkModule.INSTANCE.provideMerchantApplyService,
 * keeping no instance.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.MerchantApplyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMerchantApplyServiceFactory implements Factory<MerchantApplyService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideMerchantApplyServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MerchantApplyService get() {
    return provideMerchantApplyService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideMerchantApplyServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideMerchantApplyServiceFactory(retrofitProvider);
  }

  /**
   * Usable without a factory. A null result from the module is rejected with NullPointerException
   * by checkNotNullFromProvides.
   */
  public static MerchantApplyService provideMerchantApplyService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMerchantApplyService(retrofit));
  }
}
