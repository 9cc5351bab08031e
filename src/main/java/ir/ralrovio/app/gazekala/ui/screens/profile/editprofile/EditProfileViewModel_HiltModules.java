/*
 * Registers EditProfileViewModel in two maps under the same class key. KeyModule puts the constant
 * true there, and BindsModule puts the injected EditProfileViewModel, typed as ViewModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditProfileViewModel_HiltModules {
  private EditProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        EditProfileViewModel.class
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
        EditProfileViewModel.class
    )
    public abstract ViewModel binds(EditProfileViewModel vm);
  }
}
