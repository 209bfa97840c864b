/*
 * Exposes MerchantApplyViewModel's KeyModule.provide() as a Dagger Factory of String, where
 * create() returns one shared instance and get() delegates to the static provide().
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MerchantApplyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MerchantApplyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(MerchantApplyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the shared factory until create() first runs.
   */
  private static final class InstanceHolder {
    private static final MerchantApplyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MerchantApplyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
