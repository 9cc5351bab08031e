/*
 * Holds what the QR receive screen shows; the defaults describe the loading state before any data
 * arrives.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import android.graphics.Bitmap

data class QrUserState(
    val fullName: String = "",
    val avatar: String = "",
    val mobile: String = "",
    val userId: Int = 0,
    val qrBitmap: Bitmap? = null,
    val isLoading: Boolean = true
)
