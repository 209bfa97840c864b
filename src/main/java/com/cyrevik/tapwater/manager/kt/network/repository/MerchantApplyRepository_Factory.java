/*
 * Creates MerchantApplyRepository objects from a MerchantApplyService and a NetworkMonitor. get()
 * resolves both from the providers stored by the constructor and forwards them to newInstance,
 * which calls the repository constructor directly. The same repository type is what the
 * MerchantCertificationActivity members injector writes into its activity.
 */
package com.cyrevik.tapwater.manager.kt.network.repository;

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor;
import com.cyrevik.tapwater.manager.kt.network.api.MerchantApplyService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MerchantApplyRepository_Factory implements Factory<MerchantApplyRepository> {
  private final Provider<MerchantApplyService> merchantApplyServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public MerchantApplyRepository_Factory(
      Provider<MerchantApplyService> merchantApplyServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.merchantApplyServiceProvider = merchantApplyServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public MerchantApplyRepository get() {
    // The service is resolved first, then the monitor. Nothing is cached, so each call can yield a
    // distinct repository.
    return newInstance(merchantApplyServiceProvider.get(), networkMonitorProvider.get());
  }

  public static MerchantApplyRepository_Factory create(
      Provider<MerchantApplyService> merchantApplyServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new MerchantApplyRepository_Factory(merchantApplyServiceProvider, networkMonitorProvider);
  }

  public static MerchantApplyRepository newInstance(MerchantApplyService merchantApplyService,
      NetworkMonitor networkMonitor) {
    // No null check is made before construction.
    return new MerchantApplyRepository(merchantApplyService, networkMonitor);
  }
}
