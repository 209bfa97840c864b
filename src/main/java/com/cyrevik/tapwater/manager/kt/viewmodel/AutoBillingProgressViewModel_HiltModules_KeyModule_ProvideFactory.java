/*
 * Exposes KeyModule's key string through a Dagger Factory. get() delegates to the static
 * provide(), and create() returns one shared instance built on first access, because the factory
 * has no inputs.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoBillingProgressViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutoBillingProgressViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null module result, so a missing key fails here instead
    // of being added to the set.
    return Preconditions.checkNotNullFromProvides(AutoBillingProgressViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AutoBillingProgressViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoBillingProgressViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
