/*
 * Keeps one shared row-scoped composable for the wallet components. It draws a bold "See all"
 * label in the theme's primary color and bodyMedium style, both read from MaterialTheme each time
 * it composes.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import ir.ralrovio.app.gazekala.ui.components.Text

internal object `ComposableSingletons$WalletComponentsKt` {
  internal val `lambda$-597871598`: @Composable RowScope.() -> Unit = {
    Text(
      "مشاهده همه",
      color = MaterialTheme.colorScheme.primary,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.bodyMedium
    )
  }
}
