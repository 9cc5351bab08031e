/*
 * Supplies ProfileViewModel instances to the dependency-injection graph. create stores four
 * providers. Each get call takes one value from each provider, in the order user repository,
 * profile store, settings manager and error handler, and passes them to newInstance. newInstance
 * calls the constructor, so every get returns a new ProfileViewModel. newInstance also accepts
 * dependencies built elsewhere.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.SettingsManager;
import ir.ralrovio.app.gazekala.data.local.UserProfileStore;
import ir.ralrovio.app.gazekala.data.repository.UserRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Holding providers instead of values lets each get call obtain dependencies at that moment;
   * whether they are shared depends on their bindings.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserProfileStore> profileStoreProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so instances come only through create.
   */
  private ProfileViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserProfileStore> profileStoreProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The arguments are evaluated left to right, so the providers are asked in field order. A
    // throwing provider stops construction before the ViewModel exists.
    return newInstance(userRepositoryProvider.get(), profileStoreProvider.get(), settingsManagerProvider.get(), globalErrorHandlerProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserProfileStore> profileStoreProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new ProfileViewModel_Factory(userRepositoryProvider, profileStoreProvider, settingsManagerProvider, globalErrorHandlerProvider);
  }

  /**
   * The argument order must match the ProfileViewModel constructor. A new dependency needs
   * matching changes here, in get, in the fields, in the constructor and in create.
   */
  public static ProfileViewModel newInstance(UserRepository userRepository,
      UserProfileStore profileStore, SettingsManager settingsManager,
      GlobalErrorHandler globalErrorHandler) {
    return new ProfileViewModel(userRepository, profileStore, settingsManager, globalErrorHandler);
  }
}
