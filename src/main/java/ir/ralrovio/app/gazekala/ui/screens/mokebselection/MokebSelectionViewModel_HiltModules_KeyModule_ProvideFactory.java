/*
 * Wraps KeyModule.provide as a Dagger Boolean factory. Both get and the static provide return the
 * module's constant true.
 */
package ir.ralrovio.app.gazekala.ui.screens.mokebselection;

import dagger.internal.Factory;

public final class MokebSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MokebSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MokebSelectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first accessed, so create always returns this one shared
     * instance.
     */
    static final MokebSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MokebSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
