/*
 * Supplies ReportListingUseCase to Dagger by wrapping one JobNetworkRepository provider. get asks
 * that provider for a repository on each call and passes it to newInstance, which calls the
 * constructor. The constructor is private, so create is the public way to obtain the factory.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;

public final class ReportListingUseCase_Factory implements Factory<ReportListingUseCase> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private ReportListingUseCase_Factory(Provider<JobNetworkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReportListingUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReportListingUseCase_Factory create(
      Provider<JobNetworkRepository> repositoryProvider) {
    return new ReportListingUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case directly from a repository the caller already holds, without going through
   * a provider.
   */
  public static ReportListingUseCase newInstance(JobNetworkRepository repository) {
    return new ReportListingUseCase(repository);
  }
}
