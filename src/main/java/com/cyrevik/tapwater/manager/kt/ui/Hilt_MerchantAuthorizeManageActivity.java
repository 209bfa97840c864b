package com.cyrevik.tapwater.manager.kt.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.SavedStateHandleSupport;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of MerchantAuthorizeManageActivity: once the activity has a context, ActivityC injects it through
 * MerchantAuthorizeManageActivity_GeneratedInjector, and view models are created by Hilt's factory.
 */
public abstract class Hilt_MerchantAuthorizeManageActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MerchantAuthorizeManageActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    SavedStateHandleSupport.enableSavedStateHandles(this);
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MerchantAuthorizeManageActivity_GeneratedInjector) this.generatedComponent()).injectMerchantAuthorizeManageActivity(UnsafeCasts.<MerchantAuthorizeManageActivity>unsafeCast(this));
    }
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
