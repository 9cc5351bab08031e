/*
 * Declares the Dagger component tree that Hilt uses. SingletonC is the root and can build
 * ActivityRetainedC and ServiceC. ActivityRetainedC can build ActivityC and ViewModelC, ActivityC
 * can build FragmentC and ViewC, and FragmentC can build ViewWithFragmentC. Each parent links to a
 * child by installing a small module whose subcomponents entry names the child and whose @Binds
 * maps Hilt's builder interface to the child's Builder. Hilt's component managers reach these
 * builders through the entry-point interfaces each parent implements. A child sees all of its
 * ancestors' bindings but none of its siblings' bindings.
 */
package ir.ralrovio.app.gazekala.lib;

import dagger.Binds;
import dagger.Component;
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
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import ir.ralrovio.app.gazekala.MainActivity_GeneratedInjector;
import ir.ralrovio.app.gazekala.di.JobNetworkModule;
import ir.ralrovio.app.gazekala.di.NetworkModule;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressListViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.chat.ChatViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.home.HomeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.profile.ProfileViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel_HiltModules;

import jakarta.inject.Singleton;

public final class G_HiltComponents {
  /**
   * The class serves only as a namespace for the nested modules and components, so it is never
   * instantiated.
   */
  private G_HiltComponents() {
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a child of the application-wide
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets Hilt ask for the generic ActivityRetainedComponentBuilder and receive
     * ActivityRetainedC's own builder. SingletonC exposes it through its
     * ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC sits under a retained component and can use
   * its bindings.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager obtains this builder through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC. View models can
   * therefore use retained and singleton bindings but never activity-level ones.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * HiltViewModelFactory reaches this builder to create the component behind each view model it
     * constructs.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views attached directly to an activity get a ViewC that sees
   * activity bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * ViewComponentManager obtains this builder through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, which places every FragmentC under the activity that hosts the
   * fragment.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager obtains this builder through ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views inside a fragment get a component that can also see fragment
   * bindings. Views attached directly to an activity use ViewC instead.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * ViewComponentManager obtains this builder through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services sit directly under the application component and cannot
   * reach any activity-level binding.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager obtains this builder through SingletonC's
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Holds one KeyModule per view model, alongside the builders for ActivityC and ViewModelC, the
   * retained lifecycle module and the SavedStateHandle module. Every view model named here has a
   * matching BindsModule in ViewModelC. Adding or removing a view model in one list and not the
   * other would leave a key without a binding, or a binding without a key.
   */
  @Subcomponent(
      modules = {
          AddressFormViewModel_HiltModules.KeyModule.class,
          AddressListViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BarcodeResultViewModel_HiltModules.KeyModule.class,
          CampaignMissionsViewModel_HiltModules.KeyModule.class,
          CampaignReportViewModel_HiltModules.KeyModule.class,
          CampaignViewModel_HiltModules.KeyModule.class,
          CartBadgeViewModel_HiltModules.KeyModule.class,
          CartViewModel_HiltModules.KeyModule.class,
          CategoryViewModel_HiltModules.KeyModule.class,
          ChargeViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          CheckoutViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          JobNetworkViewModel_HiltModules.KeyModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          LegacyHomeViewModel_HiltModules.KeyModule.class,
          MokebSelectionViewModel_HiltModules.KeyModule.class,
          MyOpportunitiesViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          OperationDetailViewModel_HiltModules.KeyModule.class,
          OperationsHubViewModel_HiltModules.KeyModule.class,
          OpportunityDetailViewModel_HiltModules.KeyModule.class,
          OpportunityFormViewModel_HiltModules.KeyModule.class,
          OrderDetailViewModel_HiltModules.KeyModule.class,
          OrderHistoryViewModel_HiltModules.KeyModule.class,
          PendingConfirmationsViewModel_HiltModules.KeyModule.class,
          ProductDetailViewModel_HiltModules.KeyModule.class,
          ProductsViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          QrReceiveViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SendMoneyViewModel_HiltModules.KeyModule.class,
          SubCategoryViewModel_HiltModules.KeyModule.class,
          WalletPinViewModel_HiltModules.KeyModule.class,
          WalletViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Hilt's retained-component manager gets this builder from SingletonC and builds an
    // ActivityRetainedC for each retained activity scope.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Lists no modules and no injector interface, so it adds no bindings of its own beyond those
   * inherited from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A leaf under ActivityC with no modules; it serves views that are not inside a fragment.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Implements FragmentEntryPoint so fragments can fetch the default view-model factory from this
   * component. It implements ViewWithFragmentComponentBuilderEntryPoint so ViewComponentManager
   * can build components for views inside the fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A leaf under FragmentC, so views created inside a fragment see fragment, activity, retained
   * and singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installs each view model's BindsModule, which HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint to construct the requested view model. Each entry pairs with a
   * KeyModule in ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          AddressFormViewModel_HiltModules.BindsModule.class,
          AddressListViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BarcodeResultViewModel_HiltModules.BindsModule.class,
          CampaignMissionsViewModel_HiltModules.BindsModule.class,
          CampaignReportViewModel_HiltModules.BindsModule.class,
          CampaignViewModel_HiltModules.BindsModule.class,
          CartBadgeViewModel_HiltModules.BindsModule.class,
          CartViewModel_HiltModules.BindsModule.class,
          CategoryViewModel_HiltModules.BindsModule.class,
          ChargeViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          CheckoutViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          JobNetworkViewModel_HiltModules.BindsModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          LegacyHomeViewModel_HiltModules.BindsModule.class,
          MokebSelectionViewModel_HiltModules.BindsModule.class,
          MyOpportunitiesViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          OperationDetailViewModel_HiltModules.BindsModule.class,
          OperationsHubViewModel_HiltModules.BindsModule.class,
          OpportunityDetailViewModel_HiltModules.BindsModule.class,
          OpportunityFormViewModel_HiltModules.BindsModule.class,
          OrderDetailViewModel_HiltModules.BindsModule.class,
          OrderHistoryViewModel_HiltModules.BindsModule.class,
          PendingConfirmationsViewModel_HiltModules.BindsModule.class,
          ProductDetailViewModel_HiltModules.BindsModule.class,
          ProductsViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          QrReceiveViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SendMoneyViewModel_HiltModules.BindsModule.class,
          SubCategoryViewModel_HiltModules.BindsModule.class,
          WalletPinViewModel_HiltModules.BindsModule.class,
          WalletViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Each view model gets its own ViewModelC from this builder, so view-model-scoped bindings are
    // not shared between view models.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implements MainActivity_GeneratedInjector, which is the only activity injector listed, so
   * MainActivity's members are filled here. The remaining interfaces hand out the view-model
   * factories and the builders for FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      MainActivity_GeneratedInjector {
    // ActivityComponentManager uses this builder, through the generic ActivityComponentBuilder
    // bound in ActivityCBuilderModule, to build one ActivityC per activity instance.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Root component carrying both the jakarta and the javax Singleton scope, so bindings scoped
   * with either annotation can live here. It installs the application-context module, the builders
   * for ActivityRetainedC and ServiceC, and the app's JobNetworkModule and NetworkModule.
   * Implementing G_GeneratedInjector makes it the component that injects G.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          JobNetworkModule.class,
          NetworkModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent, G_GeneratedInjector {
  }
}
