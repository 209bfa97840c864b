/*
 * Registers AutoBillingPreviewBillsViewModel with Hilt. KeyModule adds the class name to a string
 * set of keys, and BindsModule binds the view model into a ViewModel map under the same name.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutoBillingPreviewBillsViewModel_HiltModules {
  private AutoBillingPreviewBillsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds character for character, since the key set entry and the
      // map entry are paired by this name.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only maps the concrete type to ViewModel; actual construction stays with
     * AutoBillingPreviewBillsViewModel_Factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel")
    public abstract ViewModel binds(AutoBillingPreviewBillsViewModel vm);
  }
}
