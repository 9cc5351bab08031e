/*
 * Builds JobNetworkRepositoryImpl objects for Dagger from a JobNetworkApi provider supplied to
 * create().
 */
package ir.ralrovio.app.gazekala.data.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.remote.api.JobNetworkApi;

public final class JobNetworkRepositoryImpl_Factory implements Factory<JobNetworkRepositoryImpl> {
  private final Provider<JobNetworkApi> apiProvider;

  private JobNetworkRepositoryImpl_Factory(Provider<JobNetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Returns the concrete JobNetworkRepositoryImpl type; each call reads the JobNetworkApi provider
   * and constructs a new instance.
   */
  @Override
  public JobNetworkRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static JobNetworkRepositoryImpl_Factory create(Provider<JobNetworkApi> apiProvider) {
    return new JobNetworkRepositoryImpl_Factory(apiProvider);
  }

  /**
   * Builds an instance straight from a JobNetworkApi, without any provider.
   */
  public static JobNetworkRepositoryImpl newInstance(JobNetworkApi api) {
    return new JobNetworkRepositoryImpl(api);
  }
}
