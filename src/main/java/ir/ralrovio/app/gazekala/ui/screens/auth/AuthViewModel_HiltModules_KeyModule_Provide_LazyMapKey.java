package ir.ralrovio.app.gazekala.ui.screens.auth;

/**
 * Holds the class name used as the lazy map key for the view model key provider.
 */
public final class AuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal AuthViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.auth.AuthViewModel";

  /**
   * Typed field that ties this key holder to AuthViewModel.
   */
  static AuthViewModel keepFieldType;
}
