/*
 * Lists reward types; SALAVAT is the only constant defined.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

enum class RewardType {
    SALAVAT
}
