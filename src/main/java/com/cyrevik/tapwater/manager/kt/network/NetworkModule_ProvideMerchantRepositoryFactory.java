/*
 * Dagger Factory that builds a MerchantRepository from a MerchantService and a NetworkMonitor.
 * get() resolves both stored providers, service first, and delegates to
 * NetworkModule.INSTANCE.provideMerchantRepository. This class caches nothing, so repeated calls
 * repeat the module call.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.MerchantService;
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMerchantRepositoryFactory implements Factory<MerchantRepository> {
  private final Provider<MerchantService> merchantServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public NetworkModule_ProvideMerchantRepositoryFactory(
      Provider<MerchantService> merchantServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.merchantServiceProvider = merchantServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * The MerchantService obtained here may itself come from
   * NetworkModule_ProvideMerchantServiceFactory, which needs Retrofit.
   */
  @Override
  public MerchantRepository get() {
    return provideMerchantRepository(merchantServiceProvider.get(), networkMonitorProvider.get());
  }

  public static NetworkModule_ProvideMerchantRepositoryFactory create(
      Provider<MerchantService> merchantServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new NetworkModule_ProvideMerchantRepositoryFactory(merchantServiceProvider, networkMonitorProvider);
  }

  /**
   * Static path taking ready dependencies. checkNotNullFromProvides throws NullPointerException
   * when the module returns null.
   */
  public static MerchantRepository provideMerchantRepository(MerchantService service,
      NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMerchantRepository(service, networkMonitor));
  }
}
