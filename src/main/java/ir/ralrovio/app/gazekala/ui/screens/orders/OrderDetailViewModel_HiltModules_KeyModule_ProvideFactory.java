/*
 * Supplies the KeyModule map entry for OrderDetailViewModel as a boxed Boolean. It holds no state,
 * so every caller of create gets one shared instance.
 */
package ir.ralrovio.app.gazekala.ui.screens.orders;

import dagger.internal.Factory;

public final class OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OrderDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates this holder, and so the shared instance, lazily and thread-safely on the first
   * call to create.
   */
  private static final class InstanceHolder {
    static final OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
