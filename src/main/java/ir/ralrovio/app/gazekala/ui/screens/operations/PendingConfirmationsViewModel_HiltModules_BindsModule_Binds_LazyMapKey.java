/*
 * Stores the fully qualified name of the class that keys the BindsModule lazy map entry.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

public final class PendingConfirmationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PendingConfirmationsViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel";
}
