/*
 * Supplies SubmitOpportunityUseCase to Dagger through a single JobNetworkRepository provider
 * stored at construction. Because the constructor is private, callers obtain the factory through
 * create. Each get call resolves the provider once and forwards the repository to newInstance,
 * which invokes the use case constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;

public final class SubmitOpportunityUseCase_Factory implements Factory<SubmitOpportunityUseCase> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private SubmitOpportunityUseCase_Factory(Provider<JobNetworkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SubmitOpportunityUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SubmitOpportunityUseCase_Factory create(
      Provider<JobNetworkRepository> repositoryProvider) {
    return new SubmitOpportunityUseCase_Factory(repositoryProvider);
  }

  /**
   * If the use case constructor changes, this method and get must change with it.
   */
  public static SubmitOpportunityUseCase newInstance(JobNetworkRepository repository) {
    return new SubmitOpportunityUseCase(repository);
  }
}
