package ir.ralrovio.app.gazekala.util

import android.content.Context
import androidx.annotation.StringRes

/** Text for the UI that is either ready-made or a string resource resolved where it is shown. */
sealed interface UiText {
    data class DynamicString(val value: String) : UiText

    data class StringResource(@param:StringRes val resId: Int, val args: List<Any> = emptyList()) : UiText

    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is StringResource -> context.getString(resId, *args.toTypedArray())
    }
}
