/*
 * Stores the fully qualified name of the class that keys the BindsModule lazy map entry.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications;

public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel";
}
