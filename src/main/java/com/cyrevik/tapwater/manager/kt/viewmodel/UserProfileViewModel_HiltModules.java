/*
 * Registers UserProfileViewModel in Dagger multibindings. BindsModule places it in a String-keyed
 * ViewModel map under its fully qualified class name. KeyModule adds that same name to a String
 * set.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UserProfileViewModel_HiltModules {
  private UserProfileViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected UserProfileViewModel itself as the map value, so no method body is
     * needed.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel")
    public abstract ViewModel binds(UserProfileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Uses the same literal as the map key, so the set entry and the map key refer to one class.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel";
    }
  }
}
