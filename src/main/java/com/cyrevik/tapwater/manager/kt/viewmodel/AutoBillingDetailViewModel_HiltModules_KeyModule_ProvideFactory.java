/*
 * Wraps KeyModule's key string in a Dagger Factory. get() returns the result of the static
 * provide(), and create() hands out one shared instance because the factory takes no inputs.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoBillingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutoBillingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() yields null, so a null key is caught here rather than being
    // placed in the key set.
    return Preconditions.checkNotNullFromProvides(AutoBillingDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AutoBillingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoBillingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
