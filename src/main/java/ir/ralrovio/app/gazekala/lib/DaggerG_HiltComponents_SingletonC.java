/*
 * Builds and connects the app's objects. A top-level container holds the shared network stack, API
 * interfaces, repositories and local stores. Nested containers for retained activity state,
 * activities, fragments, views, services and ViewModels each keep references to the containers
 * above them. Shared objects are made by numbered switching providers wrapped in DoubleCheck, so
 * each is built on its first get() and the same instance is returned afterwards. The network chain
 * runs from TokenProvider through an auth Interceptor, OkHttpClient and Retrofit to every API
 * interface. ViewModels are built on demand by a per-ViewModel container whose providers cache
 * nothing, and activities and fragments reach them through a factory that pairs a key map with a
 * fresh ViewModel builder.
 */
package ir.ralrovio.app.gazekala.lib;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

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
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.MainActivity;
import ir.ralrovio.app.gazekala.MainActivity_MembersInjector;
import ir.ralrovio.app.gazekala.data.local.CartStore;
import ir.ralrovio.app.gazekala.data.local.SettingsManager;
import ir.ralrovio.app.gazekala.data.local.TokenProvider;
import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences;
import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver;
import ir.ralrovio.app.gazekala.data.remote.api.ActivityApi;
import ir.ralrovio.app.gazekala.data.remote.api.AddressApi;
import ir.ralrovio.app.gazekala.data.remote.api.AuthApi;
import ir.ralrovio.app.gazekala.data.remote.api.CartApi;
import ir.ralrovio.app.gazekala.data.remote.api.CheckoutApi;
import ir.ralrovio.app.gazekala.data.remote.api.JobNetworkApi;
import ir.ralrovio.app.gazekala.data.remote.api.LocationApi;
import ir.ralrovio.app.gazekala.data.remote.api.MarketApiService;
import ir.ralrovio.app.gazekala.data.remote.api.MokebApi;
import ir.ralrovio.app.gazekala.data.remote.api.NotificationApi;
import ir.ralrovio.app.gazekala.data.remote.api.OperationApi;
import ir.ralrovio.app.gazekala.data.remote.api.OrderApi;
import ir.ralrovio.app.gazekala.data.remote.api.UserApi;
import ir.ralrovio.app.gazekala.data.remote.api.WalletApi;
import ir.ralrovio.app.gazekala.data.repository.ActivityRepository;
import ir.ralrovio.app.gazekala.data.repository.AddressRepository;
import ir.ralrovio.app.gazekala.data.repository.AuthRepository;
import ir.ralrovio.app.gazekala.data.repository.CartRepository;
import ir.ralrovio.app.gazekala.data.repository.CategoryRepository;
import ir.ralrovio.app.gazekala.data.repository.ChatRepository;
import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository;
import ir.ralrovio.app.gazekala.data.repository.CommentRepository;
import ir.ralrovio.app.gazekala.data.repository.HomeRepository;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepositoryImpl;
import ir.ralrovio.app.gazekala.data.repository.LocationRepository;
import ir.ralrovio.app.gazekala.data.repository.MokebRepository;
import ir.ralrovio.app.gazekala.data.repository.NotificationRepository;
import ir.ralrovio.app.gazekala.data.repository.OperationRepository;
import ir.ralrovio.app.gazekala.data.repository.OrderRepository;
import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.data.repository.SampleJobNetworkRepository;
import ir.ralrovio.app.gazekala.data.repository.UserRepository;
import ir.ralrovio.app.gazekala.data.repository.WalletRepository;
import ir.ralrovio.app.gazekala.di.JobNetworkModule_ProvideJobNetworkRepositoryFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideActivityApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideAddressApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideAuthApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideAuthInterceptorFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideCartApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideCheckoutApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideJobNetworkApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideLocationApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideMarketApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideMokebApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideNotificationApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideOkHttpClientFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideOperationApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideOrderApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideRetrofitFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideUserApiFactory;
import ir.ralrovio.app.gazekala.di.NetworkModule_ProvideWalletApiFactory;
import ir.ralrovio.app.gazekala.ui.base.BaseActivity_MembersInjector;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressListViewModel;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressListViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.address.AddressListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel;
import ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultViewModel;
import ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel;
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel;
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryViewModel;
import ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.chat.ChatViewModel;
import ir.ralrovio.app.gazekala.ui.screens.chat.ChatViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.chat.ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.chat.ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel;
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetAddressesUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderQuoteUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderStatusUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetShippingMethodsUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetWalletPaymentQuoteUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PayOrderUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PlaceOrderUseCase;
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PreviewDiscountUseCase;
import ir.ralrovio.app.gazekala.ui.screens.home.HomeViewModel;
import ir.ralrovio.app.gazekala.ui.screens.home.HomeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.home.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.home.HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeViewModel;
import ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkViewModel;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesViewModel;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailViewModel;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormViewModel;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactController;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.ReportListingUseCase;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.RequestContactUseCase;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.SubmitOpportunityUseCase;
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel;
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel;
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel;
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubViewModel;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel;
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailViewModel;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryViewModel;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase.GetOrderDetailUseCase;
import ir.ralrovio.app.gazekala.ui.screens.orders.domain.usecase.GetOrdersUseCase;
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel;
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewModel;
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.profile.ProfileViewModel;
import ir.ralrovio.app.gazekala.ui.screens.profile.ProfileViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel;
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel;
import ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeViewModel;
import ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveViewModel;
import ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyViewModel;
import ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel;
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ChargeWalletUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetChargeStatusUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletQrTokenUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletTransactionsUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.RequestWalletPinResetUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ResetWalletPinUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.ResolveWalletQrUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.SearchWalletReceiverUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.SetWalletPinUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.TransferWalletFundsUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.VerifyWalletPinUseCase;
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel;
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel_HiltModules;
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry type for the object graph. The private constructor leaves builder() as the only way to
 * obtain a container.
 */
public final class DaggerG_HiltComponents_SingletonC {
  private DaggerG_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new Builder. Two builders therefore produce two independent singleton
   * containers, each with its own cached instances and its own network stack.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required input, the module that supplies the application Context. Nothing
   * is created until build() is called.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called, and build() rejects that state.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException for a null module, so the mistake shows at the
     * call site rather than at first use of a Context-based object. Calling this twice keeps the
     * later module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException if no module was set. Otherwise a
     * container is created that only registers its providers; no repository, store or network
     * object exists until something calls get().
     */
    public G_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Top-level container, one per build() call, that owns every cached shared object. Each Provider
   * field wraps a SwitchingProvider whose numeric id selects one case in that class's switch. The
   * id assigned in initialize or initialize2 must match the case that builds the field's declared
   * type.
   */
  private static final class SingletonCImpl extends G_HiltComponents.SingletonC {
    /**
     * Read each time a Context-based object is constructed: SettingsManager, UserProfileStore,
     * CartStore, JobNetworkPreferences and UserRepository.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self-reference passed to every SwitchingProvider and child builder. As a field initializer
     * it is already assigned when the constructor body calls initialize, so the providers never
     * receive null.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Cached handler (id 0) with no dependencies. MainActivity, MokebRepository and 25 of the 37
     * ViewModels receive this one object from the same container.
     */
    private Provider<GlobalErrorHandler> globalErrorHandlerProvider;

    /**
     * Cached TokenProvider (id 6). It is the only argument of the auth interceptor, so the network
     * stack is tied to this single instance and not to any other SettingsManager.
     */
    private Provider<TokenProvider> tokenProvider;

    /**
     * Cached auth Interceptor (id 5). It is built from tokenProvider and is the only input of the
     * OkHttpClient.
     */
    private Provider<Interceptor> provideAuthInterceptorProvider;

