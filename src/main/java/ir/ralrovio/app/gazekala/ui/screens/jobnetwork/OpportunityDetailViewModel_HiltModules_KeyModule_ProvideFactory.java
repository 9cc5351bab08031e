/*
 * Supplies the boolean that KeyModule.provide contributes for OpportunityDetailViewModel. create
 * returns one shared instance from InstanceHolder, built when that holder class is first loaded.
 * get boxes the result of provide, which is true.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

import dagger.internal.Factory;

public final class OpportunityDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OpportunityDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OpportunityDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OpportunityDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpportunityDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
