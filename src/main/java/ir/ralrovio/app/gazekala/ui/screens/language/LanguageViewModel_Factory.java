/*
 * Creates LanguageViewModel for Dagger from a SettingsManager provider. create is the only public
 * way to build the factory. get asks the provider for a SettingsManager on each call and passes it
 * to newInstance, which calls the view model constructor.
 */
package ir.ralrovio.app.gazekala.ui.screens.language;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ir.ralrovio.app.gazekala.data.local.SettingsManager;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private LanguageViewModel_Factory(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public LanguageViewModel get() {
    return newInstance(settingsManagerProvider.get());
  }

  public static LanguageViewModel_Factory create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new LanguageViewModel_Factory(settingsManagerProvider);
  }

  /**
   * Lets a caller holding a SettingsManager build the view model without a provider.
   */
  public static LanguageViewModel newInstance(SettingsManager settingsManager) {
    return new LanguageViewModel(settingsManager);
  }
}
