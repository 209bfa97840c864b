/*
 * Supplies SysFileRecordService instances to the Dagger graph. get() asks the stored provider for
 * a Retrofit and passes it to the static provideSysFileRecordService, which delegates to
 * NetworkModule.INSTANCE. create() and the constructor only keep the provider, so no Retrofit is
 * requested until get() runs.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService;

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
public final class NetworkModule_ProvideSysFileRecordServiceFactory implements Factory<SysFileRecordService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSysFileRecordServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SysFileRecordService get() {
    // A new Retrofit lookup happens on every call, so whether services are shared depends on the
    // provider's own scoping.
    return provideSysFileRecordService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSysFileRecordServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSysFileRecordServiceFactory(retrofitProvider);
  }

  public static SysFileRecordService provideSysFileRecordService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so dependents never
    // receive a null service.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSysFileRecordService(retrofit));
  }
}
