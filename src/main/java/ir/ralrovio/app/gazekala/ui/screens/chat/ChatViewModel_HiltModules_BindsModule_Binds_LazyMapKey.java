/*
 * Holds the map key for ChatViewModel's ViewModel binding, and the string must equal that class's
 * full name.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat;

public final class ChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.chat.ChatViewModel";

  static ChatViewModel keepFieldType;
}
