/*
 * Registers AutoBillingProgressViewModel with Hilt. KeyModule contributes the fully qualified
 * class name to a set of keys, and BindsModule maps that same name to the view model typed as
 * ViewModel.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutoBillingProgressViewModel_HiltModules {
  private AutoBillingProgressViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to equal the StringKey on binds exactly, because the set entry and the map entry are
      // linked by this string.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only maps the concrete class to ViewModel; the instance is built by
     * AutoBillingProgressViewModel_Factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel")
    public abstract ViewModel binds(AutoBillingProgressViewModel vm);
  }
}
