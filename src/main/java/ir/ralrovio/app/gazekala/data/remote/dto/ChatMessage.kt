package ir.ralrovio.app.gazekala.data.remote.dto

/**
 * Sealed, so an exhaustive when must handle User, Bot and BotTyping.
 */
sealed class ChatMessage {
    data class User(val text: String) : ChatMessage()
    data class Bot(val text: String) : ChatMessage()

    /** نشانگر تایپ — هنگام لود پاسخ ربات */
    data class BotTyping(val text: String) : ChatMessage()
}
