/*
 * Adds BarcodeResultViewModel to two Dagger maps keyed lazily by its class. The abstract
 * BindsModule exposes the injected view model as a ViewModel entry, while KeyModule stores true
 * under the same class key.
 */
package ir.ralrovio.app.gazekala.ui.screens.barcode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BarcodeResultViewModel_HiltModules {

  private BarcodeResultViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {

    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BarcodeResultViewModel.class)
    public abstract ViewModel binds(BarcodeResultViewModel hiltViewModel);
  }

  @Module
  public static final class KeyModule {

    private KeyModule() {
    }

    /**
     * Returns a constant; the entry differs from those of other view models only by its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BarcodeResultViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
