/*
 * Registers OperationDetailViewModel under a lazy class key in two Dagger multibinding maps.
 * BindsModule adds the instance to a map of ViewModel values. KeyModule adds a constant true flag
 * under the same key.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OperationDetailViewModel_HiltModules {
  private OperationDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OperationDetailViewModel.class)
    public abstract ViewModel binds(OperationDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OperationDetailViewModel.class)
    public static boolean provide() {
      // A fixed marker, so only the presence of the key in the boolean map varies.
      return true;
    }
  }
}
