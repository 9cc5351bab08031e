/*
 * Shows short messages as toasts. Five overloads use Toasty success, error or warning toasts with
 * LENGTH_SHORT, three of them choosing the style from a ToastType, and one posts a plain long
 * Toast. Overloads with identical bodies differ only in taking an Activity or a Context; Kotlin
 * picks the Activity one for an Activity argument.
 */
package ir.ralrovio.app.gazekala.lib

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import ir.ralrovio.app.gazekala.custom.Toasty

object ShowMessage {

    /**
     * Always success-styled, whatever the message says.
     */
    fun show(activity: Activity, msg: String) {
        val toasty = Toasty.success(activity, msg, Toast.LENGTH_SHORT, true)
        toasty.show()
    }

    /**
     * Uses the platform's plain Toast with LENGTH_LONG, posted through G.HANDLER and built from
     * G.context instead of a passed-in context. msg may be null.
     */
    fun show(msg: String?, fragment: Fragment?) {
        G.HANDLER.post {
            Toast.makeText(G.context, msg, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Success-styled only, the same as show(activity, msg).
     */
    fun showCenter(activity: Context, msg: String) {

            val toast = Toasty.success(
                activity,
                msg,
                Toast.LENGTH_SHORT,
                true
            )
            toast.show()

    }

    fun showCenter(activity: Activity, msg: String, type: ToastType) {

        when (type) {
            ToastType.Success -> {
                val toasty = Toasty.success(activity, msg, Toast.LENGTH_SHORT, true)
                toasty.show()
            }
            ToastType.Error -> {
                val toasty = Toasty.error(activity, msg, Toast.LENGTH_SHORT, true)
                toasty.show()
            }
            ToastType.Warning -> {
                val toasty = Toasty.warning(activity, msg, Toast.LENGTH_SHORT, true)
                toasty.show()
            }
        }


    }

    fun showCenter(activity: Context, msg: String, type: ToastType) {

        when (type) {
            ToastType.Success -> {
                val toasty = Toasty.success(activity, msg, Toast.LENGTH_SHORT, true)
                toasty.show()
            }
            ToastType.Error -> {
                val toasty = Toasty.error(activity, msg, Toast.LENGTH_SHORT, true)
                toasty.show()
            }
            ToastType.Warning -> {
                val toasty = Toasty.warning(activity, msg, Toast.LENGTH_SHORT, true)
                toasty.show()
            }
        }


    }

    fun show(context: Context, msg: String, type: ToastType) {

        when (type) {
            ToastType.Success -> {
                Toasty.success(
                    context,
                    msg,
                    Toast.LENGTH_SHORT,
                    true
                ).show()
            }
            ToastType.Error -> {
                Toasty.error(
                    context,
                    msg,
                    Toast.LENGTH_SHORT,
                    true
                ).show()
            }
            ToastType.Warning -> {

                Toasty.warning(
                    context,
                    msg,
                    Toast.LENGTH_SHORT,
                    true
                ).show()
            }
        }


    }


    /**
     * Selects which Toasty factory the typed overloads call.
     */
    enum class ToastType {
        Success, Error, Warning
    }

}
