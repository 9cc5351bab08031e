/*
 * Supplies the KeyModule flag for CartBadgeViewModel to Dagger. provide() forwards to
 * KeyModule.provide() and get() returns it boxed. The single factory instance is built on first
 * use of the holder class.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart;

import dagger.internal.Factory;

public final class CartBadgeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CartBadgeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CartBadgeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CartBadgeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CartBadgeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
