/*
 * Dagger Factory that builds an AuthRepository from an AuthService, a TokenManager and a
 * NetworkMonitor. The three providers are stored at construction. get() resolves them in that
 * order and passes the results to NetworkModule.INSTANCE.provideAuthRepository. This class keeps
 * no built instance, so every get() call asks the module again.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.AuthService;
import com.cyrevik.tapwater.manager.kt.network.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final Provider<AuthService> authServiceProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public NetworkModule_ProvideAuthRepositoryFactory(Provider<AuthService> authServiceProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.authServiceProvider = authServiceProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * All three providers are resolved before the module is called, so an exception from any
   * provider propagates out of this call and no repository is built.
   */
  @Override
  public AuthRepository get() {
    return provideAuthRepository(authServiceProvider.get(), tokenManagerProvider.get(), networkMonitorProvider.get());
  }

  public static NetworkModule_ProvideAuthRepositoryFactory create(
      Provider<AuthService> authServiceProvider, Provider<TokenManager> tokenManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new NetworkModule_ProvideAuthRepositoryFactory(authServiceProvider, tokenManagerProvider, networkMonitorProvider);
  }

  /**
   * Can be called without a factory instance. checkNotNullFromProvides throws NullPointerException
   * if the module method returns null, so callers never receive a null repository.
   */
  public static AuthRepository provideAuthRepository(AuthService authService,
      TokenManager tokenManager, NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthRepository(authService, tokenManager, networkMonitor));
  }
}
