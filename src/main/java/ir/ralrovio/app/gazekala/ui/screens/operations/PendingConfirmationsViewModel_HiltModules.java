/*
 * Registers PendingConfirmationsViewModel under a lazy class key in two Dagger multibinding maps.
 * BindsModule maps the key to the view model instance as a ViewModel. KeyModule maps the same key
 * to a constant true in a boolean map.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PendingConfirmationsViewModel_HiltModules {
  private PendingConfirmationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PendingConfirmationsViewModel.class)
    public abstract ViewModel binds(PendingConfirmationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PendingConfirmationsViewModel.class)
    public static boolean provide() {
      // Fixed at true, so the boolean map entry signals only that the class key is present.
      return true;
    }
  }
}
