/*
 * Holds two composable lambdas as single shared instances: an empty row-scoped slot and an
 * onSurface-tinted back arrow.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsAppToolbarKt {
  /**
   * Renders nothing when invoked in a RowScope.
   */
  val `lambda$-322994106`: @Composable RowScope.() -> Unit = {}

  /**
   * The auto-mirrored arrow flips for right-to-left layouts; its null content description gives
   * accessibility services no label.
   */
  @Suppress("ktlint:standard:function-naming")
  val `lambda$-1990154102`: @Composable () -> Unit = {
    Icon(
      imageVector =
        Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = null,
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }
}
