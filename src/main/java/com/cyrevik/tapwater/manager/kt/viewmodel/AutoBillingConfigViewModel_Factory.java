/*
 * Builds AutoBillingConfigViewModel for Dagger from an Application obtained through a Provider.
 * The provider is stored when the factory is made and is only queried inside get(). get() passes
 * the resulting Application to newInstance, which calls the view model constructor directly.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoBillingConfigViewModel_Factory implements Factory<AutoBillingConfigViewModel> {
  private final Provider<Application> applicationProvider;

  public AutoBillingConfigViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AutoBillingConfigViewModel get() {
    // The provider is asked again on every call, so each view model receives whatever Application
    // the provider returns at that moment.
    return newInstance(applicationProvider.get());
  }

  public static AutoBillingConfigViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new AutoBillingConfigViewModel_Factory(applicationProvider);
  }

  /**
   * Static, so code that already holds an Application can build the view model without any
   * provider.
   */
  public static AutoBillingConfigViewModel newInstance(Application application) {
    return new AutoBillingConfigViewModel(application);
  }
}
