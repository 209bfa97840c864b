/*
 * Dagger Factory that builds an AutoBillingRepository from an AutoBillingService and a
 * NetworkMonitor. get() resolves both stored providers and delegates to
 * NetworkModule.INSTANCE.provideAutoBillingRepository. Nothing is cached here, so each call
 * produces whatever the module returns at that moment.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.AutoBillingService;
import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAutoBillingRepositoryFactory implements Factory<AutoBillingRepository> {
  private final Provider<AutoBillingService> serviceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public NetworkModule_ProvideAutoBillingRepositoryFactory(
      Provider<AutoBillingService> serviceProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    this.serviceProvider = serviceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * The service provider is resolved before the monitor provider, in argument order.
   */
  @Override
  public AutoBillingRepository get() {
    return provideAutoBillingRepository(serviceProvider.get(), networkMonitorProvider.get());
  }

  public static NetworkModule_ProvideAutoBillingRepositoryFactory create(
      Provider<AutoBillingService> serviceProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    return new NetworkModule_ProvideAutoBillingRepositoryFactory(serviceProvider, networkMonitorProvider);
  }

  /**
   * Static entry point that skips the providers. A null result from the module makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static AutoBillingRepository provideAutoBillingRepository(AutoBillingService service,
      NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAutoBillingRepository(service, networkMonitor));
  }
}
