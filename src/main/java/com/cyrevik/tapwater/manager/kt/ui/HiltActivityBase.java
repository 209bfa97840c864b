package com.cyrevik.tapwater.manager.kt.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * What every Hilt_ activity base shares: once the activity has a context (before onCreate's body), ActivityC
 * injects it once through the subclass's inject(), and view models are created by Hilt's factory.
 */
public abstract class HiltActivityBase extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  protected HiltActivityBase() {
    super();
    // The served androidx.activity (1.3.1) predates CreationExtras; Hilt view models need these.
    SavedStateHandleSupport.enableSavedStateHandles(this);
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          inject();
        }
      }
    });
  }

  /** Injects the activity through its own _GeneratedInjector. */
  protected abstract void inject();

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltExtrasFactory.wrap(DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()), this);
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return HiltExtrasFactory.activityExtras(this);
  }
}
