/*
 * Registers WebViewViewModel with Hilt through two Dagger modules that share one class-name
 * string. KeyModule adds that string to a set of keys, and BindsModule puts the view model into a
 * ViewModel map under the same string.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebViewViewModel_HiltModules {
  private WebViewViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This value must match the StringKey on the binds method character for character, because
      // the set entry and the map entry are paired by this name.
      return "com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds only maps the concrete type to ViewModel, and Dagger still constructs the instance
     * through its own factory.
     */
    @Binds
    @IntoMap
    @StringKey("com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel")
    public abstract ViewModel binds(WebViewViewModel vm);
  }
}
