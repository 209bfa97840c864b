/*
 * Registers AutoBillingCreateViewModel with Hilt. KeyModule adds the class name to a set of keys,
 * and BindsModule maps that same name to the view model typed as ViewModel.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutoBillingCreateViewModel_HiltModules {
  private AutoBillingCreateViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey on binds exactly, since the key set and the map entry are tied
      // together by this string.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only maps the concrete class to ViewModel; the instance itself comes from
     * AutoBillingCreateViewModel_Factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel")
    public abstract ViewModel binds(AutoBillingCreateViewModel vm);
  }
}
