/*
 * Builds LegacyHomeViewModel instances for Dagger from a HomeRepository provider and a
 * GlobalErrorHandler provider. create stores the two providers, and each get call resolves both
 * and passes them to newInstance, which calls the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.HomeRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class LegacyHomeViewModel_Factory implements Factory<LegacyHomeViewModel> {
  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private LegacyHomeViewModel_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public LegacyHomeViewModel get() {
    // Resolves the providers on every call, the repository first, so each call returns a new view
    // model; whether its dependencies are shared follows the providers' scopes.
    return newInstance(repositoryProvider.get(), globalErrorHandlerProvider.get());
  }

  public static LegacyHomeViewModel_Factory create(Provider<HomeRepository> repositoryProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new LegacyHomeViewModel_Factory(repositoryProvider, globalErrorHandlerProvider);
  }

  public static LegacyHomeViewModel newInstance(HomeRepository repository,
      GlobalErrorHandler globalErrorHandler) {
    return new LegacyHomeViewModel(repository, globalErrorHandler);
  }
}
