/*
 * Builds MyOpportunitiesViewModel instances for Dagger from providers of the job network
 * repository, analytics and the global error handler. create only stores the providers. Each get
 * call resolves the three in that order and passes them to newInstance, which calls the
 * constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class MyOpportunitiesViewModel_Factory implements Factory<MyOpportunitiesViewModel> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private final Provider<JobNetworkAnalytics> analyticsProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private MyOpportunitiesViewModel_Factory(Provider<JobNetworkRepository> repositoryProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public MyOpportunitiesViewModel get() {
    // The providers are resolved anew on each call, so each result is a new view model; whether
    // its repository or analytics object is shared depends on those providers' scopes.
    return newInstance(repositoryProvider.get(), analyticsProvider.get(), globalErrorHandlerProvider.get());
  }

  public static MyOpportunitiesViewModel_Factory create(
      Provider<JobNetworkRepository> repositoryProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new MyOpportunitiesViewModel_Factory(repositoryProvider, analyticsProvider, globalErrorHandlerProvider);
  }

  /**
   * Public, so a MyOpportunitiesViewModel can be built from existing objects without going through
   * providers.
   */
  public static MyOpportunitiesViewModel newInstance(JobNetworkRepository repository,
      JobNetworkAnalytics analytics, GlobalErrorHandler globalErrorHandler) {
    return new MyOpportunitiesViewModel(repository, analytics, globalErrorHandler);
  }
}
