/*
 * Creates MokebSelectionViewModel for Dagger from four providers: the Mokeb repository, the user
 * repository, the user profile store and the global error handler. The private constructor only
 * stores these providers, and create is the public entry point that calls it. get resolves all
 * four providers and delegates to newInstance, which runs the view model constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.repository.MokebRepository;
import ir.ralrovio.app.gazekala.data.repository.UserRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class MokebSelectionViewModel_Factory implements Factory<MokebSelectionViewModel> {
  private final Provider<MokebRepository> repositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserProfileStore> profileStoreProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private MokebSelectionViewModel_Factory(Provider<MokebRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserProfileStore> profileStoreProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public MokebSelectionViewModel get() {
    // All four providers are queried on every call, in constructor-parameter order. The view model
    // receives shared or new dependencies according to each provider's own scoping, not this
    // factory's.
    return newInstance(repositoryProvider.get(), userRepositoryProvider.get(), profileStoreProvider.get(), globalErrorHandlerProvider.get());
  }

  public static MokebSelectionViewModel_Factory create(
      Provider<MokebRepository> repositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserProfileStore> profileStoreProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new MokebSelectionViewModel_Factory(repositoryProvider, userRepositoryProvider, profileStoreProvider, globalErrorHandlerProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, skipping the providers. A
   * change to the view model constructor's parameter list must be mirrored here, in get, in create
   * and in the stored provider fields.
   */
  public static MokebSelectionViewModel newInstance(MokebRepository repository,
      UserRepository userRepository, UserProfileStore profileStore,
      GlobalErrorHandler globalErrorHandler) {
    return new MokebSelectionViewModel(repository, userRepository, profileStore, globalErrorHandler);
  }
}
