/*
 * Builds OpportunityFormViewModel instances for the dependency graph from six providers kept as
 * fields. create wraps the providers in a new factory, get pulls one value from each provider and
 * passes them to newInstance, and newInstance calls the view model constructor directly. No
 * provider is read before get runs, so no dependency is resolved until a form view model is
 * requested.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.jobnetwork.JobNetworkPreferences;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkAnalytics;
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;
import ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase.SubmitOpportunityUseCase;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class OpportunityFormViewModel_Factory implements Factory<OpportunityFormViewModel> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private final Provider<JobNetworkPreferences> preferencesProvider;

  private final Provider<SubmitOpportunityUseCase> submitOpportunityProvider;

  private final Provider<JobNetworkAnalytics> analyticsProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private so that instances come only from create; each provider is stored unchanged, in the
   * same order as the view model constructor's parameters.
   */
  private OpportunityFormViewModel_Factory(Provider<JobNetworkRepository> repositoryProvider,
      Provider<JobNetworkPreferences> preferencesProvider,
      Provider<SubmitOpportunityUseCase> submitOpportunityProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.submitOpportunityProvider = submitOpportunityProvider;
    this.analyticsProvider = analyticsProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public OpportunityFormViewModel get() {
    // Each call queries all six providers again and constructs a new view model, so two calls
    // yield two distinct view model objects even when a provider returns a shared dependency.
    return newInstance(repositoryProvider.get(), preferencesProvider.get(), submitOpportunityProvider.get(), analyticsProvider.get(), savedStateHandleProvider.get(), globalErrorHandlerProvider.get());
  }

  /**
   * Static entry point used to wire this factory into the graph; it allocates a new factory on
   * every call rather than caching one.
   */
  public static OpportunityFormViewModel_Factory create(
      Provider<JobNetworkRepository> repositoryProvider,
      Provider<JobNetworkPreferences> preferencesProvider,
      Provider<SubmitOpportunityUseCase> submitOpportunityProvider,
      Provider<JobNetworkAnalytics> analyticsProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new OpportunityFormViewModel_Factory(repositoryProvider, preferencesProvider, submitOpportunityProvider, analyticsProvider, savedStateHandleProvider, globalErrorHandlerProvider);
  }

  /**
   * Lets a caller supply already resolved dependencies without providers; the argument order
   * matches both get and the OpportunityFormViewModel constructor.
   */
  public static OpportunityFormViewModel newInstance(JobNetworkRepository repository,
      JobNetworkPreferences preferences, SubmitOpportunityUseCase souc,
      JobNetworkAnalytics analytics, SavedStateHandle handle, GlobalErrorHandler handler) {
    return new OpportunityFormViewModel(repository, preferences, souc, analytics, handle, handler);
  }
}
