/*
 * Declares the Dagger component tree for a Hilt application. A singleton root installs builder
 * modules for its activity-retained and service children. The activity-retained component carries
 * view-model key modules and builds activity and view-model components. The activity component
 * builds fragment and view components, and the fragment component builds view-with-fragment
 * components. Each nested component lists, through the interfaces it implements, the injector and
 * entry-point methods it must expose. Each small module binds a child's Builder to a Hilt builder
 * interface, so component managers can request children by that interface; Dagger reads these
 * annotations to build each component and to check that every binding is satisfied.
 */
package com.cyrevik.tapwater.manager;

import com.cyrevik.tapwater.manager.kt.network.NetworkModule;
import com.cyrevik.tapwater.manager.kt.ui.ApplyActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingConfigActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingCreateActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingDetailActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingHomeActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingPreviewBillsActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingProgressActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.ChatActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantApplyActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantAuthorizeDetailActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantAuthorizeManageActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantCertificationActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantDetailActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantHomeActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.MerchantUpstreamActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.StatusQueryActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.dialog.BillConfirmDialog_GeneratedInjector;
import com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantSessionEntryPoint;
import com.cyrevik.tapwater.manager.kt.ui.wv.WebViewViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingConfigViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingCreateViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingProgressViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.BillConfirmViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantApplyViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeDetailViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantAuthorizeManageViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantDetailViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantHomeViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantUpstreamViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.MerchantViewModel_HiltModules;
import com.cyrevik.tapwater.manager.kt.viewmodel.UserProfileViewModel_HiltModules;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdBillListActivity_GeneratedInjector;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MyApplication_HiltComponents {
  /**
   * Private constructor: the outer class only groups the nested components and modules and is
   * never instantiated.
   */
  private MyApplication_HiltComponents() {}

  @Component(
      modules = {
        ApplicationContextModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        ActivityRetainedCBuilderModule.class,
        ServiceCBuilderModule.class,
        NetworkModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      MerchantSessionEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activity-level component. Implementing each Activity's injector interface adds one inject
   * method per Activity, so an Activity left off this list cannot be field-injected. The activity
   * and default view-model factory modules supply the Activity and its factories, while the
   * fragment and view builder modules let it create those children.
   */
  @Subcomponent(
      modules = {
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ApplyActivity_GeneratedInjector,
      AutoBillingConfigActivity_GeneratedInjector,
      AutoBillingCreateActivity_GeneratedInjector,
      AutoBillingDetailActivity_GeneratedInjector,
      AutoBillingHomeActivity_GeneratedInjector,
      AutoBillingPreviewBillsActivity_GeneratedInjector,
      AutoBillingProgressActivity_GeneratedInjector,
      ChatActivity_GeneratedInjector,
      MerchantApplyActivity_GeneratedInjector,
      MerchantAuthorizeDetailActivity_GeneratedInjector,
      MerchantAuthorizeManageActivity_GeneratedInjector,
      MerchantCertificationActivity_GeneratedInjector,
      MerchantDetailActivity_GeneratedInjector,
      MerchantHomeActivity_GeneratedInjector,
      MerchantUpstreamActivity_GeneratedInjector,
      StatusQueryActivity_GeneratedInjector,
      UserProfileActivity_GeneratedInjector,
      HouseholdBillListActivity_GeneratedInjector,
      NewMainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule. That module is installed in
    // ActivityRetainedC, so activity components are created from the retained component, not from
    // the root.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component that survives an Activity's configuration changes. It holds each view model's
   * KeyModule, which tells the Hilt view-model factory which classes it may create, while the
   * matching BindsModules live in ViewModelC. Its two builder modules make ActivityC and
   * ViewModelC its children.
   */
  @Subcomponent(
      modules = {
        AutoBillingConfigViewModel_HiltModules.KeyModule.class,
        AutoBillingCreateViewModel_HiltModules.KeyModule.class,
        AutoBillingDetailViewModel_HiltModules.KeyModule.class,
        AutoBillingHomeViewModel_HiltModules.KeyModule.class,
        AutoBillingPreviewBillsViewModel_HiltModules.KeyModule.class,
        AutoBillingProgressViewModel_HiltModules.KeyModule.class,
        BillConfirmViewModel_HiltModules.KeyModule.class,
        ChatViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        MerchantApplyViewModel_HiltModules.KeyModule.class,
        MerchantAuthorizeDetailViewModel_HiltModules.KeyModule.class,
        MerchantAuthorizeManageViewModel_HiltModules.KeyModule.class,
        MerchantDetailViewModel_HiltModules.KeyModule.class,
        MerchantHomeViewModel_HiltModules.KeyModule.class,
        MerchantUpstreamViewModel_HiltModules.KeyModule.class,
        MerchantViewModel_HiltModules.KeyModule.class,
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class,
        UserProfileViewModel_HiltModules.KeyModule.class,
        WebViewViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule on the root.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component created for view-model construction. Each BindsModule maps one view-model class into
   * the map that HiltViewModelFactory reads, so adding a view model requires both its KeyModule in
   * ActivityRetainedC and its BindsModule here, or the factory cannot find it.
   */
  @Subcomponent(
      modules = {
        AutoBillingConfigViewModel_HiltModules.BindsModule.class,
        AutoBillingCreateViewModel_HiltModules.BindsModule.class,
        AutoBillingDetailViewModel_HiltModules.BindsModule.class,
        AutoBillingHomeViewModel_HiltModules.BindsModule.class,
        AutoBillingPreviewBillsViewModel_HiltModules.BindsModule.class,
        AutoBillingProgressViewModel_HiltModules.BindsModule.class,
        BillConfirmViewModel_HiltModules.BindsModule.class,
        ChatViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        MerchantApplyViewModel_HiltModules.BindsModule.class,
        MerchantAuthorizeDetailViewModel_HiltModules.BindsModule.class,
        MerchantAuthorizeManageViewModel_HiltModules.BindsModule.class,
        MerchantDetailViewModel_HiltModules.BindsModule.class,
        MerchantHomeViewModel_HiltModules.BindsModule.class,
        MerchantUpstreamViewModel_HiltModules.BindsModule.class,
        MerchantViewModel_HiltModules.BindsModule.class,
        UserProfileViewModel_HiltModules.BindsModule.class,
        WebViewViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule inside ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Service-level child of the root with no modules and no service injectors, so it only offers
   * bindings inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Bound to ServiceComponentBuilder by ServiceCBuilderModule on the root.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Fragment-level child of ActivityC. BillConfirmDialog is the only fragment injected here, and
   * the view-with-fragment builder module lets it create that child for views inside fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements BillConfirmDialog_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Bound to FragmentComponentBuilder by FragmentCBuilderModule in ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views whose context is an Activity; it has no modules and no view
   * injectors of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC for views created inside a fragment, so it can also reach fragment-scoped
   * bindings; like ViewC it declares nothing of its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Listing ViewWithFragmentC under subcomponents makes it a child of each component that installs
   * this module, here FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * An alias binding: a request for ViewWithFragmentComponentBuilder is answered with
     * ViewWithFragmentC's own Builder, with no wrapper object.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC that component's child.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC that component's child.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view-model components see retained-scope bindings but not
   * Activity ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC that component's child.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed in SingletonC; the binding lets ServiceComponentManager build ServiceC through
     * ServiceComponentBuilder.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
