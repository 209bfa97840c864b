/*
 * Registers AutoBillingDetailViewModel with Hilt. KeyModule contributes the class name to a string
 * set, and BindsModule stores the view model in a ViewModel map under that same name.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutoBillingDetailViewModel_HiltModules {
  private AutoBillingDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds exactly, because the set and map entries are paired by
      // this string.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only maps the concrete type to ViewModel; construction is left to
     * AutoBillingDetailViewModel_Factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel")
    public abstract ViewModel binds(AutoBillingDetailViewModel vm);
  }
}
