/*
 * Registers MerchantAuthorizeDetailViewModel with Dagger under one string key: BindsModule maps
 * that key to the view model as a ViewModel, and KeyModule adds that same key to a set of strings.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MerchantAuthorizeDetailViewModel_HiltModules {
  private MerchantAuthorizeDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel")
    public abstract ViewModel binds(MerchantAuthorizeDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the BindsModule map key character for character, or the two registrations no
      // longer line up.
      return "com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel";
    }
  }
}
