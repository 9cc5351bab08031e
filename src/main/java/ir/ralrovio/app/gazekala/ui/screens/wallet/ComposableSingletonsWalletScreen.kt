/*
 * Provides two fixed list-item composables for the wallet screen, built once and reused because
 * neither captures any state. Both indent their content 16 dp on each side.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R

internal object `ComposableSingletons$WalletScreenKt` {
  /**
   * Empty-history item. The message comes from a string resource, so it resolves to the current
   * locale at composition.
   */
  internal val `lambda$-2056775739`: @Composable LazyItemScope.() -> Unit = {
    WalletEmptyState(
      stringResource(R.string.no_transactions_yet),
      modifier = Modifier.padding(horizontal = 16.dp)
    )
  }

  /**
   * Security badge item, followed by a 16 dp gap below it.
   */
  internal val `lambda$820094623`: @Composable LazyItemScope.() -> Unit = {
    SecurityBadge(Modifier.padding(horizontal = 16.dp))
    Spacer(Modifier.height(16.dp))
  }
}
