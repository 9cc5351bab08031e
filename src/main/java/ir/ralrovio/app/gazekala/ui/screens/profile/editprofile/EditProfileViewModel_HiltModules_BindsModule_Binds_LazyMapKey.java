/*
 * Pairs a field typed as EditProfileViewModel with its fully qualified name, for BindsModule's
 * class key.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile;

public final class EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EditProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "ir.ralrovio.app.gazekala.ui.screens.profile.editprofile.EditProfileViewModel";
}
