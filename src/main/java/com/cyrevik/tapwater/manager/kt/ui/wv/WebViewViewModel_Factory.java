/*
 * Supplies WebViewViewModel instances to Dagger. The constructor takes no arguments, so one shared
 * factory object serves every request, while each get() call still builds a new view model through
 * newInstance.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv;

import dagger.internal.Factory;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  @Override
  public WebViewViewModel get() {
    return newInstance();
  }

  public static WebViewViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebViewViewModel newInstance() {
    return new WebViewViewModel();
  }

  /**
   * The holder class creates the single factory only when create() first reads INSTANCE, and JVM
   * class initialization runs exactly once.
   */
  private static final class InstanceHolder {
    private static final WebViewViewModel_Factory INSTANCE = new WebViewViewModel_Factory();
  }
}
