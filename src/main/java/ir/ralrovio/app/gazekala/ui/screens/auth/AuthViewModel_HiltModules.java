/*
 * Registers AuthViewModel in two Dagger map multibindings, both keyed lazily by the AuthViewModel
 * class. BindsModule maps the class to the injected instance typed as ViewModel, and KeyModule
 * puts true under the same key.
 */
package ir.ralrovio.app.gazekala.ui.screens.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AuthViewModel_HiltModules {

  /**
   * The private constructor means this class only groups the two nested modules.
   */
  private AuthViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public abstract ViewModel binds(AuthViewModel hiltViewModel);
  }

  @Module
  public static final class KeyModule {

    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AuthViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
