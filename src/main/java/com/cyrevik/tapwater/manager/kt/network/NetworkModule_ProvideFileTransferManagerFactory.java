/*
 * Dagger Factory that builds a FileTransferManager from an Android Context, an OkHttpClient and a
 * SysFileRecordService. get() resolves the three stored providers in that order and hands the
 * results to NetworkModule.INSTANCE.provideFileTransferManager. This class holds no built manager,
 * so every call goes back to the module. The same SysFileRecordService type is also a dependency
 * of the SysFileRecordRepository factory.
 */
package com.cyrevik.tapwater.manager.kt.network;

import android.content.Context;

import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService;
import com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideFileTransferManagerFactory implements Factory<FileTransferManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SysFileRecordService> sysFileRecordServiceProvider;

  public NetworkModule_ProvideFileTransferManagerFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SysFileRecordService> sysFileRecordServiceProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sysFileRecordServiceProvider = sysFileRecordServiceProvider;
  }

  /**
   * Resolving the OkHttpClient provider may in turn build the client through its own factory, with
   * its interceptors and monitor.
   */
  @Override
  public FileTransferManager get() {
    return provideFileTransferManager(contextProvider.get(), okHttpClientProvider.get(), sysFileRecordServiceProvider.get());
  }

  public static NetworkModule_ProvideFileTransferManagerFactory create(
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<SysFileRecordService> sysFileRecordServiceProvider) {
    return new NetworkModule_ProvideFileTransferManagerFactory(contextProvider, okHttpClientProvider, sysFileRecordServiceProvider);
  }

  /**
   * Static path that takes the three dependencies directly. checkNotNullFromProvides turns a null
   * module result into a NullPointerException instead of returning it.
   */
  public static FileTransferManager provideFileTransferManager(Context context,
      OkHttpClient okHttpClient, SysFileRecordService sysFileRecordService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFileTransferManager(context, okHttpClient, sysFileRecordService));
  }
}
