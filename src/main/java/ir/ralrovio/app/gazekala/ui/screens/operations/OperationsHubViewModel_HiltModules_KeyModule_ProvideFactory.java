/*
 * Exposes KeyModule's boolean through the Factory interface. create returns one shared instance.
 * get boxes the value returned by provide, which delegates to KeyModule.provide.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

import dagger.internal.Factory;

public final class OperationsHubViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OperationsHubViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The instance lives in a nested class that the JVM initializes on first use, so creation is
    // lazy and thread-safe without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OperationsHubViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OperationsHubViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OperationsHubViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
