/*
 * Stores the fully qualified name of the class that keys the KeyModule lazy map entry.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations;

public final class PendingConfirmationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PendingConfirmationsViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.operations.PendingConfirmationsViewModel";
}
