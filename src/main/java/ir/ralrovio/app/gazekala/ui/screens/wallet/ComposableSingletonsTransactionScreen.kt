/*
 * Holds fixed composable lambdas for the transaction screen, so each is built once and shared
 * across recompositions instead of being recreated. The list-item lambda nests the empty-result
 * lambda, placing it below a 40 dp gap.
 */
package ir.ralrovio.app.gazekala.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.Text

internal object `ComposableSingletons$TransactionScreenKt` {
  /**
   * The message reads "No transaction found with this filter". It takes no parameters and captures
   * nothing, so one shared instance serves every use.
   */
  internal val `lambda$-1472896836`: @Composable () -> Unit = {
    WalletEmptyState("تراکنشی با این فیلتر یافت نشد")
  }

  /**
   * Reuses the shared empty-result lambda above rather than building a new one.
   */
  internal val `lambda$1317969538`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(40.dp))
    AnimatedEntrance(`lambda$-1472896836`)
  }

  /**
   * Row content: a "Show more" label, a 6 dp gap, then an 18 dp expand icon with a null content
   * description.
   */
  internal val `lambda$2077245753`: @Composable RowScope.() -> Unit = {
    Text("نمایش بیشتر")
    Spacer(Modifier.width(6.dp))
    Icon(Icons.Filled.ExpandMore, null, Modifier.size(18.dp))
  }

  /**
   * Row content with only a "Retry" label.
   */
  internal val `lambda$580301311`: @Composable RowScope.() -> Unit = {
    Text("تلاش مجدد")
  }
}
