/*
 * Builds PendingConfirmationsViewModel objects for injection. The factory holds a single operation
 * repository provider. Each get call reads one repository from that provider and passes it to
 * newInstance, which calls the constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.repository.OperationRepository;

public final class PendingConfirmationsViewModel_Factory implements Factory<PendingConfirmationsViewModel> {
  private final Provider<OperationRepository> repositoryProvider;

  private PendingConfirmationsViewModel_Factory(Provider<OperationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PendingConfirmationsViewModel get() {
    // A new view model is built on every call; whether its repository is shared depends on the
    // provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static PendingConfirmationsViewModel_Factory create(
      Provider<OperationRepository> repositoryProvider) {
    return new PendingConfirmationsViewModel_Factory(repositoryProvider);
  }

  public static PendingConfirmationsViewModel newInstance(OperationRepository repository) {
    return new PendingConfirmationsViewModel(repository);
  }
}
