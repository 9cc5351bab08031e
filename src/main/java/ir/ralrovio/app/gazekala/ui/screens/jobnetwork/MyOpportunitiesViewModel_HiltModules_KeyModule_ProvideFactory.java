/*
 * Serves the KeyModule marker for MyOpportunitiesViewModel as a Dagger factory. create returns a
 * single shared instance, and get boxes KeyModule.provide's result, which is always true.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import dagger.internal.Factory;

public final class MyOpportunitiesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MyOpportunitiesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MyOpportunitiesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when the JVM first initializes this holder during the first create call.
     */
    static final MyOpportunitiesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyOpportunitiesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
