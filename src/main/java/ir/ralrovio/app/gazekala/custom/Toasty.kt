/*
 * Builds coloured toasts from toasty_layout. Each public method fixes a colour and a system icon,
 * and make inflates the layout, rounds its background, sets the text and returns an unshown Toast.
 */
package ir.ralrovio.app.gazekala.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import ir.ralrovio.app.gazekala.databinding.ToastyLayoutBinding

/**
 * The app's coloured toasts over toasty_layout: green for success, red for error, amber for a
 * warning, each with its icon when asked.
 */
object Toasty {

    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration, withIcon, Color.rgb(0x2E, 0x7D, 0x32), android.R.drawable.ic_dialog_info)

    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration, withIcon, Color.rgb(0xC6, 0x28, 0x28), android.R.drawable.ic_delete)

    fun warning(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        make(context, message, duration, withIcon, Color.rgb(0xEF, 0x6C, 0x00), android.R.drawable.ic_dialog_alert)

    /**
     * Uses the deprecated Toast.view setter so the toast shows the inflated layout.
     */
    @Suppress("DEPRECATION") // a toast with its own view
    private fun make(
        context: Context,
        message: CharSequence,
        duration: Int,
        withIcon: Boolean,
        color: Int,
        @DrawableRes icon: Int,
    ): Toast {
        val binding = ToastyLayoutBinding.inflate(LayoutInflater.from(context))
        binding.toastRoot.background = GradientDrawable().apply {
            // 16dp converted to pixels by the screen density.
            cornerRadius = 16 * context.resources.displayMetrics.density
            setColor(color)
        }
        binding.toastText.text = message
        binding.toastIcon.setImageResource(icon)
        // GONE rather than INVISIBLE, so the icon's space collapses when it is hidden.
        binding.toastIcon.visibility = if (withIcon) View.VISIBLE else View.GONE
        // The toast is returned without being shown; callers must call show().
        return Toast(context).apply {
            this.duration = duration
            view = binding.root
        }
    }
}
