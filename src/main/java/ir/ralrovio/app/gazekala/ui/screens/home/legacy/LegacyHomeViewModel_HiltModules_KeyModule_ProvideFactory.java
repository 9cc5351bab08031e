/*
 * Exposes the KeyModule marker for LegacyHomeViewModel as a Dagger factory. create returns one
 * shared instance, and get returns the boxed result of KeyModule.provide, which is always true.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.legacy;

import dagger.internal.Factory;

public final class LegacyHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LegacyHomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LegacyHomeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when the JVM first initializes this holder, which happens on the first create
     * call.
     */
    static final LegacyHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LegacyHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
