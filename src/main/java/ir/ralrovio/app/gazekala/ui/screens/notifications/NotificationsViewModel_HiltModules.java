/*
 * Registers NotificationsViewModel under a lazy class key in two Dagger multibinding maps.
 * BindsModule puts the instance into a map of ViewModel values. KeyModule puts a constant true
 * under the same key in a map of booleans.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationsViewModel_HiltModules {
  private NotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotificationsViewModel.class)
    public abstract ViewModel binds(NotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotificationsViewModel.class)
    public static boolean provide() {
      // Always true, so an entry in the boolean map carries nothing beyond its key.
      return true;
    }
  }
}
