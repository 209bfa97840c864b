/*
 * Wraps KeyModule's key string as a Dagger Factory. get() and the static provide() return the same
 * class-name string, and create() returns one instance that is made once on first use.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoBillingPreviewBillsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutoBillingPreviewBillsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so a null key is rejected here and never enters
    // the key set.
    return Preconditions.checkNotNullFromProvides(AutoBillingPreviewBillsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AutoBillingPreviewBillsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoBillingPreviewBillsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
