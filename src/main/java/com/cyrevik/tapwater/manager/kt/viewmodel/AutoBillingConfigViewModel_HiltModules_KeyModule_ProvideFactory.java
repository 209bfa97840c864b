/*
 * Wraps KeyModule's key string in a Dagger Factory. get() delegates to the static provide(), and
 * create() returns one lazily built shared instance because nothing varies between calls.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoBillingConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutoBillingConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide() returns null, so an absent key fails at this point instead of
    // entering the set.
    return Preconditions.checkNotNullFromProvides(AutoBillingConfigViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AutoBillingConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoBillingConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
