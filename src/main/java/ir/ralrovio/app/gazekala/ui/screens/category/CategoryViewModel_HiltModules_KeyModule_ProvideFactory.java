/*
 * Dagger factory for CategoryViewModel's KeyModule flag. provide() forwards to KeyModule.provide()
 * and is always true, and get() autoboxes that value. create() returns one lazily built shared
 * instance.
 */
package ir.ralrovio.app.gazekala.ui.screens.category;

import dagger.internal.Factory;

public final class CategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
