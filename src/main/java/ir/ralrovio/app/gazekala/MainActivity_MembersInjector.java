/*
 * Fills MainActivity's injected fields from three providers: one value goes through
 * BaseActivity_MembersInjector, and the other two are written straight into MainActivity's own
 * fields by the static helpers. create wraps the providers in an instance, and injectMembers pulls
 * one value from each provider and hands it on.
 */
package ir.ralrovio.app.gazekala;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.SettingsManager;
import ir.ralrovio.app.gazekala.ui.base.BaseActivity_MembersInjector;
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<GlobalErrorHandler> globalErrorHandlerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  /**
   * A second GlobalErrorHandler source, kept apart from globalErrorHandlerProvider because it
   * feeds MainActivity's own field rather than the base-class path.
   */
  private final Provider<GlobalErrorHandler> mainGlobalErrorHandlerProvider;

  private MainActivity_MembersInjector(
      Provider<GlobalErrorHandler> globalErrorHandlerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> mainGlobalErrorHandlerProvider) {
    this.globalErrorHandlerProvider = globalErrorHandlerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.mainGlobalErrorHandlerProvider = mainGlobalErrorHandlerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Base-class injection runs before MainActivity's own fields are set, and each provider's
    // get() is called once per injectMembers call.
    BaseActivity_MembersInjector.injectGlobalErrorHandler(instance, globalErrorHandlerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectGlobalErrorHandler(instance, mainGlobalErrorHandlerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<GlobalErrorHandler> globalErrorHandlerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<GlobalErrorHandler> mainGlobalErrorHandlerProvider) {
    return new MainActivity_MembersInjector(
        globalErrorHandlerProvider, settingsManagerProvider, mainGlobalErrorHandlerProvider);
  }

  /**
   * Assigns the field directly, so the field must stay visible from this package.
   */
  public static void injectSettingsManager(
      MainActivity instance, SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectGlobalErrorHandler(
      MainActivity instance, GlobalErrorHandler globalErrorHandler) {
    instance.globalErrorHandler = globalErrorHandler;
  }
}
