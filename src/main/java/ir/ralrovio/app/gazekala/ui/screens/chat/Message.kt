/*
 * A single chat entry: its text and whether the user sent it.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat

data class Message(val text: String, val isUser: Boolean)
