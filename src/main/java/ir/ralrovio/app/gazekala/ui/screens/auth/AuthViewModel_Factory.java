/*
 * Builds AuthViewModel instances for Dagger. The create method stores four providers, and each get
 * call asks every provider for a value and hands the four to newInstance, which calls the
 * constructor. The factory keeps no state beyond these providers, so it can be called any number
 * of times.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.SettingsManager;
import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.repository.AuthRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private final Provider<UserProfileStore> profileStoreProvider;

  private AuthViewModel_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider,
      Provider<UserProfileStore> profileStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
    this.profileStoreProvider = profileStoreProvider;
  }

  @Override
  public AuthViewModel get() {
    // Providers are queried on every get, not when the factory is built, so each view model
    // receives whatever the providers yield at that moment. The arguments go in constructor order:
    // repository, settings manager, error handler, profile store.
    return newInstance(repositoryProvider.get(), settingsManagerProvider.get(), globalErrorHandlerProvider.get(), profileStoreProvider.get());
  }

  public static AuthViewModel_Factory create(
      Provider<AuthRepository> repositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider,
      Provider<UserProfileStore> profileStoreProvider) {
    return new AuthViewModel_Factory(repositoryProvider, settingsManagerProvider, globalErrorHandlerProvider, profileStoreProvider);
  }

  /**
   * Static, so code that already holds the four dependencies can build the view model without
   * going through providers.
   */
  public static AuthViewModel newInstance(AuthRepository repository,
      SettingsManager settingsManager, GlobalErrorHandler globalErrorHandler,
      UserProfileStore profileStore) {
    return new AuthViewModel(repository, settingsManager, globalErrorHandler, profileStore);
  }
}
