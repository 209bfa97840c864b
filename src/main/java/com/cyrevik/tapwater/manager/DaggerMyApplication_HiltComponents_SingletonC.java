/*
 * Wires the app's object graph as a tree of nested components. The singleton component at the root
 * builds long-lived storage, network and repository objects, and activity, fragment, view, service
 * and view-model components sit beneath it, each holding references to its ancestors. Control
 * enters through builder(), which needs an ApplicationContextModule; retainedComponentBuilder()
 * leads from the root to activity components, whose builders produce fragment, view and view-model
 * components. Cached bindings are created lazily by an integer-keyed SwitchingProvider wrapped in
 * DoubleCheck, while view-model providers are not cached and build a fresh instance on each call.
 * View models are found by class name through a key set and a name-to-provider map that must list
 * the same classes.
 */
package com.cyrevik.tapwater.manager;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.cyrevik.tapwater.manager.kt.ui.ApplyActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingConfigActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingCreateActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingDetailActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingHomeActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingPreviewBillsActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingProgressActivity;
import com.cyrevik.tapwater.manager.kt.ui.ChatActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantApplyActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantAuthorizeDetailActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantAuthorizeManageActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantCertificationActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantCertificationActivity_MembersInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantDetailActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantHomeActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantHomeActivity_MembersInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantUpstreamActivity;
import com.cyrevik.tapwater.manager.kt.ui.StatusQueryActivity;
import com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity;
import com.cyrevik.tapwater.manager.kt.ui.dialog.BillConfirmDialog;
import com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel;
import com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.BillConfirmViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.BillConfirmViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.BillConfirmViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeManageViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeManageViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeManageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantDetailViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantDetailViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel;
import com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel_Factory;
import com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdBillListActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.kt.network.AuthInterceptor;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideAutoBillingRepositoryFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideAutoBillingServiceFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideFileTransferManagerFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideMerchantApplyServiceFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideMerchantRepositoryFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideMerchantServiceFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideMerchantShareServiceFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideOkHttpClientFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideSysFileRecordRepositoryFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideSysFileRecordServiceFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideSysUserMessageRepositoryFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkModule_ProvideSysUserMessageServiceFactory;
import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor;
import com.cyrevik.tapwater.manager.kt.network.TokenManager;
import com.cyrevik.tapwater.manager.kt.network.api.AutoBillingService;
import com.cyrevik.tapwater.manager.kt.network.api.MerchantApplyService;
import com.cyrevik.tapwater.manager.kt.network.api.MerchantService;
import com.cyrevik.tapwater.manager.kt.network.api.MerchantShareService;
import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService;
import com.cyrevik.tapwater.manager.kt.network.api.SysUserMessageService;
import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager;
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository_Factory;
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository_Factory;
import com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository;
import com.cyrevik.tapwater.manager.kt.network.repository.SysUserMessageRepository;
import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage;
import com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage_Factory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The component tree of MyApplication_HiltComponents, written in Dagger 2.48's generated form
 * (fastInit: one SwitchingProvider per component, DoubleCheck for scoped bindings). @Singleton
 * bindings live in SingletonCImpl; view models are created anew in ViewModelCImpl; the
 * ActivityRetainedLifecycle is scoped to ActivityRetainedCImpl.
 *
 * A new @AndroidEntryPoint activity needs: its *_GeneratedInjector in ActivityC's implements
 * list (MyApplication_HiltComponents) and an inject method in ActivityCImpl below (empty, or
 * calling its *_MembersInjector for @Inject fields). A new view model needs its key in
 * ActivityCImpl.getViewModelKeys(), a provider plus SwitchingProvider case in ViewModelCImpl and
 * an entry in getHiltViewModelMap().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerMyApplication_HiltComponents_SingletonC {
  // Private so the outer class is never instantiated; it only groups the component classes, and
  // builder() is the sole way in.
  private DaggerMyApplication_HiltComponents_SingletonC() {
  }

  // Returns a fresh Builder on every call and shares nothing between builders, so two build()
  // calls give two independent graphs with separate OkHttpClient, Retrofit and repository
  // instances.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one module the root component needs; the Context and Application it carries feed
  // every binding below that asks for either.
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() refuses to run while
     * it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * so a bad module shows up at the setter instead of inside a later provider call. A second
     * call replaces the first module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Builds the root of the tree. Only provider objects are created here; storage, network and
     * repository instances appear on their first get().
     */
    public MyApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule if the setter was never
      // called, so no graph is handed out whose context lookups would fail later.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Needs no caller input, so build() can be called straight away; each call yields a new
  // ActivityRetainedCImpl with its own cached lifecycle object, all sharing the one
  // SingletonCImpl.
  private static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Creates an activity component under one retained component; the Activity must be supplied
  // before build(), and the new component inherits the retained component's lifecycle and the
  // singleton's bindings.
  private static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called; build() checks it.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Null is rejected with NullPointerException; returning this lets the call be chained into
     * build().
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was skipped, before any ActivityCImpl is
      // created.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Creates fragment components below an activity component, passing all three ancestors down so
  // the fragment component can reach the activity's view-model factory and the singleton bindings.
  private static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects a null Fragment with NullPointerException; build() then checks it was set at all.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Creates components for views attached to a fragment; it carries the full ancestor chain down
  // to the FragmentCImpl that made it.
  private static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Null is rejected at once; build() checks that a View was supplied.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Throws IllegalStateException when view(...) was skipped; otherwise the leaf component
      // receives every ancestor.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Creates components for views attached straight to an activity; unlike ViewWithFragmentCBuilder
  // its chain has no fragment.
  private static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException if no View was set before build().
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Creates the component behind a view model. Its parents are the singleton and retained
  // components only, not the activity component, so nothing at activity level is reachable through
  // it.
  private static final class ViewModelCBuilder implements MyApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required before build(), like viewModelLifecycle below; both are supplied by the caller for
     * each view model.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      // Checked in order, each with IllegalStateException: a missing SavedStateHandle is reported
      // before a missing ViewModelLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Creates service components straight under the singleton component; services skip the retained
  // and activity levels.
  private static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Leaf component for fragment-bound views; it stores its ancestors and declares no bindings or
  // inject methods of its own.
  private static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Fragment-level component: it creates view-with-fragment components and defers view-model
  // factory lookup to its activity component.
  private static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed as the parent to each ViewWithFragmentCBuilder this component creates.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    // BillConfirmDialog has no @Inject members; it only needs its view models.
    @Override
    public void injectBillConfirmDialog(BillConfirmDialog billConfirmDialog) {
    }

    /**
     * Delegates to the activity component, so view models requested from a fragment are resolved
     * against the same 17 keys and a ViewModelCBuilder tied to the same retained component as the
     * activity's own.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder bound to this fragment component and its ancestors.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Leaf component for views attached to an activity; it only stores its ancestors.
  private static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Activity-level component: it fills injected fields for each entry-point activity and supplies
  // the view-model key set and factory used by activities and, through FragmentCImpl, by their
  // fragments.
  private static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Handed to FragmentCBuilder and ViewCBuilder so child components can reach this one.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    // Only MerchantCertificationActivity and MerchantHomeActivity have @Inject fields; the other
    // activities are entry points for their Hilt view models only.

    @Override
    public void injectApplyActivity(ApplyActivity applyActivity) {
    }

    @Override
    public void injectAutoBillingConfigActivity(AutoBillingConfigActivity autoBillingConfigActivity) {
    }

    @Override
    public void injectAutoBillingCreateActivity(AutoBillingCreateActivity autoBillingCreateActivity) {
    }

    @Override
    public void injectAutoBillingDetailActivity(AutoBillingDetailActivity autoBillingDetailActivity) {
    }

    @Override
    public void injectAutoBillingHomeActivity(AutoBillingHomeActivity autoBillingHomeActivity) {
    }

    @Override
    public void injectAutoBillingPreviewBillsActivity(AutoBillingPreviewBillsActivity autoBillingPreviewBillsActivity) {
    }

    @Override
    public void injectAutoBillingProgressActivity(AutoBillingProgressActivity autoBillingProgressActivity) {
    }

    @Override
    public void injectChatActivity(ChatActivity chatActivity) {
    }

    @Override
    public void injectMerchantApplyActivity(MerchantApplyActivity merchantApplyActivity) {
    }

    @Override
    public void injectMerchantAuthorizeDetailActivity(MerchantAuthorizeDetailActivity merchantAuthorizeDetailActivity) {
    }

    @Override
    public void injectMerchantAuthorizeManageActivity(MerchantAuthorizeManageActivity merchantAuthorizeManageActivity) {
    }

    @Override
    public void injectMerchantCertificationActivity(MerchantCertificationActivity merchantCertificationActivity) {
      // Fills the repository field with the cached MerchantApplyRepository, the same instance
      // MerchantApplyViewModel, MerchantDetailViewModel and MerchantHomeViewModel receive. If it
      // is the first request in the process, this get() also builds MerchantApplyService,
      // Retrofit, OkHttpClient, TokenManager and NetworkMonitor.
      MerchantCertificationActivity_MembersInjector.injectRepository(merchantCertificationActivity, singletonCImpl.merchantApplyRepositoryProvider.get());
    }

    @Override
    public void injectMerchantDetailActivity(MerchantDetailActivity merchantDetailActivity) {
    }

    @Override
    public void injectMerchantHomeActivity(MerchantHomeActivity merchantHomeActivity) {
      // Injects the cached MerchantApplyStorage, the same object returned by
      // SingletonCImpl.merchantApplyStorage() and passed to MerchantApplyViewModel and
      // MerchantHomeViewModel; building it the first time needs only the application Context.
      MerchantHomeActivity_MembersInjector.injectMerchantApplyStorage(merchantHomeActivity, singletonCImpl.merchantApplyStorageProvider.get());
    }

    @Override
    public void injectMerchantUpstreamActivity(MerchantUpstreamActivity merchantUpstreamActivity) {
    }

    @Override
    public void injectStatusQueryActivity(StatusQueryActivity statusQueryActivity) {
    }

    @Override
    public void injectUserProfileActivity(UserProfileActivity userProfileActivity) {
    }

    @Override
    public void injectHouseholdBillListActivity(HouseholdBillListActivity householdBillListActivity) {
    }

    @Override
    public void injectNewMainActivity(NewMainActivity newMainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Makes a new factory object on every call from the current key set and a fresh
      // ViewModelCBuilder; the factory uses that builder to create a ViewModelCImpl for a view
      // model it builds.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    // Hilt 2.48 key set: the class names of the view models HiltViewModelFactory builds.
    @Override
    public Set<String> getViewModelKeys() {
      // Every key must equal a name in ViewModelCImpl.getHiltViewModelMap(), because the factory
      // checks a requested class against this set and then looks up its provider in the map by
      // that name. Capacity 17 matches the 17 add calls. Only ChatViewModel's key is read through
      // ChatViewModel_HiltModules.KeyModule and wrapped in checkNotNullFromProvides, which throws
      // NullPointerException if that key is null.
      return SetBuilder.<String>newSetBuilder(17)
          .add(AutoBillingConfigViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AutoBillingCreateViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AutoBillingDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AutoBillingHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AutoBillingPreviewBillsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(AutoBillingProgressViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(BillConfirmViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(Preconditions.checkNotNullFromProvides(ChatViewModel_HiltModules.KeyModule.provide()))
          .add(MerchantApplyViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MerchantAuthorizeDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MerchantAuthorizeManageViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MerchantDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MerchantHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MerchantUpstreamViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(MerchantViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(UserProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(WebViewViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on each call, bound to the same singleton and retained components as
      // the one inside getHiltInternalFactoryFactory().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component made from here shares this activity component and its ancestors.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each view component made from here shares this activity component and its ancestors.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // Backs one view model: it holds one provider per view-model class and publishes them by class
  // name. None of these providers caches, so every get() returns a new view model, while the
  // repositories and storage passed into them come from SingletonCImpl and are shared.
  private static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The 17 provider fields are set in initialize() and read through getHiltViewModelMap().
     */
    private Provider<AutoBillingConfigViewModel> autoBillingConfigViewModelProvider;

    private Provider<AutoBillingCreateViewModel> autoBillingCreateViewModelProvider;

    private Provider<AutoBillingDetailViewModel> autoBillingDetailViewModelProvider;

    private Provider<AutoBillingHomeViewModel> autoBillingHomeViewModelProvider;

    private Provider<AutoBillingPreviewBillsViewModel> autoBillingPreviewBillsViewModelProvider;

    private Provider<AutoBillingProgressViewModel> autoBillingProgressViewModelProvider;

    private Provider<BillConfirmViewModel> billConfirmViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<MerchantApplyViewModel> merchantApplyViewModelProvider;

    private Provider<MerchantAuthorizeDetailViewModel> merchantAuthorizeDetailViewModelProvider;

    private Provider<MerchantAuthorizeManageViewModel> merchantAuthorizeManageViewModelProvider;

    private Provider<MerchantDetailViewModel> merchantDetailViewModelProvider;

    private Provider<MerchantHomeViewModel> merchantHomeViewModelProvider;

    private Provider<MerchantUpstreamViewModel> merchantUpstreamViewModelProvider;

    private Provider<MerchantViewModel> merchantViewModelProvider;

    private Provider<UserProfileViewModel> userProfileViewModelProvider;

    private Provider<WebViewViewModel> webViewViewModelProvider;

    /**
     * Receives the SavedStateHandle and ViewModelLifecycle that ViewModelCBuilder checked for null
     * and forwards them to initialize().
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Runs during construction so every provider field is set before the map can be requested.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Unlike SingletonCImpl, no provider here is wrapped in DoubleCheck, so two get() calls on one
     * provider build two instances. Each id must equal the switch case that builds the matching
     * class; swapping two ids would return the wrong type, failing with ClassCastException only
     * where the result is used.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.autoBillingConfigViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.autoBillingCreateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.autoBillingDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.autoBillingHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.autoBillingPreviewBillsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.autoBillingProgressViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.billConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.merchantApplyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.merchantAuthorizeDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.merchantAuthorizeManageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.merchantDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.merchantHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.merchantUpstreamViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.merchantViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.userProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.webViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Each key must stay equal to the key added for the same class in getViewModelKeys(). The
      // raw Provider casts are needed because a provider of one view-model type is not a Provider
      // of ViewModel under Java's invariant generics. WebViewViewModel's name is in the ui.wv
      // package, not viewmodel.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(17)
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel", ((Provider) autoBillingConfigViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel", ((Provider) autoBillingCreateViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel", ((Provider) autoBillingDetailViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel", ((Provider) autoBillingHomeViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel", ((Provider) autoBillingPreviewBillsViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel", ((Provider) autoBillingProgressViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.BillConfirmViewModel", ((Provider) billConfirmViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel", ((Provider) chatViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel", ((Provider) merchantApplyViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel", ((Provider) merchantAuthorizeDetailViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeManageViewModel", ((Provider) merchantAuthorizeManageViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantDetailViewModel", ((Provider) merchantDetailViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel", ((Provider) merchantHomeViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel", ((Provider) merchantUpstreamViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel", ((Provider) merchantViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel", ((Provider) userProfileViewModelProvider))
          .put("com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel", ((Provider) webViewViewModelProvider))
          .build();
    }

    /**
     * Dispatches on a fixed integer id instead of using one class per binding; the id is set in
     * initialize() and never changes for the life of the provider.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Index into the switch in get(); initialize() assigns 0 to 16.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The cast to T is unchecked and holds only because each provider field's type argument
       * matches the class its id builds.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example: id 7 builds ChatViewModel from the shared SysFileRecordRepository and
        // SysUserMessageRepository; if it is the first request in the process, it also creates the
        // Retrofit chain, FileTransferManager and NetworkMonitor those repositories need.
        switch (id) {
          case 0: // com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel
          // Needs only the Application, read from the module on each call, so building this view
          // model creates none of the network objects.
          return (T) AutoBillingConfigViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 1: // com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel
          // Cases 1 to 5 share this shape: the Application plus the one cached
          // AutoBillingRepository, so all five auto-billing view models work on the same
          // repository instance.
          return (T) AutoBillingCreateViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAutoBillingRepositoryProvider.get());

          case 2: // com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel
          return (T) AutoBillingDetailViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAutoBillingRepositoryProvider.get());

          case 3: // com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel
          return (T) AutoBillingHomeViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAutoBillingRepositoryProvider.get());

          case 4: // com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel
          return (T) AutoBillingPreviewBillsViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAutoBillingRepositoryProvider.get());

          case 5: // com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel
          return (T) AutoBillingProgressViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideAutoBillingRepositoryProvider.get());

          case 6: // com.cyrevik.tapwater.manager.kt.viewmodel.BillConfirmViewModel
          // Takes the shared AutoBillingRepository without an Application, unlike cases 1 to 5.
          return (T) BillConfirmViewModel_Factory.newInstance(singletonCImpl.provideAutoBillingRepositoryProvider.get());

          case 7: // com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel
          return (T) ChatViewModel_Factory.newInstance(singletonCImpl.provideSysFileRecordRepositoryProvider.get(), singletonCImpl.provideSysUserMessageRepositoryProvider.get());

          case 8: // com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel
          // Four arguments in this order: MerchantApplyRepository, SysFileRecordRepository,
          // MerchantApplyStorage and a plain Context rather than the Application; the order must
          // match the newInstance parameters.
          return (T) MerchantApplyViewModel_Factory.newInstance(singletonCImpl.merchantApplyRepositoryProvider.get(), singletonCImpl.provideSysFileRecordRepositoryProvider.get(), singletonCImpl.merchantApplyStorageProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel
          return (T) MerchantAuthorizeDetailViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.merchantShareRepositoryProvider.get());

          case 10: // com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeManageViewModel
          return (T) MerchantAuthorizeManageViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.merchantShareRepositoryProvider.get());

          case 11: // com.cyrevik.tapwater.manager.kt.viewmodel.MerchantDetailViewModel
          // Also takes a Context rather than an Application, after the shared
          // MerchantApplyRepository.
          return (T) MerchantDetailViewModel_Factory.newInstance(singletonCImpl.merchantApplyRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel
          // Gets three shared objects, MerchantApplyRepository, MerchantShareRepository and
          // MerchantApplyStorage, each the cached instance also handed to other merchant screens.
          return (T) MerchantHomeViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.merchantApplyRepositoryProvider.get(), singletonCImpl.merchantShareRepositoryProvider.get(), singletonCImpl.merchantApplyStorageProvider.get());

          case 13: // com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel
          return (T) MerchantUpstreamViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.merchantShareRepositoryProvider.get());

          case 14: // com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel
          // Built from MerchantRepository alone, which is supplied through NetworkModule rather
          // than a repository factory class.
          return (T) MerchantViewModel_Factory.newInstance(singletonCImpl.provideMerchantRepositoryProvider.get());

          case 15: // com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel
          return (T) UserProfileViewModel_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 16: // com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel
          // Takes no dependencies, so each call just returns a new instance.
          return (T) WebViewViewModel_Factory.newInstance();

          // An id outside 0 to 16 means initialize() and this switch disagree; AssertionError
          // reports the bad id instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Retained component between the singleton and activity components; its lifecycle object is made
  // once per instance and shared by every activity component it builds.
  private static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every getActivityRetainedLifecycle() call on this component
     * returns the same object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Runs in the constructor so the lifecycle provider exists before any activity component is
      // built.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Only one binding lives at this level, so the local SwitchingProvider has the single case
      // 0.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built here shares this retained component and so its lifecycle
      // object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // First call creates the lifecycle object; later calls return the cached one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same dispatch pattern as the other switching providers, restricted to the retained
     * component's single binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // The lifecycle object comes from the lifecycle module's factory; the DoubleCheck
          // wrapper keeps one per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 means initialize() and this switch disagree; the AssertionError
          // carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component: it stores only the singleton component and declares no injections or
  // bindings at this level.
  private static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  // Root component holding objects that live as long as the application. Every provider field is a
  // DoubleCheck around a SwitchingProvider, so each object is built on its first get() and reused
  // afterwards, with DoubleCheck's locking covering several threads asking at once.
  private static final class SingletonCImpl extends MyApplication_HiltComponents.SingletonC {
    /**
     * Source of both the Context and the Application for every binding in the tree, including view
     * models reached through ViewModelCImpl.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Provider fields are read by SwitchingProvider.get() at request time, not at construction, so
     * their declaration and assignment order do not decide which dependency is built first.
     */
    private Provider<MerchantApplyStorage> merchantApplyStorageProvider;

    private Provider<TokenManager> tokenManagerProvider;

    private Provider<NetworkMonitor> networkMonitorProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<MerchantApplyService> provideMerchantApplyServiceProvider;

    private Provider<MerchantApplyRepository> merchantApplyRepositoryProvider;

    private Provider<MerchantShareService> provideMerchantShareServiceProvider;

    private Provider<MerchantShareRepository> merchantShareRepositoryProvider;

    private Provider<AutoBillingService> provideAutoBillingServiceProvider;

    private Provider<AutoBillingRepository> provideAutoBillingRepositoryProvider;

    private Provider<MerchantService> provideMerchantServiceProvider;

    private Provider<MerchantRepository> provideMerchantRepositoryProvider;

    private Provider<SysFileRecordService> provideSysFileRecordServiceProvider;

    private Provider<FileTransferManager> provideFileTransferManagerProvider;

    private Provider<SysFileRecordRepository> provideSysFileRecordRepositoryProvider;

    private Provider<SysUserMessageService> provideSysUserMessageServiceProvider;

    private Provider<SysUserMessageRepository> provideSysUserMessageRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Runs inside the constructor, so every provider is assigned before any child component or
      // inject method can call get().
      initialize(applicationContextModuleParam);

    }

    // Unscoped: a new interceptor each time the (singleton) OkHttpClient is built, i.e. once.
    private AuthInterceptor authInterceptor() {
      return new AuthInterceptor(tokenManagerProvider.get());
    }

    /**
     * Ids 0 to 17 must match the cases in SingletonCImpl.SwitchingProvider.get(). Example: the
     * first get() on id 10 asks id 9 for AutoBillingService, which asks id 4 for Retrofit, which
     * asks id 3 for OkHttpClient; id 3 builds an AuthInterceptor over TokenManager (id 1) and asks
     * for NetworkMonitor (id 2). Id 10 then asks for NetworkMonitor again and gets the cached
     * instance.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.merchantApplyStorageProvider = DoubleCheck.provider(new SwitchingProvider<MerchantApplyStorage>(singletonCImpl, 0));
      this.tokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<TokenManager>(singletonCImpl, 1));
      this.networkMonitorProvider = DoubleCheck.provider(new SwitchingProvider<NetworkMonitor>(singletonCImpl, 2));
      // Caching the OkHttpClient once fixes the AuthInterceptor and logging interceptor it was
      // built with for the process; FileTransferManager receives this same client.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 3));
      // Every service, ids 5, 7, 9, 11, 13 and 16, comes from this one Retrofit, so all share its
      // client and configuration.
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 4));
      this.provideMerchantApplyServiceProvider = DoubleCheck.provider(new SwitchingProvider<MerchantApplyService>(singletonCImpl, 5));
      this.merchantApplyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MerchantApplyRepository>(singletonCImpl, 6));
      this.provideMerchantShareServiceProvider = DoubleCheck.provider(new SwitchingProvider<MerchantShareService>(singletonCImpl, 7));
      this.merchantShareRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MerchantShareRepository>(singletonCImpl, 8));
      this.provideAutoBillingServiceProvider = DoubleCheck.provider(new SwitchingProvider<AutoBillingService>(singletonCImpl, 9));
      this.provideAutoBillingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AutoBillingRepository>(singletonCImpl, 10));
      this.provideMerchantServiceProvider = DoubleCheck.provider(new SwitchingProvider<MerchantService>(singletonCImpl, 11));
      this.provideMerchantRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MerchantRepository>(singletonCImpl, 12));
      this.provideSysFileRecordServiceProvider = DoubleCheck.provider(new SwitchingProvider<SysFileRecordService>(singletonCImpl, 13));
      this.provideFileTransferManagerProvider = DoubleCheck.provider(new SwitchingProvider<FileTransferManager>(singletonCImpl, 14));
      this.provideSysFileRecordRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SysFileRecordRepository>(singletonCImpl, 15));
      this.provideSysUserMessageServiceProvider = DoubleCheck.provider(new SwitchingProvider<SysUserMessageService>(singletonCImpl, 16));
      this.provideSysUserMessageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SysUserMessageRepository>(singletonCImpl, 17));
    }

    // MyApplication has no @Inject members.
    @Override
    public void injectMyApplication(MyApplication myApplication) {
    }

    /**
     * Entry point for code outside field injection; it returns the same cached
     * MerchantApplyStorage that MerchantHomeActivity and the merchant view models receive,
     * creating it on the first call.
     */
    @Override
    public MerchantApplyStorage merchantApplyStorage() {
      return merchantApplyStorageProvider.get();
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No module adds to this flag set, so it is always empty and the library's default
      // fragment-context behaviour applies.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call yields a new builder, while the singleton instance itself is shared by all
      // retained components.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Services get their component straight from the singleton level, with no retained or
      // activity component in between.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * get() reaches back into singletonCImpl for each dependency, which is how building one
     * binding triggers the lazy creation of the bindings it needs.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.cyrevik.tapwater.manager.kt.storage.MerchantApplyStorage
          // Ids 0 to 2 need only the application Context from the module, not an activity, which
          // matches objects kept for the whole process.
          return (T) MerchantApplyStorage_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.cyrevik.tapwater.manager.kt.network.TokenManager
          // TokenManager and NetworkMonitor are built with new directly rather than through a
          // factory class; in this graph TokenManager is read by authInterceptor().
          return (T) new TokenManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
          return (T) new NetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // okhttp3.OkHttpClient
          // Three arguments: a new AuthInterceptor, the logging interceptor from the NetworkModule
          // Kotlin object, checked with checkNotNullFromProvides so a null throws
          // NullPointerException, and the shared NetworkMonitor.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptor(), Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoggingInterceptor()), singletonCImpl.networkMonitorProvider.get());

          case 4: // retrofit2.Retrofit
          // Retrofit comes straight from NetworkModule.INSTANCE with the same non-null check and
          // depends only on the cached OkHttpClient.
          return (T) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get()));

          case 5: // com.cyrevik.tapwater.manager.kt.network.api.MerchantApplyService
          return (T) NetworkModule_ProvideMerchantApplyServiceFactory.provideMerchantApplyService(singletonCImpl.provideRetrofitProvider.get());

          case 6: // com.cyrevik.tapwater.manager.kt.network.repository.MerchantApplyRepository
          // Pairs the service with the shared NetworkMonitor; ids 8, 10, 12 and 17 follow the same
          // two-argument pattern.
          return (T) MerchantApplyRepository_Factory.newInstance(singletonCImpl.provideMerchantApplyServiceProvider.get(), singletonCImpl.networkMonitorProvider.get());

          case 7: // com.cyrevik.tapwater.manager.kt.network.api.MerchantShareService
          return (T) NetworkModule_ProvideMerchantShareServiceFactory.provideMerchantShareService(singletonCImpl.provideRetrofitProvider.get());

          case 8: // com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository
          return (T) MerchantShareRepository_Factory.newInstance(singletonCImpl.provideMerchantShareServiceProvider.get(), singletonCImpl.networkMonitorProvider.get());

          case 9: // com.cyrevik.tapwater.manager.kt.network.api.AutoBillingService
          return (T) NetworkModule_ProvideAutoBillingServiceFactory.provideAutoBillingService(singletonCImpl.provideRetrofitProvider.get());

          case 10: // com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository
          return (T) NetworkModule_ProvideAutoBillingRepositoryFactory.provideAutoBillingRepository(singletonCImpl.provideAutoBillingServiceProvider.get(), singletonCImpl.networkMonitorProvider.get());

          case 11: // com.cyrevik.tapwater.manager.kt.network.api.MerchantService
          return (T) NetworkModule_ProvideMerchantServiceFactory.provideMerchantService(singletonCImpl.provideRetrofitProvider.get());

          case 12: // com.cyrevik.tapwater.manager.kt.network.repository.MerchantRepository
          return (T) NetworkModule_ProvideMerchantRepositoryFactory.provideMerchantRepository(singletonCImpl.provideMerchantServiceProvider.get(), singletonCImpl.networkMonitorProvider.get());

          case 13: // com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService
          return (T) NetworkModule_ProvideSysFileRecordServiceFactory.provideSysFileRecordService(singletonCImpl.provideRetrofitProvider.get());

          case 14: // com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager
          // Needs the application Context, the cached OkHttpClient and SysFileRecordService; id 15
          // requests it while building its repository.
          return (T) NetworkModule_ProvideFileTransferManagerFactory.provideFileTransferManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideSysFileRecordServiceProvider.get());

          case 15: // com.cyrevik.tapwater.manager.kt.network.repository.SysFileRecordRepository
          // The only repository with three dependencies: its service, NetworkMonitor and
          // FileTransferManager. Example: if ChatViewModel asks first, id 15 triggers ids 13, 2
          // and 14, and id 14 then reuses the cached id 13 service and OkHttpClient.
          return (T) NetworkModule_ProvideSysFileRecordRepositoryFactory.provideSysFileRecordRepository(singletonCImpl.provideSysFileRecordServiceProvider.get(), singletonCImpl.networkMonitorProvider.get(), singletonCImpl.provideFileTransferManagerProvider.get());

          case 16: // com.cyrevik.tapwater.manager.kt.network.api.SysUserMessageService
          return (T) NetworkModule_ProvideSysUserMessageServiceFactory.provideSysUserMessageService(singletonCImpl.provideRetrofitProvider.get());

          case 17: // com.cyrevik.tapwater.manager.kt.network.repository.SysUserMessageRepository
          // Two-argument pattern again: SysUserMessageService from the shared Retrofit plus the
          // shared NetworkMonitor.
          return (T) NetworkModule_ProvideSysUserMessageRepositoryFactory.provideSysUserMessageRepository(singletonCImpl.provideSysUserMessageServiceProvider.get(), singletonCImpl.networkMonitorProvider.get());

          // Any id outside 0 to 17 means initialize() and this switch disagree; the AssertionError
          // carries the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
