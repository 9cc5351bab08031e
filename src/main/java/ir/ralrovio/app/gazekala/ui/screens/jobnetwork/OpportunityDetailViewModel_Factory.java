/*
 * Builds OpportunityDetailViewModel instances for the dependency graph from six providers kept as
 * fields. create wraps the providers in a new factory, get pulls one value from each provider and
 * passes them to newInstance, and newInstance calls the view model constructor directly. No
 * provider is read before get runs, so no dependency is resolved until a view model is requested.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.contact.ContactController;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.ReportListingUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class OpportunityDetailViewModel_Factory implements Factory<OpportunityDetailViewModel> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private final Provider<ReportListingUseCase> reportListingProvider;

  private final Provider<ContactController> contactControllerProvider;

  private final Provider<JobNetworkAnalytics> analyticsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private so that instances come only from create; each provider is stored unchanged, in the
   * same order as the view model constructor's parameters.
   */
  private OpportunityDetailViewModel_Factory(Provider<JobNetworkRepository> repositoryProvider,
      Provider<ReportListingUseCase> reportListingProvider,
      Provider<ContactController> contactControllerProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.reportListingProvider = reportListingProvider;
    this.contactControllerProvider = contactControllerProvider;
    this.analyticsProvider = analyticsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public OpportunityDetailViewModel get() {
    // Each call queries all six providers again and constructs a new view model, so two calls
    // yield two distinct view model objects even when a provider returns a shared dependency.
    return newInstance(repositoryProvider.get(), reportListingProvider.get(), contactControllerProvider.get(), analyticsProvider.get(), savedStateHandleProvider.get(), globalErrorHandlerProvider.get());
  }

  /**
   * Static entry point used to wire this factory into the graph; it allocates a new factory on
   * every call rather than caching one.
   */
  public static OpportunityDetailViewModel_Factory create(
      Provider<JobNetworkRepository> repositoryProvider,
      Provider<ReportListingUseCase> reportListingProvider,
      Provider<ContactController> contactControllerProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new OpportunityDetailViewModel_Factory(repositoryProvider, reportListingProvider, contactControllerProvider, analyticsProvider, savedStateHandleProvider, globalErrorHandlerProvider);
  }

  /**
   * Lets a caller supply already resolved dependencies without providers; the argument order
   * matches both get and the OpportunityDetailViewModel constructor.
   */
  public static OpportunityDetailViewModel newInstance(JobNetworkRepository repository,
      ReportListingUseCase rluc, ContactController controller, JobNetworkAnalytics analytics,
      SavedStateHandle handle, GlobalErrorHandler handler) {
    return new OpportunityDetailViewModel(repository, rluc, controller, analytics, handle, handler);
  }
}
