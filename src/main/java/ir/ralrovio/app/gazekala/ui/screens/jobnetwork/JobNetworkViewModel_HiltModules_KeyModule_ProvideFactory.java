/*
 * Wraps the KeyModule marker for JobNetworkViewModel in a Dagger factory. create always hands back
 * the same instance, and get boxes the result of KeyModule.provide, which is always true.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import dagger.internal.Factory;

public final class JobNetworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JobNetworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JobNetworkViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds this instance once, when the holder class is first initialized on the first
     * create call.
     */
    static final JobNetworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JobNetworkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
