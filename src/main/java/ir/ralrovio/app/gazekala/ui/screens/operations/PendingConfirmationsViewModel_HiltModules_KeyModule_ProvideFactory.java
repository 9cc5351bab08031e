/*
 * Exposes KeyModule's boolean through the Factory interface. create returns one shared instance.
 * get boxes the result of provide, which forwards to KeyModule.provide.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import dagger.internal.Factory;

public final class PendingConfirmationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PendingConfirmationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is initialized by the JVM on first access, giving a single lazily
    // built instance without explicit synchronization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PendingConfirmationsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PendingConfirmationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PendingConfirmationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
