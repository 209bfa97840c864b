/*
 * Registers AutoBillingConfigViewModel with Hilt. KeyModule contributes the fully qualified class
 * name to a string set, and BindsModule maps that same name to the view model as a ViewModel.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutoBillingConfigViewModel_HiltModules {
  private AutoBillingConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds below, since the set entry and the map entry
      // are matched by this name.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only maps the concrete type to ViewModel; creating the instance is still done by
     * AutoBillingConfigViewModel_Factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel")
    public abstract ViewModel binds(AutoBillingConfigViewModel vm);
  }
}
