/*
 * The two tones a message can take: Neutral or Error.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

enum class MessageTone {
    Neutral,
    Error,
}
