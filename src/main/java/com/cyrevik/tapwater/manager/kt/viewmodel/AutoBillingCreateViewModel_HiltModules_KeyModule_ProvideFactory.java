/*
 * Exposes KeyModule's key string as a Dagger Factory. get() delegates to the static provide(), and
 * create() returns one shared instance that is made on first use, since the factory holds no
 * state.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoBillingCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutoBillingCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws on a null return, so a missing key fails here instead of
    // being added to the set.
    return Preconditions.checkNotNullFromProvides(AutoBillingCreateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AutoBillingCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutoBillingCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
