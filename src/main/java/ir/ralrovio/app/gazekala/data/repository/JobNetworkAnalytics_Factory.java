/*
 * Builds JobNetworkAnalytics objects for Dagger around a JobNetworkRepository obtained from a
 * provider.
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JobNetworkAnalytics_Factory implements Factory<JobNetworkAnalytics> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private JobNetworkAnalytics_Factory(Provider<JobNetworkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository is pulled from the provider on each call, so the JobNetworkRepository must be
   * obtainable at that moment rather than when the factory is created.
   */
  @Override
  public JobNetworkAnalytics get() {
    return newInstance(repositoryProvider.get());
  }

  public static JobNetworkAnalytics_Factory create(
      Provider<JobNetworkRepository> repositoryProvider) {
    return new JobNetworkAnalytics_Factory(repositoryProvider);
  }

  public static JobNetworkAnalytics newInstance(JobNetworkRepository repository) {
    return new JobNetworkAnalytics(repository);
  }
}
