/*
 * Registers MerchantUpstreamViewModel through two Dagger multibinding modules. BindsModule enters
 * it into a String-keyed map of ViewModel. KeyModule adds the same fully qualified class name to a
 * set of Strings.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MerchantUpstreamViewModel_HiltModules {
  private MerchantUpstreamViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Needs no body: Dagger stores the injected MerchantUpstreamViewModel itself under this key as
     * a ViewModel.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel")
    public abstract ViewModel binds(MerchantUpstreamViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same literal as the map key above, so the set entry and the map key name one
     * class.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel";
    }
  }
}
