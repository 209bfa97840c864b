/*
 * Registers MerchantHomeViewModel with Dagger under one string key: BindsModule maps that key to
 * the view model as a ViewModel, and KeyModule adds the same key to a set of strings.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MerchantHomeViewModel_HiltModules {
  private MerchantHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel")
    public abstract ViewModel binds(MerchantHomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the BindsModule map key exactly, or the set and the map disagree.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel";
    }
  }
}
