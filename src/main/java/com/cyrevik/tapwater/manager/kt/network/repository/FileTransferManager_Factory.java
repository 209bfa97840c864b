/*
 * Creates FileTransferManager objects from an Android Context, an OkHttpClient and a
 * SysFileRecordService. The three providers are stored at construction and resolved only when
 * get() runs, in the order context, client, service. get() then forwards them to newInstance,
 * which calls the constructor directly. This means the SysFileRecordService factory, and through
 * it Retrofit, is reached only at that point.
 */
package com.cyrevik.tapwater.manager.kt.network.repository;

import android.content.Context;

import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class FileTransferManager_Factory implements Factory<FileTransferManager> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SysFileRecordService> sysFileRecordServiceProvider;

  public FileTransferManager_Factory(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SysFileRecordService> sysFileRecordServiceProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sysFileRecordServiceProvider = sysFileRecordServiceProvider;
  }

  @Override
  public FileTransferManager get() {
    // Each call resolves all three dependencies again; any reuse of the client or service depends
    // on the providers' scoping.
    return newInstance(contextProvider.get(), okHttpClientProvider.get(), sysFileRecordServiceProvider.get());
  }

  public static FileTransferManager_Factory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SysFileRecordService> sysFileRecordServiceProvider) {
    return new FileTransferManager_Factory(contextProvider, okHttpClientProvider, sysFileRecordServiceProvider);
  }

  public static FileTransferManager newInstance(Context context, OkHttpClient okHttpClient,
      SysFileRecordService sysFileRecordService) {
    // The constructor receives the arguments unchecked, so a null from any provider reaches
    // FileTransferManager unchanged.
    return new FileTransferManager(context, okHttpClient, sysFileRecordService);
  }
}
