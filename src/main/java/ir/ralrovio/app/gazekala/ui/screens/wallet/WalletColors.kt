/*
 * Holds fixed colors for the wallet's currency cards and transaction amount states.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.ui.graphics.Color

object WalletColors {
    /**
     * Each card gradient is a two-color list.
     */
    val RialCardGradient = listOf(Color(0xFF0D5C4F), Color(0xFF147A6A))
    val SalavatCardGradient = listOf(Color(0xFFE9A855), Color(0xFFD98844))

    val CreditColor = Color(0xFF1B875A)
    val DebitColor = Color(0xFFD32F2F)
    val PendingColor = Color(0xFFF57C00)
}
