/*
 * Builds a SysUserMessageRepository from a SysUserMessageService and a NetworkMonitor by
 * delegating to NetworkModule.INSTANCE. Both dependencies are held as providers and resolved only
 * inside get(). The static provideSysUserMessageRepository lets a caller that already holds both
 * objects skip the providers entirely while keeping the same null check.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.SysUserMessageService;
import com.cyrevik.tapwater.manager.kt.network.repository.SysUserMessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideSysUserMessageRepositoryFactory implements Factory<SysUserMessageRepository> {
  private final Provider<SysUserMessageService> sysUserMessageServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public NetworkModule_ProvideSysUserMessageRepositoryFactory(
      Provider<SysUserMessageService> sysUserMessageServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.sysUserMessageServiceProvider = sysUserMessageServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public SysUserMessageRepository get() {
    // The service provider is queried before the network monitor. Each call fetches both again, so
    // any sharing of instances comes only from how the two providers are scoped.
    return provideSysUserMessageRepository(sysUserMessageServiceProvider.get(), networkMonitorProvider.get());
  }

  public static NetworkModule_ProvideSysUserMessageRepositoryFactory create(
      Provider<SysUserMessageService> sysUserMessageServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new NetworkModule_ProvideSysUserMessageRepositoryFactory(sysUserMessageServiceProvider, networkMonitorProvider);
  }

  public static SysUserMessageRepository provideSysUserMessageRepository(
      SysUserMessageService service, NetworkMonitor networkMonitor) {
    // A null return from the module method makes checkNotNullFromProvides throw rather than pass
    // null on to the dependent class.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSysUserMessageRepository(service, networkMonitor));
  }
}
