/*
 * Registers CategoryViewModel with Hilt. BindsModule maps the view model's class name to the
 * ViewModel binding, and KeyModule maps the same name to true, so both maps carry a matching
 * entry.
 */
package ir.ralrovio.app.gazekala.ui.screens.category;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryViewModel_HiltModules {
  private CategoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CategoryViewModel.class)
    public abstract ViewModel binds(CategoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
