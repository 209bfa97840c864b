/*
 * Exposes KeyModule's key string through a Dagger Factory. get() delegates to the static
 * provide(), and create() returns one shared instance that is built on first use, because there
 * are no inputs to vary.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoBillingHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutoBillingHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws when the module returns null, so a missing key fails at this
    // call instead of entering the set.
    return Preconditions.checkNotNullFromProvides(AutoBillingHomeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AutoBillingHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoBillingHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
