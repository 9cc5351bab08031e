/*
 * Builds OperationsHubViewModel objects for injection from an operation repository provider and a
 * user profile store provider. create stores the two providers in a new factory. Each get call
 * pulls one value from each and hands them to newInstance, which calls the constructor. The
 * factory holds no other state, so repeated get calls differ only by what the providers return.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.repository.OperationRepository;

public final class OperationsHubViewModel_Factory implements Factory<OperationsHubViewModel> {
  private final Provider<OperationRepository> repositoryProvider;

  private final Provider<UserProfileStore> userProfileStoreProvider;

  private OperationsHubViewModel_Factory(Provider<OperationRepository> repositoryProvider,
      Provider<UserProfileStore> userProfileStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userProfileStoreProvider = userProfileStoreProvider;
  }

  @Override
  public OperationsHubViewModel get() {
    // The repository is obtained before the profile store, following Java's left-to-right argument
    // evaluation.
    return newInstance(repositoryProvider.get(), userProfileStoreProvider.get());
  }

  public static OperationsHubViewModel_Factory create(
      Provider<OperationRepository> repositoryProvider,
      Provider<UserProfileStore> userProfileStoreProvider) {
    return new OperationsHubViewModel_Factory(repositoryProvider, userProfileStoreProvider);
  }

  public static OperationsHubViewModel newInstance(OperationRepository repository,
      UserProfileStore userProfileStore) {
    return new OperationsHubViewModel(repository, userProfileStore);
  }
}
