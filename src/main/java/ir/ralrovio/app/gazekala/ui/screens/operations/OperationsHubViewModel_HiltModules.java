/*
 * Registers OperationsHubViewModel under a lazy class key in two Dagger multibinding maps.
 * BindsModule contributes the instance to a map of ViewModel values. KeyModule contributes a
 * constant true under the same key.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OperationsHubViewModel_HiltModules {
  private OperationsHubViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OperationsHubViewModel.class)
    public abstract ViewModel binds(OperationsHubViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OperationsHubViewModel.class)
    public static boolean provide() {
      // Constant marker value; an entry's presence under the class key is what distinguishes it.
      return true;
    }
  }
}
