/*
 * Builds UserProfileViewModel objects for Dagger from an Application provider alone. Each get()
 * call pulls an Application and passes it to newInstance, which constructs a new view model.
 * create() wraps the provider in a new factory.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileViewModel_Factory implements Factory<UserProfileViewModel> {
  private final Provider<Application> applicationProvider;

  public UserProfileViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserProfileViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static UserProfileViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new UserProfileViewModel_Factory(applicationProvider);
  }

  /**
   * The only dependency is the Application, so callers holding one can build the view model
   * directly.
   */
  public static UserProfileViewModel newInstance(Application application) {
    return new UserProfileViewModel(application);
  }
}
