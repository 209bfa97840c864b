/*
 * Puts MerchantViewModel into Dagger multibindings. BindsModule maps the class-name key to the
 * view model as a ViewModel. KeyModule contributes the identical class-name string to a String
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

public final class MerchantViewModel_HiltModules {
  private MerchantViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract method only declares the binding: the MerchantViewModel argument becomes the
     * map value itself.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel")
    public abstract ViewModel binds(MerchantViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel";
    }
  }
}
