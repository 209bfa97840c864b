/*
 * Performs Hilt injection for BillConfirmDialog. On attach it wraps the host context once and
 * calls inject, which injects through BillConfirmDialog_GeneratedInjector on the component from a
 * lazily built FragmentComponentManager. Both onAttach overloads may run for one attach, so the
 * injected flag keeps injection to a single pass. The view-model factory and creation extras are
 * overridden, so view models made for the dialog get Hilt's fragment factory passed through
 * HiltExtrasFactory.wrap. They also get extras with the application, this fragment as saved-state
 * and store owner, and its arguments.
 */
package com.cyrevik.tapwater.manager.kt.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.SavedStateHandleSupport;

import com.cyrevik.tapwater.manager.kt.ui.HiltExtrasFactory;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of BillConfirmDialog: injected through FragmentC when attached. Its context and
 * layout inflater are wrapped (ViewComponentManager.FragmentContextWrapper) so that views it
 * inflates can reach the fragment's component.
 */
public abstract class Hilt_BillConfirmDialog extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on first use and kept for the fragment's life; getContext returns it instead of the raw
   * host context.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so the unlocked first check in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * The framework's onAttach(Context) also calls the deprecated onAttach(Activity) when the host
   * is an activity, so both paths reach inject; this flag keeps injection to one.
   */
  private boolean injected = false;

  Hilt_BillConfirmDialog() {
    super();
    // Turns on SavedStateHandle support from the constructor, while the lifecycle is still at its
    // initial state.
    SavedStateHandleSupport.enableSavedStateHandles(this);
  }

  Hilt_BillConfirmDialog(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A second attach is allowed only to the same activity the wrapper was built for; any other
    // activity fails this check.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless the flag read in initializeComponentContext turns
    // that off, in which case the wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this inflater see the wrapped context and so can reach the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The lock is taken only while the manager is still null, and the second check stops two
    // threads from each building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call back into inject during injection does
      // nothing.
      injected = true;
      ((BillConfirmDialog_GeneratedInjector) this.generatedComponent()).injectBillConfirmDialog(UnsafeCasts.<BillConfirmDialog>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltExtrasFactory.wrap(DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory()), this);
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    MutableCreationExtras extras = new MutableCreationExtras();
    // requireActivity throws if the fragment is not attached; a new extras object is built on each
    // call.
    extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().getApplication());
    extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
    extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
    // Default arguments are added only when the fragment has some.
    if (getArguments() != null) {
      extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getArguments());
    }
    return extras;
  }
}
