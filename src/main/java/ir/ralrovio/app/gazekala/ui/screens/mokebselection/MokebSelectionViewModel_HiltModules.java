/*
 * Adds MokebSelectionViewModel to two Dagger map multibindings keyed lazily by its class name.
 * KeyModule's provide contributes the constant true, and BindsModule's abstract binds method maps
 * the same key to the view model typed as ViewModel. Private constructors block instantiation of
 * all three classes.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MokebSelectionViewModel_HiltModules {
  private MokebSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MokebSelectionViewModel.class)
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
    @LazyClassKey(MokebSelectionViewModel.class)
    public abstract ViewModel binds(MokebSelectionViewModel vm);
  }
}
