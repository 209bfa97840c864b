/*
 * Creates AutoBillingRepository objects by calling the repository's constructor directly, with no
 * module method in between. get() resolves an AutoBillingService and a NetworkMonitor from the
 * stored providers and passes them to newInstance. create() only wraps the providers, and
 * newInstance can be used on its own when both arguments are already at hand.
 */
package com.cyrevik.tapwater.manager.kt.network.repository;

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor;
import com.cyrevik.tapwater.manager.kt.network.api.AutoBillingService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AutoBillingRepository_Factory implements Factory<AutoBillingRepository> {
  private final Provider<AutoBillingService> serviceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public AutoBillingRepository_Factory(Provider<AutoBillingService> serviceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.serviceProvider = serviceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public AutoBillingRepository get() {
    // The service is resolved before the monitor, and both are fetched anew on every call. The
    // factory keeps no instance between calls.
    return newInstance(serviceProvider.get(), networkMonitorProvider.get());
  }

  public static AutoBillingRepository_Factory create(Provider<AutoBillingService> serviceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new AutoBillingRepository_Factory(serviceProvider, networkMonitorProvider);
  }

  public static AutoBillingRepository newInstance(AutoBillingService service,
      NetworkMonitor networkMonitor) {
    // No null check is applied here, unlike the module-backed factories; the arguments go to the
    // constructor as given.
    return new AutoBillingRepository(service, networkMonitor);
  }
}
