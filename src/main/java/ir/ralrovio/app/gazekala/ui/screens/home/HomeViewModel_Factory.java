/*
 * Builds HomeViewModel instances for Dagger's object graph from eleven providers, one per
 * constructor dependency. The graph calls create once with the providers and keeps the factory,
 * then calls get whenever a HomeViewModel is needed. get resolves every provider and hands the
 * results to newInstance, which calls the constructor. Beyond the final provider references the
 * factory holds no state, so one instance can serve any number of get calls.
 */
package ir.ralrovio.app.gazekala.ui.screens.home;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.SettingsManager;
import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences;
import ir.ralrovio.app.gazekala.data.repository.ActivityRepository;
import ir.ralrovio.app.gazekala.data.repository.CartRepository;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;
import ir.ralrovio.app.gazekala.data.repository.NotificationRepository;
import ir.ralrovio.app.gazekala.data.repository.OperationRepository;
import ir.ralrovio.app.gazekala.data.repository.ProductRepository;
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Each of these fields keeps a provider rather than a resolved dependency, so nothing is fetched
   * until get runs, and every get call asks each provider again.
   */
  private final Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider;

  private final Provider<ActivityRepository> activityRepositoryProvider;

  private final Provider<OperationRepository> operationRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ProductRepository> productRepositoryProvider;

  private final Provider<JobNetworkRepository> jobNetworkRepositoryProvider;

  private final Provider<JobNetworkPreferences> jobNetworkPreferencesProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<UserProfileStore> userProfileStoreProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private so that instances come only through create, whose parameter order this matches because
   * create passes its arguments straight through.
   */
  private HomeViewModel_Factory(Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<OperationRepository> operationRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<JobNetworkRepository> jobNetworkRepositoryProvider,
      Provider<JobNetworkPreferences> jobNetworkPreferencesProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserProfileStore> userProfileStoreProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    // No null checks are made here, so a null provider fails only later, with a
    // NullPointerException when get dereferences it.
    this.getWalletInfoUseCaseProvider = getWalletInfoUseCaseProvider;
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.operationRepositoryProvider = operationRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.productRepositoryProvider = productRepositoryProvider;
    this.jobNetworkRepositoryProvider = jobNetworkRepositoryProvider;
    this.jobNetworkPreferencesProvider = jobNetworkPreferencesProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.userProfileStoreProvider = userProfileStoreProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(getWalletInfoUseCaseProvider.get(), activityRepositoryProvider.get(), operationRepositoryProvider.get(), notificationRepositoryProvider.get(), productRepositoryProvider.get(), jobNetworkRepositoryProvider.get(), jobNetworkPreferencesProvider.get(), settingsManagerProvider.get(), userProfileStoreProvider.get(), cartRepositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  /**
   * Static entry point used by the graph; it only stores the providers and resolves none of them,
   * so creating the factory touches no dependency.
   */
  public static HomeViewModel_Factory create(
      Provider<GetWalletInfoUseCase> getWalletInfoUseCaseProvider,
      Provider<ActivityRepository> activityRepositoryProvider,
      Provider<OperationRepository> operationRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ProductRepository> productRepositoryProvider,
      Provider<JobNetworkRepository> jobNetworkRepositoryProvider,
      Provider<JobNetworkPreferences> jobNetworkPreferencesProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<UserProfileStore> userProfileStoreProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new HomeViewModel_Factory(getWalletInfoUseCaseProvider, activityRepositoryProvider, operationRepositoryProvider, notificationRepositoryProvider, productRepositoryProvider, jobNetworkRepositoryProvider, jobNetworkPreferencesProvider, settingsManagerProvider, userProfileStoreProvider, cartRepositoryProvider, globalErrorHandlerProvider);
  }

  /**
   * Builds a HomeViewModel from dependencies that are already resolved, bypassing the providers.
   * Callers can construct the view model directly this way as long as they pass the arguments in
   * this constructor order.
   */
  public static HomeViewModel newInstance(GetWalletInfoUseCase getWalletInfoUseCase,
      ActivityRepository activityRepository, OperationRepository operationRepository,
      NotificationRepository notificationRepository, ProductRepository productRepository,
      JobNetworkRepository jobNetworkRepository, JobNetworkPreferences jobNetworkPreferences,
      SettingsManager settingsManager, UserProfileStore userProfileStore,
      CartRepository cartRepository, GlobalErrorHandler globalErrorHandler) {
    // Any change to HomeViewModel's constructor signature has to be mirrored here and in the
    // fields, the constructor, create and get, or this class stops compiling.
    return new HomeViewModel(getWalletInfoUseCase, activityRepository, operationRepository, notificationRepository, productRepository, jobNetworkRepository, jobNetworkPreferences, settingsManager, userProfileStore, cartRepository, globalErrorHandler);
  }
}
