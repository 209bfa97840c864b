/*
 * Supplies KeyModule's set entry for MerchantUpstreamViewModel. Both get() and the static
 * provide() return that module's class-name string after a null check. The factory has no fields,
 * so create() always returns one shared instance.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MerchantUpstreamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MerchantUpstreamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so null never enters
    // the set.
    return Preconditions.checkNotNullFromProvides(MerchantUpstreamViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class creates INSTANCE lazily, on the first create() call, under Java
   * class-initialization rules.
   */
  private static final class InstanceHolder {
    private static final MerchantUpstreamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MerchantUpstreamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
