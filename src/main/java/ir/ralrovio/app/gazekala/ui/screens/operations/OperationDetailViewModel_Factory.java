/*
 * Builds OperationDetailViewModel objects for injection from an operation repository provider and
 * a user profile store provider. create stores both providers in a new factory. Each get call
 * reads one value from each provider and passes them to newInstance, which calls the constructor.
 * newInstance is static and takes plain values, so it can be called without any providers.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.repository.OperationRepository;

public final class OperationDetailViewModel_Factory implements Factory<OperationDetailViewModel> {
  private final Provider<OperationRepository> repositoryProvider;

  private final Provider<UserProfileStore> userProfileStoreProvider;

  private OperationDetailViewModel_Factory(Provider<OperationRepository> repositoryProvider,
      Provider<UserProfileStore> userProfileStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userProfileStoreProvider = userProfileStoreProvider;
  }

  @Override
  public OperationDetailViewModel get() {
    // The repository provider is asked first, because Java evaluates arguments left to right.
    return newInstance(repositoryProvider.get(), userProfileStoreProvider.get());
  }

  public static OperationDetailViewModel_Factory create(
      Provider<OperationRepository> repositoryProvider,
      Provider<UserProfileStore> userProfileStoreProvider) {
    return new OperationDetailViewModel_Factory(repositoryProvider, userProfileStoreProvider);
  }

  public static OperationDetailViewModel newInstance(OperationRepository repository,
      UserProfileStore userProfileStore) {
    return new OperationDetailViewModel(repository, userProfileStore);
  }
}