    /**
     * Cached OkHttpClient (id 4). Because it is cached, every API interface shares one client
     * carrying the one auth interceptor.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Cached Retrofit (id 3). Every API case in SwitchingProvider calls get() on this field, so
     * all API interfaces come from one Retrofit instance.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<AddressApi> provideAddressApiProvider;

    /**
     * LocationApi (id 7) is shared by three consumers: AddressRepository, LocationRepository and
     * each MokebRepository.
     */
    private Provider<LocationApi> provideLocationApiProvider;

    /**
     * Cached AddressRepository (id 1). It is shared by the two address ViewModels and by each
     * GetAddressesUseCase built for checkout.
     */
    private Provider<AddressRepository> addressRepositoryProvider;

    private Provider<AuthApi> provideAuthApiProvider;

    /**
     * Cached UserProfileStore (id 9), built directly over the application Context. It is handed to
     * the auth, home, mokeb, operations, profile and QR ViewModels and to each UserRepository.
     */
    private Provider<UserProfileStore> userProfileStoreProvider;

    /**
     * Cached MarketApiService (id 10). The product, category, home, chat and comment repositories
     * are rebuilt for each ViewModel, but all of them use this one API object.
     */
    private Provider<MarketApiService> provideMarketApiProvider;

    private Provider<MediaUrlResolver> mediaUrlResolverProvider;

    private Provider<CartApi> provideCartApiProvider;

    /**
     * Cached local CartStore (id 14). It is used only as the second argument of the cached
     * CartRepository.
     */
    private Provider<CartStore> cartStoreProvider;

    /**
     * Cached CartRepository (id 12). The badge, cart, checkout, home, product detail and products
     * ViewModels all receive this one object.
     */
    private Provider<CartRepository> cartRepositoryProvider;

    private Provider<WalletApi> provideWalletApiProvider;

    private Provider<CheckoutApi> provideCheckoutApiProvider;

    /**
     * Cached CheckoutRepository (id 16). Its three checkout use cases are rebuilt per ViewModel,
     * but all of them wrap this instance.
     */
    private Provider<CheckoutRepository> checkoutRepositoryProvider;

    private Provider<OrderApi> provideOrderApiProvider;

    /**
     * Cached OrderRepository (id 18). It is shared by the place, pay, status, detail and list
     * order use cases.
     */
    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<UserApi> provideUserApiProvider;

    private Provider<LocationRepository> locationRepositoryProvider;

    private Provider<ActivityApi> provideActivityApiProvider;

    private Provider<ActivityRepository> activityRepositoryProvider;

    private Provider<OperationApi> provideOperationApiProvider;

    private Provider<NotificationApi> provideNotificationApiProvider;

    private Provider<NotificationRepository> notificationRepositoryProvider;

    private Provider<JobNetworkApi> provideJobNetworkApiProvider;

    /**
     * Built only when the JobNetworkRepository module method asks for it (id 28), because that
     * method receives this Provider rather than an instance.
     */
    private Provider<JobNetworkRepositoryImpl> jobNetworkRepositoryImplProvider;

    /**
     * Also passed as a Provider into the JobNetworkRepository module method (id 30). It is built
     * only if that method calls get().
     */
    private Provider<SampleJobNetworkRepository> sampleJobNetworkRepositoryProvider;

    /**
     * Cached result of the module method (id 27), whichever implementation it returns. Analytics,
     * the three job-network use cases and the job-network ViewModels share it.
     */
    private Provider<JobNetworkRepository> provideJobNetworkRepositoryProvider;

    private Provider<JobNetworkPreferences> jobNetworkPreferencesProvider;

    /**
     * Cached analytics (id 32). It is built over the cached JobNetworkRepository, and every
     * ContactController and job-network ViewModel receives this one object.
     */
    private Provider<JobNetworkAnalytics> jobNetworkAnalyticsProvider;

    private Provider<MokebApi> provideMokebApiProvider;

