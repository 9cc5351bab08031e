/*
 * Supplies KeyModule's constant true marker to Dagger through one shared, stateless factory.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet.pin;

import dagger.internal.Factory;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class WalletPinViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WalletPinViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the single instance on the first create() call. It can be shared
    // because the factory has no fields.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WalletPinViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final WalletPinViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WalletPinViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
