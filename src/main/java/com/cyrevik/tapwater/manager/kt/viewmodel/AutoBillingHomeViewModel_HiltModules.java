/*
 * Registers AutoBillingHomeViewModel with Hilt. KeyModule puts the fully qualified class name into
 * a set of keys, and BindsModule maps that same name to the view model as a ViewModel.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutoBillingHomeViewModel_HiltModules {
  private AutoBillingHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds below, since the two registrations are
      // paired through this string.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only maps the concrete class to ViewModel; the instance is produced by
     * AutoBillingHomeViewModel_Factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel")
    public abstract ViewModel binds(AutoBillingHomeViewModel vm);
  }
}