    /**
     * Registers all 34 providers in two passes; DoubleCheck defers each construction to its first
     * get(). Both passes must finish before any get() runs, because a SwitchingProvider reads its
     * sibling fields at that moment and an unassigned field would throw a NullPointerException.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * Not cached: each call creates a new SettingsManager around the application Context.
     * TokenProvider calls it once, since TokenProvider itself is cached. The auth, edit-profile,
     * home, language, profile and wallet ViewModels each get a separate instance.
     */
    private SettingsManager settingsManager() {
      return new SettingsManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * First pass: ids 0 to 24. Dependencies are usually listed before dependents (ids 6, 5, 4, 3,
     * 2 before 1), but the order here does not matter because lookups happen at get() time. For
     * example, the first addressRepositoryProvider.get() runs case 1, which builds AddressApi (2),
     * which needs Retrofit (3), OkHttpClient (4), Interceptor (5) and TokenProvider (6). The
     * LocationApi (7) it then requests reuses the cached Retrofit.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Because every field is wrapped by DoubleCheck.provider, it returns one instance per
      // container even when many threads call get() at once.
      this.globalErrorHandlerProvider = DoubleCheck.provider(new SwitchingProvider<GlobalErrorHandler>(singletonCImpl, 0));
      this.tokenProvider = DoubleCheck.provider(new SwitchingProvider<TokenProvider>(singletonCImpl, 6));
      this.provideAuthInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(singletonCImpl, 5));
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3));
      this.provideAddressApiProvider = DoubleCheck.provider(new SwitchingProvider<AddressApi>(singletonCImpl, 2));
      this.provideLocationApiProvider = DoubleCheck.provider(new SwitchingProvider<LocationApi>(singletonCImpl, 7));
      this.addressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AddressRepository>(singletonCImpl, 1));
      this.provideAuthApiProvider = DoubleCheck.provider(new SwitchingProvider<AuthApi>(singletonCImpl, 8));
      this.userProfileStoreProvider = DoubleCheck.provider(new SwitchingProvider<UserProfileStore>(singletonCImpl, 9));
      this.provideMarketApiProvider = DoubleCheck.provider(new SwitchingProvider<MarketApiService>(singletonCImpl, 10));
      this.mediaUrlResolverProvider = DoubleCheck.provider(new SwitchingProvider<MediaUrlResolver>(singletonCImpl, 11));
      this.provideCartApiProvider = DoubleCheck.provider(new SwitchingProvider<CartApi>(singletonCImpl, 13));
      this.cartStoreProvider = DoubleCheck.provider(new SwitchingProvider<CartStore>(singletonCImpl, 14));
      this.cartRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CartRepository>(singletonCImpl, 12));
      this.provideWalletApiProvider = DoubleCheck.provider(new SwitchingProvider<WalletApi>(singletonCImpl, 15));
      this.provideCheckoutApiProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutApi>(singletonCImpl, 17));
      this.checkoutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CheckoutRepository>(singletonCImpl, 16));
      this.provideOrderApiProvider = DoubleCheck.provider(new SwitchingProvider<OrderApi>(singletonCImpl, 19));
      this.orderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<OrderRepository>(singletonCImpl, 18));
      this.provideUserApiProvider = DoubleCheck.provider(new SwitchingProvider<UserApi>(singletonCImpl, 20));
      this.locationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocationRepository>(singletonCImpl, 21));
      this.provideActivityApiProvider = DoubleCheck.provider(new SwitchingProvider<ActivityApi>(singletonCImpl, 23));
      this.activityRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRepository>(singletonCImpl, 22));
      this.provideOperationApiProvider = DoubleCheck.provider(new SwitchingProvider<OperationApi>(singletonCImpl, 24));
    }

    /**
     * Second pass: ids 25 to 33. The same rules apply, and no provider here calls get() during
     * registration.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.provideNotificationApiProvider = DoubleCheck.provider(new SwitchingProvider<NotificationApi>(singletonCImpl, 26));
      this.notificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NotificationRepository>(singletonCImpl, 25));
      this.provideJobNetworkApiProvider = DoubleCheck.provider(new SwitchingProvider<JobNetworkApi>(singletonCImpl, 29));
      this.jobNetworkRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<JobNetworkRepositoryImpl>(singletonCImpl, 28));
      this.sampleJobNetworkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SampleJobNetworkRepository>(singletonCImpl, 30));
      // JobNetworkRepository (id 27) receives the Provider objects for ids 28 and 30 themselves,
      // so those two fields must be set before its first get(), not before this line.
      this.provideJobNetworkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<JobNetworkRepository>(singletonCImpl, 27));
      this.jobNetworkPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<JobNetworkPreferences>(singletonCImpl, 31));
      this.jobNetworkAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<JobNetworkAnalytics>(singletonCImpl, 32));
      this.provideMokebApiProvider = DoubleCheck.provider(new SwitchingProvider<MokebApi>(singletonCImpl, 33));
    }

    /**
     * Member injection for G performs no work; the passed instance is left as it is.
     */
    @Override
    public void injectG(G g) {
    }

    /**
     * Returns an empty set, so no binding contributes a value to this set.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Each call creates a fresh retained-activity builder tied to this singleton. The caller must
     * supply a SavedStateHandleHolder before build().
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call creates a fresh service builder tied to this singleton. The caller must supply the
     * Service before build().
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * A single Provider class serves all 34 shared bindings: the id picks a switch case, and that
     * case builds the object by calling get() on other singleton fields. Caching comes from the
     * DoubleCheck wrapper, not from this class. Calling get() on an unwrapped instance would
     * construct a new object every time.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed at construction and selects the case in get(). Valid values are 0 to 33.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Builds the object for this id. Dependencies are fetched through the singleton's cached
       * providers, so the first request for any API-backed object also assembles the network chain
       * below it, and later requests find those pieces already cached. The unchecked cast is
       * correct only if each field's type parameter matches the type its id's case returns.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler 
          return (T) new GlobalErrorHandler();

          // AddressApi and LocationApi both come from the shared Retrofit. The LocationApi object
          // is also used by LocationRepository and each MokebRepository.
          case 1: // ir.ralrovio.app.gazekala.data.repository.AddressRepository 
          return (T) new AddressRepository(singletonCImpl.provideAddressApiProvider.get(), singletonCImpl.provideLocationApiProvider.get());

          case 2: // ir.ralrovio.app.gazekala.data.remote.api.AddressApi 
          return (T) NetworkModule_ProvideAddressApiFactory.provideAddressApi(singletonCImpl.provideRetrofitProvider.get());

          // Retrofit depends only on the OkHttpClient. With both cached, the stack under every API
          // is assembled once per container.
          case 3: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.provideAuthInterceptorProvider.get());

          // The interceptor's only input is the cached TokenProvider, so every request through the
          // shared client uses that single TokenProvider object.
          case 5: // okhttp3.Interceptor 
          return (T) NetworkModule_ProvideAuthInterceptorFactory.provideAuthInterceptor(singletonCImpl.tokenProvider.get());

          // settingsManager() creates a SettingsManager just for this TokenProvider. It is not the
          // object given to MainActivity or to any ViewModel.
          case 6: // ir.ralrovio.app.gazekala.data.local.TokenProvider 
          return (T) new TokenProvider(singletonCImpl.settingsManager());

          case 7: // ir.ralrovio.app.gazekala.data.remote.api.LocationApi 
          return (T) NetworkModule_ProvideLocationApiFactory.provideLocationApi(singletonCImpl.provideRetrofitProvider.get());

          case 8: // ir.ralrovio.app.gazekala.data.remote.api.AuthApi 
          return (T) NetworkModule_ProvideAuthApiFactory.provideAuthApi(singletonCImpl.provideRetrofitProvider.get());

          // UserProfileStore here, CartStore (14) and JobNetworkPreferences (31) are each built
          // directly over the application Context and cached, so all their users share one
          // instance per container.
          case 9: // ir.ralrovio.app.gazekala.data.local.UserProfileStore 
          return (T) new UserProfileStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 10: // ir.ralrovio.app.gazekala.data.remote.api.MarketApiService 
          return (T) NetworkModule_ProvideMarketApiFactory.provideMarketApi(singletonCImpl.provideRetrofitProvider.get());

          // Has no dependencies. It is cached, and the product, category and home repositories
          // built in the ViewModel container share it.
          case 11: // ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver 
          return (T) new MediaUrlResolver();

          // Combines the network CartApi with the local CartStore. Both arguments are cached, so
          // this repository and its inputs exist once per container.
          case 12: // ir.ralrovio.app.gazekala.data.repository.CartRepository 
          return (T) new CartRepository(singletonCImpl.provideCartApiProvider.get(), singletonCImpl.cartStoreProvider.get());

          case 13: // ir.ralrovio.app.gazekala.data.remote.api.CartApi 
          return (T) NetworkModule_ProvideCartApiFactory.provideCartApi(singletonCImpl.provideRetrofitProvider.get());

          // Each CartStore is built over the application Context. Id 14 is wrapped in DoubleCheck,
          // so only one CartStore is built per container.
          case 14: // ir.ralrovio.app.gazekala.data.local.CartStore 
          return (T) new CartStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 15: // ir.ralrovio.app.gazekala.data.remote.api.WalletApi 
          return (T) NetworkModule_ProvideWalletApiFactory.provideWalletApi(singletonCImpl.provideRetrofitProvider.get());

          // Receives only the CheckoutApi; no wallet or order objects are involved in building it.
          case 16: // ir.ralrovio.app.gazekala.data.repository.CheckoutRepository 
          return (T) new CheckoutRepository(singletonCImpl.provideCheckoutApiProvider.get());

          case 17: // ir.ralrovio.app.gazekala.data.remote.api.CheckoutApi 
          return (T) NetworkModule_ProvideCheckoutApiFactory.provideCheckoutApi(singletonCImpl.provideRetrofitProvider.get());

          // The checkout flow reaches it through three use cases and the order screens through
          // two; all five wrap this cached instance.
          case 18: // ir.ralrovio.app.gazekala.data.repository.OrderRepository 
          return (T) new OrderRepository(singletonCImpl.provideOrderApiProvider.get());

          case 19: // ir.ralrovio.app.gazekala.data.remote.api.OrderApi 
          return (T) NetworkModule_ProvideOrderApiFactory.provideOrderApi(singletonCImpl.provideRetrofitProvider.get());

          case 20: // ir.ralrovio.app.gazekala.data.remote.api.UserApi 
          return (T) NetworkModule_ProvideUserApiFactory.provideUserApi(singletonCImpl.provideRetrofitProvider.get());

          // Reuses the cached LocationApi, the same object AddressRepository holds.
          case 21: // ir.ralrovio.app.gazekala.data.repository.LocationRepository 
          return (T) new LocationRepository(singletonCImpl.provideLocationApiProvider.get());

          case 22: // ir.ralrovio.app.gazekala.data.repository.ActivityRepository 
          return (T) new ActivityRepository(singletonCImpl.provideActivityApiProvider.get());

          case 23: // ir.ralrovio.app.gazekala.data.remote.api.ActivityApi 
          return (T) NetworkModule_ProvideActivityApiFactory.provideActivityApi(singletonCImpl.provideRetrofitProvider.get());

          // OperationApi is cached here, but each OperationRepository that uses it is built new in
          // the ViewModel container.
          case 24: // ir.ralrovio.app.gazekala.data.remote.api.OperationApi 
          return (T) NetworkModule_ProvideOperationApiFactory.provideOperationApi(singletonCImpl.provideRetrofitProvider.get());

          case 25: // ir.ralrovio.app.gazekala.data.repository.NotificationRepository 
          return (T) new NotificationRepository(singletonCImpl.provideNotificationApiProvider.get());

          case 26: // ir.ralrovio.app.gazekala.data.remote.api.NotificationApi 
          return (T) NetworkModule_ProvideNotificationApiFactory.provideNotificationApi(singletonCImpl.provideRetrofitProvider.get());

          // The module method receives the two Provider objects instead of instances. Neither
          // JobNetworkRepositoryImpl (28) nor SampleJobNetworkRepository (30) is constructed
          // unless that method calls get() on it. Whatever it returns is cached under id 27.
          case 27: // ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository 
          return (T) JobNetworkModule_ProvideJobNetworkRepositoryFactory.provideJobNetworkRepository(singletonCImpl.jobNetworkRepositoryImplProvider, singletonCImpl.sampleJobNetworkRepositoryProvider);

          // Only this implementation needs the network. Building it pulls in JobNetworkApi (29)
          // and, if it has not been built yet, the whole Retrofit chain.
          case 28: // ir.ralrovio.app.gazekala.data.repository.JobNetworkRepositoryImpl 
          return (T) new JobNetworkRepositoryImpl(singletonCImpl.provideJobNetworkApiProvider.get());

          case 29: // ir.ralrovio.app.gazekala.data.remote.api.JobNetworkApi 
          return (T) NetworkModule_ProvideJobNetworkApiFactory.provideJobNetworkApi(singletonCImpl.provideRetrofitProvider.get());

          // Takes no dependencies, so building it creates no network objects.
          case 30: // ir.ralrovio.app.gazekala.data.repository.SampleJobNetworkRepository 
          return (T) new SampleJobNetworkRepository();

          // Local job-network preferences over the application Context. The home, job-network and
          // opportunity-form ViewModels share this cached instance.
          case 31: // ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences 
          return (T) new JobNetworkPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Takes the repository chosen under id 27, so analytics and the job-network screens hold
          // the same repository object.
          case 32: // ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics 
          return (T) new JobNetworkAnalytics(singletonCImpl.provideJobNetworkRepositoryProvider.get());

          case 33: // ir.ralrovio.app.gazekala.data.remote.api.MokebApi 
          return (T) NetworkModule_ProvideMokebApiFactory.provideMokebApi(singletonCImpl.provideRetrofitProvider.get());

          // An id with no case means a field was registered under an id that builds nothing. The
          // AssertionError reports that on the first get() instead of returning null into the
          // graph.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for the retained-activity container. It keeps the singleton that will be the new
   * container's parent.
   */
  private static final class ActivityRetainedCBuilder implements G_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Required input. It stays null until savedStateHandleHolder(...) is called, and build()
     * rejects that state.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // checkNotNull throws a NullPointerException here for a null holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public G_HiltComponents.ActivityRetainedC build() {
      // Throws an IllegalStateException if the holder was never set. Otherwise it creates the
      // container under this builder's singleton.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Container for state kept across activity re-creation. It owns one cached
   * ActivityRetainedLifecycle. It is the parent passed to every activity builder and to the
   * ViewModel builders those activities create.
   */
  private static final class ActivityRetainedCImpl extends G_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference handed to child builders and to its own SwitchingProvider. As a field
     * initializer it is set before initialize runs.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck, so getActivityRetainedLifecycle() returns the same lifecycle
      // object for this container's whole life.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new ActivityCBuilder linked to both the singleton and this retained
     * container. The Activity itself is supplied to that builder.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The first call builds the lifecycle and later calls return the cached one.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider for this container's only binding. Id 0 is the only case; any other id is a
     * registration error.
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
        // The lifecycle comes from a no-argument static factory. Caching is left to the
        // DoubleCheck wrapper set up in initialize.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for service containers. It keeps the singleton parent and the required Service.
   */
  private static final class ServiceCBuilder implements G_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // checkNotNull throws a NullPointerException for a null Service.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public G_HiltComponents.ServiceC build() {
      // Throws an IllegalStateException when no Service was set.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service container with no providers of its own. It only links to the singleton.
   */
  private static final class ServiceCImpl extends G_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  /**
   * Builder for activity containers. Both parents are fixed at creation; only the Activity is
   * supplied later.
   */
  private static final class ActivityCBuilder implements G_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // checkNotNull throws a NullPointerException for a null Activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public G_HiltComponents.ActivityC build() {
      // Throws an IllegalStateException if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity-level container. It injects MainActivity, exposes the ViewModel key set and factory,
   * and creates builders for fragments and views that inherit its parents. It caches nothing
   * itself: every object it returns is either a singleton-level cached instance or newly built.
   */
  private static final class ActivityCImpl extends G_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference given to fragment and view builders so they can reach this activity's
     * factory.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Same recipe as the singleton's settingsManager(). Each MainActivity injection gets a new
     * SettingsManager.
     */
    private SettingsManager settingsManager() {
      return new SettingsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Pairs the ViewModel key map with a new ViewModelCBuilder bound to this activity's retained
     * container. The Hilt factory uses the keys to recognise which ViewModel classes it builds and
     * the builder to create one ViewModel container per request. A new factory is created on every
     * call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Maps each ViewModel class to the Boolean returned by its KeyModule.provide(). It holds 37
     * entries, matching the size hint. Keys are class-name strings wrapped by LazyClassKeyMap, so
     * lookups match by name. A ViewModel added to the graph needs an entry here and a matching one
     * in getHiltViewModelMap, or the factory and the provider map will disagree.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(37).put(AddressFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddressFormViewModel_HiltModules.KeyModule.provide()).put(AddressListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AddressListViewModel_HiltModules.KeyModule.provide()).put(AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AuthViewModel_HiltModules.KeyModule.provide()).put(BarcodeResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BarcodeResultViewModel_HiltModules.KeyModule.provide()).put(CampaignMissionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CampaignMissionsViewModel_HiltModules.KeyModule.provide()).put(CampaignReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CampaignReportViewModel_HiltModules.KeyModule.provide()).put(CampaignViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CampaignViewModel_HiltModules.KeyModule.provide()).put(CartBadgeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CartBadgeViewModel_HiltModules.KeyModule.provide()).put(CartViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CartViewModel_HiltModules.KeyModule.provide()).put(CategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CategoryViewModel_HiltModules.KeyModule.provide()).put(ChargeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChargeViewModel_HiltModules.KeyModule.provide()).put(ChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChatViewModel_HiltModules.KeyModule.provide()).put(CheckoutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CheckoutViewModel_HiltModules.KeyModule.provide()).put(EditProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EditProfileViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel_HiltModules.KeyModule.provide()).put(JobNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, JobNetworkViewModel_HiltModules.KeyModule.provide()).put(LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LanguageViewModel_HiltModules.KeyModule.provide()).put(LegacyHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LegacyHomeViewModel_HiltModules.KeyModule.provide()).put(MokebSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MokebSelectionViewModel_HiltModules.KeyModule.provide()).put(MyOpportunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyOpportunitiesViewModel_HiltModules.KeyModule.provide()).put(NotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NotificationsViewModel_HiltModules.KeyModule.provide()).put(OperationDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OperationDetailViewModel_HiltModules.KeyModule.provide()).put(OperationsHubViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OperationsHubViewModel_HiltModules.KeyModule.provide()).put(OpportunityDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OpportunityDetailViewModel_HiltModules.KeyModule.provide()).put(OpportunityFormViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OpportunityFormViewModel_HiltModules.KeyModule.provide()).put(OrderDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OrderDetailViewModel_HiltModules.KeyModule.provide()).put(OrderHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, OrderHistoryViewModel_HiltModules.KeyModule.provide()).put(PendingConfirmationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PendingConfirmationsViewModel_HiltModules.KeyModule.provide()).put(ProductDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProductDetailViewModel_HiltModules.KeyModule.provide()).put(ProductsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProductsViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(QrReceiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, QrReceiveViewModel_HiltModules.KeyModule.provide()).put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SearchViewModel_HiltModules.KeyModule.provide()).put(SendMoneyViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SendMoneyViewModel_HiltModules.KeyModule.provide()).put(SubCategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SubCategoryViewModel_HiltModules.KeyModule.provide()).put(WalletPinViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WalletPinViewModel_HiltModules.KeyModule.provide()).put(WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, WalletViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * New builder per call. The caller must set both a SavedStateHandle and a ViewModelLifecycle
     * before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragments get this activity container as their parent, so they reuse its ViewModel factory
     * and retained container.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * For views attached to the activity. Views inside a fragment go through
     * viewWithFragmentComponentBuilder instead.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Public injection entry point; it delegates so the field assignments live in one method.
     */
    @Override
    public void injectMainActivity(MainActivity arg0) {
      injectMainActivity2(arg0);
    }

    /**
     * Sets base-class fields before subclass fields. GlobalErrorHandler is injected twice, once
     * per declaring class, and both calls return the same cached instance. The SettingsManager is
     * a fresh object, distinct from the one inside TokenProvider.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      BaseActivity_MembersInjector.injectGlobalErrorHandler(instance, singletonCImpl.globalErrorHandlerProvider.get());
      MainActivity_MembersInjector.injectSettingsManager(instance, settingsManager());
      MainActivity_MembersInjector.injectGlobalErrorHandler(instance, singletonCImpl.globalErrorHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for fragment containers. It carries all three ancestor containers; only the Fragment
   * is supplied later.
   */
  private static final class FragmentCBuilder implements G_HiltComponents.FragmentC.Builder {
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
      // checkNotNull throws a NullPointerException for a null Fragment.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public G_HiltComponents.FragmentC build() {
      // Throws an IllegalStateException if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment container with no bindings of its own. It forwards the ViewModel factory, so a
   * fragment resolves ViewModels with the same keys and retained container as its activity.
   */
  private static final class FragmentCImpl extends G_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self-reference passed to view-with-fragment builders so those views know their fragment's
     * container.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so each call still yields a new factory and a new ViewModel
     * builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Child views of the fragment get a builder that keeps all four ancestors.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builder for activity-level view containers. It requires the View before build().
   */
  private static final class ViewCBuilder implements G_HiltComponents.ViewC.Builder {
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
      // checkNotNull throws a NullPointerException for a null View.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public G_HiltComponents.ViewC build() {
      // Throws an IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * View container under an activity. It has no providers and only links to its ancestors.
   */
  private static final class ViewCImpl extends G_HiltComponents.ViewC {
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

  /**
   * Builder for one ViewModel's container. It keeps the singleton and the retained container, and
   * collects two required inputs.
   */
  private static final class ViewModelCBuilder implements G_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Required; this becomes the handle seen by whichever ViewModel this container builds.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Required as well; build() rejects the builder if it is missing.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // checkNotNull throws a NullPointerException for a null handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // checkNotNull throws a NullPointerException for a null lifecycle.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public G_HiltComponents.ViewModelC build() {
      // savedStateHandle is checked first, so when both inputs are missing the
      // IllegalStateException names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Per-ViewModel container: each build() from ViewModelCBuilder yields a new one carrying its own
   * SavedStateHandle. Its 37 providers are plain SwitchingProviders without DoubleCheck, so each
   * get() constructs a new ViewModel along with new repositories and use cases. Singleton-level
   * objects reached through singletonCImpl stay shared.
   */
  private static final class ViewModelCImpl extends G_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to each SwitchingProvider so the cases can call this container's
     * helper methods.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Passed to the barcode result, opportunity detail, opportunity form, products, send money and
     * subcategory ViewModels built from this container.
     */
    private final SavedStateHandle savedStateHandle;

    private Provider<AddressFormViewModel> addressFormViewModelProvider;

    private Provider<AddressListViewModel> addressListViewModelProvider;

    private Provider<AuthViewModel> authViewModelProvider;

    private Provider<BarcodeResultViewModel> barcodeResultViewModelProvider;

    private Provider<CampaignMissionsViewModel> campaignMissionsViewModelProvider;

    private Provider<CampaignReportViewModel> campaignReportViewModelProvider;

    private Provider<CampaignViewModel> campaignViewModelProvider;

    private Provider<CartBadgeViewModel> cartBadgeViewModelProvider;

    private Provider<CartViewModel> cartViewModelProvider;

    private Provider<CategoryViewModel> categoryViewModelProvider;

    private Provider<ChargeViewModel> chargeViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<CheckoutViewModel> checkoutViewModelProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<JobNetworkViewModel> jobNetworkViewModelProvider;

    private Provider<LanguageViewModel> languageViewModelProvider;

    private Provider<LegacyHomeViewModel> legacyHomeViewModelProvider;

    private Provider<MokebSelectionViewModel> mokebSelectionViewModelProvider;

    private Provider<MyOpportunitiesViewModel> myOpportunitiesViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<OperationDetailViewModel> operationDetailViewModelProvider;

    private Provider<OperationsHubViewModel> operationsHubViewModelProvider;

    private Provider<OpportunityDetailViewModel> opportunityDetailViewModelProvider;

    private Provider<OpportunityFormViewModel> opportunityFormViewModelProvider;

    private Provider<OrderDetailViewModel> orderDetailViewModelProvider;

    private Provider<OrderHistoryViewModel> orderHistoryViewModelProvider;

    private Provider<PendingConfirmationsViewModel> pendingConfirmationsViewModelProvider;

    private Provider<ProductDetailViewModel> productDetailViewModelProvider;

    private Provider<ProductsViewModel> productsViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<QrReceiveViewModel> qrReceiveViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SendMoneyViewModel> sendMoneyViewModelProvider;

    private Provider<SubCategoryViewModel> subCategoryViewModelProvider;

    private Provider<WalletPinViewModel> walletPinViewModelProvider;

    private Provider<WalletViewModel> walletViewModelProvider;

    /**
     * Registers all ViewModel providers in two passes. No ViewModel is built until a provider's
     * get() runs.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * The helper methods below cache nothing: each call builds a new repository or use case. Their
     * API and store arguments come from the singleton's cached providers.
     */
    private AuthRepository authRepository() {
      return new AuthRepository(singletonCImpl.provideAuthApiProvider.get());
    }

    /**
     * ProductRepository, CategoryRepository and HomeRepository each pair the cached
     * MarketApiService with the cached MediaUrlResolver. Calling two of them gives two objects
     * over the same pair.
     */
    private ProductRepository productRepository() {
      return new ProductRepository(singletonCImpl.provideMarketApiProvider.get(), singletonCImpl.mediaUrlResolverProvider.get());
    }

    private CategoryRepository categoryRepository() {
      return new CategoryRepository(singletonCImpl.provideMarketApiProvider.get(), singletonCImpl.mediaUrlResolverProvider.get());
    }

    private HomeRepository homeRepository() {
      return new HomeRepository(singletonCImpl.provideMarketApiProvider.get(), singletonCImpl.mediaUrlResolverProvider.get());
    }

    /**
     * Every wallet use case calls this, so each one holds its own WalletRepository over the one
     * cached WalletApi.
     */
    private WalletRepository walletRepository() {
      return new WalletRepository(singletonCImpl.provideWalletApiProvider.get());
    }

    /**
     * ChargeViewModel calls this and getChargeStatusUseCase() once each, so it ends up with two
     * separate WalletRepository objects sharing one WalletApi.
     */
    private ChargeWalletUseCase chargeWalletUseCase() {
      return new ChargeWalletUseCase(walletRepository());
    }

    private GetChargeStatusUseCase getChargeStatusUseCase() {
      return new GetChargeStatusUseCase(walletRepository());
    }

    /**
     * Needs only the MarketApiService, not the MediaUrlResolver the other market repositories
     * take.
     */
    private ChatRepository chatRepository() {
      return new ChatRepository(singletonCImpl.provideMarketApiProvider.get());
    }

    /**
     * Wraps the cached AddressRepository, so only the use-case object is new; address data goes
     * through the same repository the address screens use.
     */
    private GetAddressesUseCase getAddressesUseCase() {
      return new GetAddressesUseCase(singletonCImpl.addressRepositoryProvider.get());
    }

    /**
     * This use case and the two below wrap the cached CheckoutRepository.
     */
    private GetShippingMethodsUseCase getShippingMethodsUseCase() {
      return new GetShippingMethodsUseCase(singletonCImpl.checkoutRepositoryProvider.get());
    }

    private PreviewDiscountUseCase previewDiscountUseCase() {
      return new PreviewDiscountUseCase(singletonCImpl.checkoutRepositoryProvider.get());
    }

    private GetOrderQuoteUseCase getOrderQuoteUseCase() {
      return new GetOrderQuoteUseCase(singletonCImpl.checkoutRepositoryProvider.get());
    }

    /**
     * This use case and the two below wrap the cached OrderRepository. CheckoutViewModel receives
     * all three and OrderDetailViewModel receives the pay use case.
     */
    private PlaceOrderUseCase placeOrderUseCase() {
      return new PlaceOrderUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private PayOrderUseCase payOrderUseCase() {
      return new PayOrderUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private GetOrderStatusUseCase getOrderStatusUseCase() {
      return new GetOrderStatusUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    /**
     * Used by the checkout, home, order detail, send money, wallet PIN and wallet ViewModels. Each
     * gets its own copy with its own repository.
     */
    private GetWalletInfoUseCase getWalletInfoUseCase() {
      return new GetWalletInfoUseCase(walletRepository());
    }

    private GetWalletPaymentQuoteUseCase getWalletPaymentQuoteUseCase() {
      return new GetWalletPaymentQuoteUseCase(walletRepository());
    }

    /**
     * Built from UserApi, the cached UserProfileStore and the application Context. The
     * edit-profile, mokeb-selection and profile ViewModels each get a separate UserRepository.
     */
    private UserRepository userRepository() {
      return new UserRepository(singletonCImpl.provideUserApiProvider.get(), singletonCImpl.userProfileStoreProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Combines OperationApi with WalletApi. HomeViewModel and the three operations ViewModels each
     * receive their own instance.
     */
    private OperationRepository operationRepository() {
      return new OperationRepository(singletonCImpl.provideOperationApiProvider.get(), singletonCImpl.provideWalletApiProvider.get());
    }

    /**
     * Wraps the cached JobNetworkRepository selected under id 27, not the network implementation
     * directly.
     */
    private RequestContactUseCase requestContactUseCase() {
      return new RequestContactUseCase(singletonCImpl.provideJobNetworkRepositoryProvider.get());
    }

    /**
     * A new controller per call, holding a fresh RequestContactUseCase and the cached analytics.
     * JobNetworkViewModel and OpportunityDetailViewModel therefore hold different controllers over
     * the same repository and analytics.
     */
    private ContactController contactController() {
      return new ContactController(requestContactUseCase(), singletonCImpl.jobNetworkAnalyticsProvider.get());
    }

    /**
     * Built from LocationApi, MokebApi and the cached GlobalErrorHandler. It is the only
     * repository here that receives the handler directly.
     */
    private MokebRepository mokebRepository() {
      return new MokebRepository(singletonCImpl.provideLocationApiProvider.get(), singletonCImpl.provideMokebApiProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());
    }

    /**
     * This and the submit use case below wrap the same cached JobNetworkRepository as the
     * job-network ViewModels.
     */
    private ReportListingUseCase reportListingUseCase() {
      return new ReportListingUseCase(singletonCImpl.provideJobNetworkRepositoryProvider.get());
    }

    private SubmitOpportunityUseCase submitOpportunityUseCase() {
      return new SubmitOpportunityUseCase(singletonCImpl.provideJobNetworkRepositoryProvider.get());
    }

    /**
     * This and GetOrdersUseCase wrap the cached OrderRepository shared with checkout.
     */
    private GetOrderDetailUseCase getOrderDetailUseCase() {
      return new GetOrderDetailUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    private GetOrdersUseCase getOrdersUseCase() {
      return new GetOrdersUseCase(singletonCImpl.orderRepositoryProvider.get());
    }

    /**
     * CommentRepository needs only the MarketApiService. Only ProductDetailViewModel uses it.
     */
    private CommentRepository commentRepository() {
      return new CommentRepository(singletonCImpl.provideMarketApiProvider.get());
    }

    /**
     * The wallet use cases from here down each call walletRepository(). WalletPinViewModel is
     * built from five of them plus no others, so it holds five separate repositories.
     */
    private GetWalletQrTokenUseCase getWalletQrTokenUseCase() {
      return new GetWalletQrTokenUseCase(walletRepository());
    }

    private SearchWalletReceiverUseCase searchWalletReceiverUseCase() {
      return new SearchWalletReceiverUseCase(walletRepository());
    }

    private ResolveWalletQrUseCase resolveWalletQrUseCase() {
      return new ResolveWalletQrUseCase(walletRepository());
    }

    private TransferWalletFundsUseCase transferWalletFundsUseCase() {
      return new TransferWalletFundsUseCase(walletRepository());
    }

    private SetWalletPinUseCase setWalletPinUseCase() {
      return new SetWalletPinUseCase(walletRepository());
    }

    private VerifyWalletPinUseCase verifyWalletPinUseCase() {
      return new VerifyWalletPinUseCase(walletRepository());
    }

    private RequestWalletPinResetUseCase requestWalletPinResetUseCase() {
      return new RequestWalletPinResetUseCase(walletRepository());
    }

    private ResetWalletPinUseCase resetWalletPinUseCase() {
      return new ResetWalletPinUseCase(walletRepository());
    }

    private GetWalletTransactionsUseCase getWalletTransactionsUseCase() {
      return new GetWalletTransactionsUseCase(walletRepository());
    }

    /**
     * First pass: ids 0 to 24. None are wrapped in DoubleCheck, so repeated get() calls on one
     * provider return new ViewModels; any reuse has to come from whoever keeps the result.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.addressFormViewModelProvider = new SwitchingProvider<AddressFormViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.addressListViewModelProvider = new SwitchingProvider<AddressListViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.authViewModelProvider = new SwitchingProvider<AuthViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.barcodeResultViewModelProvider = new SwitchingProvider<BarcodeResultViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.campaignMissionsViewModelProvider = new SwitchingProvider<CampaignMissionsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.campaignReportViewModelProvider = new SwitchingProvider<CampaignReportViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.campaignViewModelProvider = new SwitchingProvider<CampaignViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.cartBadgeViewModelProvider = new SwitchingProvider<CartBadgeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.cartViewModelProvider = new SwitchingProvider<CartViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.categoryViewModelProvider = new SwitchingProvider<CategoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.chargeViewModelProvider = new SwitchingProvider<ChargeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.chatViewModelProvider = new SwitchingProvider<ChatViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.checkoutViewModelProvider = new SwitchingProvider<CheckoutViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.editProfileViewModelProvider = new SwitchingProvider<EditProfileViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.jobNetworkViewModelProvider = new SwitchingProvider<JobNetworkViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.languageViewModelProvider = new SwitchingProvider<LanguageViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.legacyHomeViewModelProvider = new SwitchingProvider<LegacyHomeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.mokebSelectionViewModelProvider = new SwitchingProvider<MokebSelectionViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.myOpportunitiesViewModelProvider = new SwitchingProvider<MyOpportunitiesViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.notificationsViewModelProvider = new SwitchingProvider<NotificationsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.operationDetailViewModelProvider = new SwitchingProvider<OperationDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.operationsHubViewModelProvider = new SwitchingProvider<OperationsHubViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.opportunityDetailViewModelProvider = new SwitchingProvider<OpportunityDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.opportunityFormViewModelProvider = new SwitchingProvider<OpportunityFormViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Second pass: ids 25 to 36, with the same caching rule.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.orderDetailViewModelProvider = new SwitchingProvider<OrderDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.orderHistoryViewModelProvider = new SwitchingProvider<OrderHistoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.pendingConfirmationsViewModelProvider = new SwitchingProvider<PendingConfirmationsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.productDetailViewModelProvider = new SwitchingProvider<ProductDetailViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.productsViewModelProvider = new SwitchingProvider<ProductsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.profileViewModelProvider = new SwitchingProvider<ProfileViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.qrReceiveViewModelProvider = new SwitchingProvider<QrReceiveViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.searchViewModelProvider = new SwitchingProvider<SearchViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.sendMoneyViewModelProvider = new SwitchingProvider<SendMoneyViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.subCategoryViewModelProvider = new SwitchingProvider<SubCategoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.walletPinViewModelProvider = new SwitchingProvider<WalletPinViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.walletViewModelProvider = new SwitchingProvider<WalletViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
    }

    /**
     * Maps each ViewModel class name to its provider. The keys must line up with getViewModelKeys.
     * The raw Provider casts drop each field's specific type parameter so the providers fit the
     * map's value type. A new map is built per call, but it wraps the same provider objects.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(37).put(AddressFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addressFormViewModelProvider)).put(AddressListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) addressListViewModelProvider)).put(AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) authViewModelProvider)).put(BarcodeResultViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) barcodeResultViewModelProvider)).put(CampaignMissionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) campaignMissionsViewModelProvider)).put(CampaignReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) campaignReportViewModelProvider)).put(CampaignViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) campaignViewModelProvider)).put(CartBadgeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cartBadgeViewModelProvider)).put(CartViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) cartViewModelProvider)).put(CategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) categoryViewModelProvider)).put(ChargeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chargeViewModelProvider)).put(ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) chatViewModelProvider)).put(CheckoutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) checkoutViewModelProvider)).put(EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) editProfileViewModelProvider)).put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModelProvider)).put(JobNetworkViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) jobNetworkViewModelProvider)).put(LanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) languageViewModelProvider)).put(LegacyHomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) legacyHomeViewModelProvider)).put(MokebSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mokebSelectionViewModelProvider)).put(MyOpportunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myOpportunitiesViewModelProvider)).put(NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) notificationsViewModelProvider)).put(OperationDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) operationDetailViewModelProvider)).put(OperationsHubViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) operationsHubViewModelProvider)).put(OpportunityDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) opportunityDetailViewModelProvider)).put(OpportunityFormViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) opportunityFormViewModelProvider)).put(OrderDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) orderDetailViewModelProvider)).put(OrderHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) orderHistoryViewModelProvider)).put(PendingConfirmationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) pendingConfirmationsViewModelProvider)).put(ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) productDetailViewModelProvider)).put(ProductsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) productsViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(QrReceiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) qrReceiveViewModelProvider)).put(SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) searchViewModelProvider)).put(SendMoneyViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) sendMoneyViewModelProvider)).put(SubCategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) subCategoryViewModelProvider)).put(WalletPinViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) walletPinViewModelProvider)).put(WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) walletViewModelProvider)).build());
    }

    /**
     * Empty: no ViewModel is registered for creation with extra runtime arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Provider for the 37 ViewModel ids. Besides the singleton, it holds this ViewModel container
     * so cases can call its helpers and read its SavedStateHandle.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Builds the ViewModel for this id. Singleton-level objects come from cached providers,
       * while calls on viewModelCImpl and singletonCImpl.settingsManager() create new objects on
       * every call.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // ir.ralrovio.app.gazekala.ui.screens.address.AddressFormViewModel 
          // Both address ViewModels share the cached AddressRepository and GlobalErrorHandler.
          return (T) new AddressFormViewModel(singletonCImpl.addressRepositoryProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 1: // ir.ralrovio.app.gazekala.ui.screens.address.AddressListViewModel 
          return (T) new AddressListViewModel(singletonCImpl.addressRepositoryProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 2: // ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel 
          // Gets a new AuthRepository and a new SettingsManager, plus the shared handler and
          // UserProfileStore.
          return (T) new AuthViewModel(viewModelCImpl.authRepository(), singletonCImpl.settingsManager(), singletonCImpl.globalErrorHandlerProvider.get(), singletonCImpl.userProfileStoreProvider.get());

          case 3: // ir.ralrovio.app.gazekala.ui.screens.barcode.BarcodeResultViewModel 
          // Receives this container's SavedStateHandle as its second argument.
          return (T) new BarcodeResultViewModel(viewModelCImpl.productRepository(), viewModelCImpl.savedStateHandle, singletonCImpl.globalErrorHandlerProvider.get());

          case 4: // ir.ralrovio.app.gazekala.ui.screens.campaign.missions.CampaignMissionsViewModel 
          // These three campaign ViewModels take no constructor arguments, so building them
          // touches no other object.
          return (T) new CampaignMissionsViewModel();

          case 5: // ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignReportViewModel 
          return (T) new CampaignReportViewModel();

          case 6: // ir.ralrovio.app.gazekala.ui.screens.campaign.CampaignViewModel 
          return (T) new CampaignViewModel();

          case 7: // ir.ralrovio.app.gazekala.ui.screens.cart.CartBadgeViewModel 
          // Takes only the cached CartRepository, the same object CartViewModel and the other cart
          // users receive.
          return (T) new CartBadgeViewModel(singletonCImpl.cartRepositoryProvider.get());

          case 8: // ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel 
          // Pairs the shared CartRepository with a new ProductRepository.
          return (T) new CartViewModel(singletonCImpl.cartRepositoryProvider.get(), viewModelCImpl.productRepository(), singletonCImpl.globalErrorHandlerProvider.get());

          case 9: // ir.ralrovio.app.gazekala.ui.screens.category.CategoryViewModel 
          // Gets three repositories, each built separately but all over the same MarketApiService
          // and MediaUrlResolver.
          return (T) new CategoryViewModel(viewModelCImpl.categoryRepository(), viewModelCImpl.homeRepository(), viewModelCImpl.productRepository(), singletonCImpl.globalErrorHandlerProvider.get());

          case 10: // ir.ralrovio.app.gazekala.ui.screens.wallet.ChargeViewModel 
          return (T) new ChargeViewModel(viewModelCImpl.chargeWalletUseCase(), viewModelCImpl.getChargeStatusUseCase());

          case 11: // ir.ralrovio.app.gazekala.ui.screens.chat.ChatViewModel 
          return (T) new ChatViewModel(viewModelCImpl.chatRepository(), singletonCImpl.globalErrorHandlerProvider.get());

          case 12: // ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel 
          // Eleven arguments. The cached CartRepository is shared; three checkout use cases share
          // the cached CheckoutRepository and three order use cases share the cached
          // OrderRepository. The two wallet use cases each get their own WalletRepository over one
          // WalletApi.
          return (T) new CheckoutViewModel(singletonCImpl.cartRepositoryProvider.get(), viewModelCImpl.getAddressesUseCase(), viewModelCImpl.getShippingMethodsUseCase(), viewModelCImpl.previewDiscountUseCase(), viewModelCImpl.getOrderQuoteUseCase(), viewModelCImpl.placeOrderUseCase(), viewModelCImpl.payOrderUseCase(), viewModelCImpl.getOrderStatusUseCase(), viewModelCImpl.getWalletInfoUseCase(), viewModelCImpl.getWalletPaymentQuoteUseCase(), singletonCImpl.globalErrorHandlerProvider.get());

          case 13: // ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel 
          // Combines a new UserRepository, the cached LocationRepository, a new SettingsManager
          // and the shared handler.
          return (T) new EditProfileViewModel(viewModelCImpl.userRepository(), singletonCImpl.locationRepositoryProvider.get(), singletonCImpl.settingsManager(), singletonCImpl.globalErrorHandlerProvider.get());

          case 14: // ir.ralrovio.app.gazekala.ui.screens.home.HomeViewModel 
          // Eleven arguments spanning wallet, activity, operations, notifications, products, job
          // network, settings, profile and cart. The first get() may therefore build most of the
          // singleton graph, including the job-network repository choice under id 27.
          return (T) new HomeViewModel(viewModelCImpl.getWalletInfoUseCase(), singletonCImpl.activityRepositoryProvider.get(), viewModelCImpl.operationRepository(), singletonCImpl.notificationRepositoryProvider.get(), viewModelCImpl.productRepository(), singletonCImpl.provideJobNetworkRepositoryProvider.get(), singletonCImpl.jobNetworkPreferencesProvider.get(), singletonCImpl.settingsManager(), singletonCImpl.userProfileStoreProvider.get(), singletonCImpl.cartRepositoryProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 15: // ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkViewModel 
          // Receives the shared repository, preferences and analytics. Its ContactController is
          // new and not shared with OpportunityDetailViewModel.
          return (T) new JobNetworkViewModel(singletonCImpl.provideJobNetworkRepositoryProvider.get(), singletonCImpl.jobNetworkPreferencesProvider.get(), viewModelCImpl.contactController(), singletonCImpl.jobNetworkAnalyticsProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 16: // ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel 
          // Takes only a new SettingsManager.
          return (T) new LanguageViewModel(singletonCImpl.settingsManager());

          case 17: // ir.ralrovio.app.gazekala.ui.screens.home.legacy.LegacyHomeViewModel 
          // Takes a new HomeRepository and the shared handler.
          return (T) new LegacyHomeViewModel(viewModelCImpl.homeRepository(), singletonCImpl.globalErrorHandlerProvider.get());

          case 18: // ir.ralrovio.app.gazekala.ui.screens.mokebselection.MokebSelectionViewModel 
          // The new MokebRepository also carries the shared handler, so this ViewModel reaches
          // that handler both directly and through its repository.
          return (T) new MokebSelectionViewModel(viewModelCImpl.mokebRepository(), viewModelCImpl.userRepository(), singletonCImpl.userProfileStoreProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 19: // ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesViewModel 
          // Uses the shared JobNetworkRepository and analytics without any use-case wrapper.
          return (T) new MyOpportunitiesViewModel(singletonCImpl.provideJobNetworkRepositoryProvider.get(), singletonCImpl.jobNetworkAnalyticsProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 20: // ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel 
          // Takes the cached NotificationRepository, the same one HomeViewModel receives.
          return (T) new NotificationsViewModel(singletonCImpl.notificationRepositoryProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 21: // ir.ralrovio.app.gazekala.ui.screens.operations.OperationDetailViewModel 
          // OperationDetail and OperationsHub each get a new OperationRepository but the same
          // cached UserProfileStore.
          return (T) new OperationDetailViewModel(viewModelCImpl.operationRepository(), singletonCImpl.userProfileStoreProvider.get());

          case 22: // ir.ralrovio.app.gazekala.ui.screens.operations.OperationsHubViewModel 
          return (T) new OperationsHubViewModel(viewModelCImpl.operationRepository(), singletonCImpl.userProfileStoreProvider.get());

          case 23: // ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityDetailViewModel 
          // Combines the shared repository, a new report use case and a new ContactController with
          // this container's SavedStateHandle.
          return (T) new OpportunityDetailViewModel(singletonCImpl.provideJobNetworkRepositoryProvider.get(), viewModelCImpl.reportListingUseCase(), viewModelCImpl.contactController(), singletonCImpl.jobNetworkAnalyticsProvider.get(), viewModelCImpl.savedStateHandle, singletonCImpl.globalErrorHandlerProvider.get());

          case 24: // ir.ralrovio.app.gazekala.ui.screens.jobnetwork.OpportunityFormViewModel 
          // The SavedStateHandle comes fifth in this constructor's argument list, after the four
          // job-network objects.
          return (T) new OpportunityFormViewModel(singletonCImpl.provideJobNetworkRepositoryProvider.get(), singletonCImpl.jobNetworkPreferencesProvider.get(), viewModelCImpl.submitOpportunityUseCase(), singletonCImpl.jobNetworkAnalyticsProvider.get(), viewModelCImpl.savedStateHandle, singletonCImpl.globalErrorHandlerProvider.get());

          case 25: // ir.ralrovio.app.gazekala.ui.screens.orders.OrderDetailViewModel 
          // Uses new detail, pay and wallet-info use cases. The first two share the cached
          // OrderRepository.
          return (T) new OrderDetailViewModel(viewModelCImpl.getOrderDetailUseCase(), viewModelCImpl.payOrderUseCase(), viewModelCImpl.getWalletInfoUseCase(), singletonCImpl.globalErrorHandlerProvider.get());

          case 26: // ir.ralrovio.app.gazekala.ui.screens.orders.OrderHistoryViewModel 
          // Takes a new GetOrdersUseCase over the cached OrderRepository and the shared handler.
          return (T) new OrderHistoryViewModel(viewModelCImpl.getOrdersUseCase(), singletonCImpl.globalErrorHandlerProvider.get());

          case 27: // ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel 
          // Takes only a new OperationRepository.
          return (T) new PendingConfirmationsViewModel(viewModelCImpl.operationRepository());

          case 28: // ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailViewModel 
          // Gets new product and comment repositories alongside the shared CartRepository.
          return (T) new ProductDetailViewModel(viewModelCImpl.productRepository(), viewModelCImpl.commentRepository(), singletonCImpl.cartRepositoryProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 29: // ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewModel 
          // The SavedStateHandle comes first here, unlike most constructors that take one.
          return (T) new ProductsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.productRepository(), singletonCImpl.cartRepositoryProvider.get(), singletonCImpl.globalErrorHandlerProvider.get());

          case 30: // ir.ralrovio.app.gazekala.ui.screens.profile.ProfileViewModel 
          // Combines a new UserRepository, the cached UserProfileStore, a new SettingsManager and
          // the shared handler.
          return (T) new ProfileViewModel(viewModelCImpl.userRepository(), singletonCImpl.userProfileStoreProvider.get(), singletonCImpl.settingsManager(), singletonCImpl.globalErrorHandlerProvider.get());

          case 31: // ir.ralrovio.app.gazekala.ui.screens.wallet.QrReceiveViewModel 
          // Takes the cached UserProfileStore and a new QR token use case.
          return (T) new QrReceiveViewModel(singletonCImpl.userProfileStoreProvider.get(), viewModelCImpl.getWalletQrTokenUseCase());

          case 32: // ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel 
          // Takes a new ProductRepository and the shared handler.
          return (T) new SearchViewModel(viewModelCImpl.productRepository(), singletonCImpl.globalErrorHandlerProvider.get());

          case 33: // ir.ralrovio.app.gazekala.ui.screens.wallet.SendMoneyViewModel 
          // Four wallet use cases, each with its own WalletRepository. The SavedStateHandle is the
          // last argument.
          return (T) new SendMoneyViewModel(viewModelCImpl.searchWalletReceiverUseCase(), viewModelCImpl.resolveWalletQrUseCase(), viewModelCImpl.transferWalletFundsUseCase(), viewModelCImpl.getWalletInfoUseCase(), singletonCImpl.globalErrorHandlerProvider.get(), viewModelCImpl.savedStateHandle);

          case 34: // ir.ralrovio.app.gazekala.ui.screens.category.SubCategoryViewModel 
          // The SavedStateHandle comes first, followed by a new CategoryRepository.
          return (T) new SubCategoryViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.categoryRepository());

          case 35: // ir.ralrovio.app.gazekala.ui.screens.wallet.pin.WalletPinViewModel 
          // Five wallet use cases, each with its own WalletRepository.
          return (T) new WalletPinViewModel(viewModelCImpl.getWalletInfoUseCase(), viewModelCImpl.setWalletPinUseCase(), viewModelCImpl.verifyWalletPinUseCase(), viewModelCImpl.requestWalletPinResetUseCase(), viewModelCImpl.resetWalletPinUseCase());

          case 36: // ir.ralrovio.app.gazekala.ui.screens.wallet.WalletViewModel 
          // Combines two new wallet use cases, a new SettingsManager and the shared handler.
          return (T) new WalletViewModel(viewModelCImpl.getWalletInfoUseCase(), viewModelCImpl.getWalletTransactionsUseCase(), singletonCImpl.settingsManager(), singletonCImpl.globalErrorHandlerProvider.get());

          // Reached only when a field was registered with an id outside 0 to 36.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for views inside a fragment. It carries all four ancestor containers and requires the
   * View.
   */
  private static final class ViewWithFragmentCBuilder implements G_HiltComponents.ViewWithFragmentC.Builder {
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
      // checkNotNull throws a NullPointerException for a null View.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public G_HiltComponents.ViewWithFragmentC build() {
      // Throws an IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * View container under a fragment. It has no providers and only links to its ancestors.
   */
  private static final class ViewWithFragmentCImpl extends G_HiltComponents.ViewWithFragmentC {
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
}
