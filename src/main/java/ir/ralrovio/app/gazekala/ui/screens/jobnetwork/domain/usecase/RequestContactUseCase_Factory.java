/*
 * Produces RequestContactUseCase for Dagger. create wraps a JobNetworkRepository provider in a new
 * factory, and get asks that provider for a repository on every call. get then passes the
 * repository to newInstance, which runs the use case constructor. ContactController_Factory's
 * ContactController takes this use case as a dependency.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository;

public final class RequestContactUseCase_Factory implements Factory<RequestContactUseCase> {
  private final Provider<JobNetworkRepository> repositoryProvider;

  private RequestContactUseCase_Factory(Provider<JobNetworkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RequestContactUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static RequestContactUseCase_Factory create(
      Provider<JobNetworkRepository> repositoryProvider) {
    return new RequestContactUseCase_Factory(repositoryProvider);
  }

  /**
   * Direct construction path, used by get and callable without any provider.
   */
  public static RequestContactUseCase newInstance(JobNetworkRepository repository) {
    return new RequestContactUseCase(repository);
  }
}
