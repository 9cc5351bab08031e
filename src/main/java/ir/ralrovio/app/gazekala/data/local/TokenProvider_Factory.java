/*
 * Builds TokenProvider objects from a SettingsManager provider: create wraps the provider, and
 * each get() call fetches a SettingsManager and passes it through newInstance to the TokenProvider
 * constructor, so every call yields a new TokenProvider.
 */
package ir.ralrovio.app.gazekala.data.local;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenProvider_Factory implements Factory<TokenProvider> {
  private final Provider<SettingsManager> settingsManagerProvider;

  private TokenProvider_Factory(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public TokenProvider get() {
    return newInstance(settingsManagerProvider.get());
  }

  public static TokenProvider_Factory create(Provider<SettingsManager> settingsManagerProvider) {
    return new TokenProvider_Factory(settingsManagerProvider);
  }

  public static TokenProvider newInstance(SettingsManager settingsManager) {
    return new TokenProvider(settingsManager);
  }
}
