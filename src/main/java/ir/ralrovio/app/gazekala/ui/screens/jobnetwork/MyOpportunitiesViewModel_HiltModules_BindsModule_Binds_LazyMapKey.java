/*
 * Holds the name key for MyOpportunitiesViewModel's ViewModel map entry; it must match the class's
 * qualified name.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork;

public final class MyOpportunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MyOpportunitiesViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.jobnetwork.MyOpportunitiesViewModel";
}
