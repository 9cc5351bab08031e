/*
 * Registers LanguageViewModel in two Dagger map multibindings keyed lazily by its class. KeyModule
 * contributes the constant true for that key, and BindsModule maps the same key to the
 * LanguageViewModel instance typed as ViewModel. Private constructors prevent the holder class and
 * both modules from being instantiated.
 */
package ir.ralrovio.app.gazekala.ui.screens.language;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LanguageViewModel_HiltModules {
  private LanguageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LanguageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LanguageViewModel.class)
    public abstract ViewModel binds(LanguageViewModel vm);
  }
}
