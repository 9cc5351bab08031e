/*
 * Builds JobNetworkViewModel instances for Dagger from five providers: repository, preferences,
 * contact controller, analytics and error handler. The graph calls create once and keeps the
 * factory. Each get call resolves all five providers and passes the results in constructor order
 * to newInstance, which calls the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactController;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class JobNetworkViewModel_Factory implements Factory<JobNetworkViewModel> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private final Provider<JobNetworkPreferences> preferencesProvider;

  private final Provider<ContactController> contactControllerProvider;

  private final Provider<JobNetworkAnalytics> analyticsProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so the factory is reached only through create, which forwards its arguments
   * unchanged.
   */
  private JobNetworkViewModel_Factory(Provider<JobNetworkRepository> repositoryProvider,
      Provider<JobNetworkPreferences> preferencesProvider,
      Provider<ContactController> contactControllerProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.contactControllerProvider = contactControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public JobNetworkViewModel get() {
    // Every call asks each provider again and always builds a new view model. All arguments are
    // evaluated first, so a provider that throws stops construction before the constructor runs.
    return newInstance(repositoryProvider.get(), preferencesProvider.get(), contactControllerProvider.get(), analyticsProvider.get(), globalErrorHandlerProvider.get());
  }

  /**
   * Only stores the providers; none of them is resolved until get.
   */
  public static JobNetworkViewModel_Factory create(
      Provider<JobNetworkRepository> repositoryProvider,
      Provider<JobNetworkPreferences> preferencesProvider,
      Provider<ContactController> contactControllerProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new JobNetworkViewModel_Factory(repositoryProvider, preferencesProvider, contactControllerProvider, analyticsProvider, globalErrorHandlerProvider);
  }

  /**
   * Direct construction from resolved dependencies; the arguments are positional and follow
   * JobNetworkViewModel's constructor order.
   */
  public static JobNetworkViewModel newInstance(JobNetworkRepository repository,
      JobNetworkPreferences preferences, ContactController contactController,
      JobNetworkAnalytics analytics, GlobalErrorHandler globalErrorHandler) {
    return new JobNetworkViewModel(repository, preferences, contactController, analytics, globalErrorHandler);
  }
}
