/*
 * Builds ChatViewModel for Dagger from two repository providers. The providers are stored when the
 * factory is made, and each get() asks both for a value and passes them to newInstance, which
 * calls the constructor. create() is the static way to build the factory.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.SysUserMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<SysFileRecordRepository> sysFileRecordRepositoryProvider;

  private final Provider<SysUserMessageRepository> sysUserMessageRepositoryProvider;

  public ChatViewModel_Factory(Provider<SysFileRecordRepository> sysFileRecordRepositoryProvider,
      Provider<SysUserMessageRepository> sysUserMessageRepositoryProvider) {
    this.sysFileRecordRepositoryProvider = sysFileRecordRepositoryProvider;
    this.sysUserMessageRepositoryProvider = sysUserMessageRepositoryProvider;
  }

  @Override
  public ChatViewModel get() {
    // The providers are read on every call rather than at construction, so whether the
    // repositories are shared depends on their bindings, while a new ChatViewModel is made each
    // time.
    return newInstance(sysFileRecordRepositoryProvider.get(), sysUserMessageRepositoryProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<SysFileRecordRepository> sysFileRecordRepositoryProvider,
      Provider<SysUserMessageRepository> sysUserMessageRepositoryProvider) {
    return new ChatViewModel_Factory(sysFileRecordRepositoryProvider, sysUserMessageRepositoryProvider);
  }

  /**
   * Builds the view model from ready instances, with no Provider needed.
   */
  public static ChatViewModel newInstance(SysFileRecordRepository sysFileRecordRepository,
      SysUserMessageRepository sysUserMessageRepository) {
    return new ChatViewModel(sysFileRecordRepository, sysUserMessageRepository);
  }
}
