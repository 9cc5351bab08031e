/*
 * Registers ProfileViewModel in two maps under the same class key. KeyModule puts the constant
 * true there, and BindsModule puts the injected ProfileViewModel, typed as ViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        ProfileViewModel.class
    )
    public static boolean provide() {
      // The value carries no information; only the presence of the key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        ProfileViewModel.class
    )
    public abstract ViewModel binds(ProfileViewModel vm);
  }
}
