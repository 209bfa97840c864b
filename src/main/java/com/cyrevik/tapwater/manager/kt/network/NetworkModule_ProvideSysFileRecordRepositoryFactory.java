/*
 * Dagger Factory that builds a SysFileRecordRepository from a SysFileRecordService, a
 * NetworkMonitor and a FileTransferManager. get() resolves the three stored providers in that
 * order and passes them to NetworkModule.INSTANCE.provideSysFileRecordRepository. The
 * FileTransferManager type is itself built from a Context, an OkHttpClient and a
 * SysFileRecordService, so this repository receives that service type both directly and inside the
 * manager.
 */
package com.cyrevik.tapwater.manager.kt.network;

import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService;
import com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager;
import com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideSysFileRecordRepositoryFactory implements Factory<SysFileRecordRepository> {
  private final Provider<SysFileRecordService> sysFileRecordServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<FileTransferManager> fileTransferManagerProvider;

  public NetworkModule_ProvideSysFileRecordRepositoryFactory(
      Provider<SysFileRecordService> sysFileRecordServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<FileTransferManager> fileTransferManagerProvider) {
    this.sysFileRecordServiceProvider = sysFileRecordServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.fileTransferManagerProvider = fileTransferManagerProvider;
  }

  /**
   * Resolving the FileTransferManager provider happens last, after the service and monitor, and
   * may trigger building that manager along with its HTTP client.
   */
  @Override
  public SysFileRecordRepository get() {
    return provideSysFileRecordRepository(sysFileRecordServiceProvider.get(), networkMonitorProvider.get(), fileTransferManagerProvider.get());
  }

  public static NetworkModule_ProvideSysFileRecordRepositoryFactory create(
      Provider<SysFileRecordService> sysFileRecordServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<FileTransferManager> fileTransferManagerProvider) {
    return new NetworkModule_ProvideSysFileRecordRepositoryFactory(sysFileRecordServiceProvider, networkMonitorProvider, fileTransferManagerProvider);
  }

  /**
   * Static path taking the three dependencies directly. checkNotNullFromProvides throws
   * NullPointerException when the module returns null instead of handing it on.
   */
  public static SysFileRecordRepository provideSysFileRecordRepository(
      SysFileRecordService sysFileRecordService, NetworkMonitor networkMonitor,
      FileTransferManager fileTransferManager) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSysFileRecordRepository(sysFileRecordService, networkMonitor, fileTransferManager));
  }
}
