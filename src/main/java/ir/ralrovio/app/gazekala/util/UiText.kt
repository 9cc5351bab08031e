package ir.ralrovio.app.gazekala.util

import android.content.Context
import androidx.annotation.StringRes

/**
 * Text that a ViewModel hands to the UI without holding a Context: either a ready string (say, a
 * server message) or a string resource with its format arguments, resolved in the UI's language.
 */
sealed interface UiText {
    data class DynamicString(val value: String) : UiText

    data class StringResource(@StringRes val resId: Int, val args: List<Any> = emptyList()) : UiText

    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is StringResource -> context.getString(resId, *args.toTypedArray())
    }
}
