/*
 * Supplies SysUserMessageService instances. get() fetches a Retrofit from the stored provider and
 * hands it to the static provideSysUserMessageService, which calls NetworkModule.INSTANCE. The
 * Retrofit is resolved lazily, at get() time, not when the factory is built.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.SysUserMessageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideSysUserMessageServiceFactory implements Factory<SysUserMessageService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSysUserMessageServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SysUserMessageService get() {
    // The provider is queried on each call; the factory itself caches nothing.
    return provideSysUserMessageService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSysUserMessageServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSysUserMessageServiceFactory(retrofitProvider);
  }

  public static SysUserMessageService provideSysUserMessageService(Retrofit retrofit) {
    // Throws through checkNotNullFromProvides if the module yields null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSysUserMessageService(retrofit));
  }
}
