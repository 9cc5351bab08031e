/*
 * Declares an empty ProfileModels class with no members.
 */
package ir.ralrovio.app.gazekala.ui.screens.profile

class ProfileModels
