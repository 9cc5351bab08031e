/*
 * Supplies EditProfileViewModel instances to the dependency-injection graph. create stores four
 * providers. Each get call pulls one value from each provider, in the order user repository,
 * location repository, settings manager and error handler, and hands them to newInstance.
 * newInstance calls the constructor, so each get produces a new EditProfileViewModel. newInstance
 * can also be called directly with dependencies built elsewhere, bypassing the providers.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.SettingsManager;
import ir.ralrovio.app.gazekala.data.repository.LocationRepository;
import ir.ralrovio.app.gazekala.data.repository.UserRepository;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  /**
   * The providers are kept rather than their values, so each get call queries them again; whether
   * a query returns a shared or a new object depends on its binding.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  /**
   * Private, so instances come only through create.
   */
  private EditProfileViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // The arguments are evaluated left to right, so the providers are queried in field order. If
    // one throws, no EditProfileViewModel is built.
    return newInstance(userRepositoryProvider.get(), locationRepositoryProvider.get(), settingsManagerProvider.get(), globalErrorHandlerProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> globalErrorHandlerProvider) {
    return new EditProfileViewModel_Factory(userRepositoryProvider, locationRepositoryProvider, settingsManagerProvider, globalErrorHandlerProvider);
  }

  /**
   * The parameter order must match the EditProfileViewModel constructor. Adding or removing a
   * dependency requires changing this method, get, the fields, the constructor and create in step.
   */
  public static EditProfileViewModel newInstance(UserRepository userRepository,
      LocationRepository locationRepository, SettingsManager settingsManager,
      GlobalErrorHandler globalErrorHandler) {
    return new EditProfileViewModel(userRepository, locationRepository, settingsManager, globalErrorHandler);
  }
}
