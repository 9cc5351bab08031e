/*
 * Supplies SubCategoryViewModel's KeyModule flag to Dagger. provide() forwards to
 * KeyModule.provide(), which returns true, and get() boxes it. create() returns the single
 * instance the holder class builds on first use.
 */
package ir.ralrovio.app.gazekala.ui.screens.category;

import dagger.internal.Factory;

public final class SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubCategoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
