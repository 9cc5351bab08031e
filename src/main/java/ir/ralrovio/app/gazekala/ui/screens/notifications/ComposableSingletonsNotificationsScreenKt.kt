/*
 * Holds two composable lambdas as fields that are created once and capture nothing, so the same
 * instance is handed out every time they are read. One draws the mark-all-read label as bold
 * primary-colored text; the other draws a centered loading spinner that fills one lazy list item.
 */
package ir.ralrovio.app.gazekala.ui.screens.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * Stable holder for non-capturing composable lambdas (ComposableSingletons).
 */
internal object ComposableSingletonsNotificationsScreenKt {
  @JvmField
  val lambda742095552: @Composable RowScope.() -> Unit = @Composable {
    Text(
      text = stringResource(R.string.notifications_mark_all_read), 
      color = MaterialTheme.colorScheme.primary, 
      fontWeight = FontWeight.Bold,
    )
  }

  @JvmField
  val lambda1689399788: @Composable LazyItemScope.() -> Unit = @Composable {
    Box(
      modifier = Modifier.fillMaxWidth().padding(AppSpacing.md),
      contentAlignment = Alignment.Center,
    ) {
      CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        strokeWidth = 2.dp,
      )
    }
  }
}
