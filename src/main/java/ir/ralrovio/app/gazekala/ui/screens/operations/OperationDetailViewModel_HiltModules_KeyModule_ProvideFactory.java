/*
 * Exposes KeyModule's boolean through the Factory interface. create returns one shared instance.
 * get boxes the result of provide, which forwards to KeyModule.provide.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import dagger.internal.Factory;

public final class OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class is initialized only on first access, so the single instance is built
    // lazily and thread-safely by JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OperationDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
