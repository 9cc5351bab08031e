/*
 * Key string for JobNetworkViewModel's marker entry; it must equal the class's qualified name.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

public final class JobNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static JobNetworkViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.jobnetwork.JobNetworkViewModel";
}
