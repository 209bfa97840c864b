/*
 * Creates MerchantShareRepository objects from a MerchantShareService and a NetworkMonitor. get()
 * fetches both from the stored providers and hands them to newInstance, which calls the
 * constructor directly. Providers are only stored by create() and the constructor, so resolution
 * is deferred until get().
 */
package com.cyrevik.tapwater.manager.kt.network.repository;

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor;
import com.cyrevik.tapwater.manager.kt.network.api.MerchantShareService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MerchantShareRepository_Factory implements Factory<MerchantShareRepository> {
  private final Provider<MerchantShareService> serviceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public MerchantShareRepository_Factory(Provider<MerchantShareService> serviceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.serviceProvider = serviceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public MerchantShareRepository get() {
    // Both dependencies are fetched again on every call, in service-then-monitor order.
    return newInstance(serviceProvider.get(), networkMonitorProvider.get());
  }

  public static MerchantShareRepository_Factory create(
      Provider<MerchantShareService> serviceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new MerchantShareRepository_Factory(serviceProvider, networkMonitorProvider);
  }

  public static MerchantShareRepository newInstance(MerchantShareService service,
      NetworkMonitor networkMonitor) {
    // Arguments pass to the constructor without a null check.
    return new MerchantShareRepository(service, networkMonitor);
  }
}
