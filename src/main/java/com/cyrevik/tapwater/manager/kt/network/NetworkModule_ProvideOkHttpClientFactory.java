/*
 * Dagger Factory that builds the OkHttpClient from an AuthInterceptor, an HttpLoggingInterceptor
 * and a NetworkMonitor. get() resolves the three stored providers in that order and passes them to
 * NetworkModule.INSTANCE.provideOkHttpClient. The client is not cached here, so each call yields
 * whatever the module builds then. FileTransferManager's factory consumes this client type.
 */
package com.cyrevik.tapwater.manager.kt.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * An exception from any of the three providers propagates out of this call and no client is
   * built.
   */
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(authInterceptorProvider.get(), loggingInterceptorProvider.get(), networkMonitorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider, loggingInterceptorProvider, networkMonitorProvider);
  }

  /**
   * Static path taking ready interceptors and monitor. checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so dependents never get a null client.
   */
  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
      HttpLoggingInterceptor loggingInterceptor, NetworkMonitor networkMonitor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor, loggingInterceptor, networkMonitor));
  }
}
