/*
 * Holds the cart glyph that CartToolbarAction passes to BadgedBox when the count is positive.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCartToolbarActionKt {
  val `lambda$1907782811`: @Composable BoxScope.() -> Unit = { CartIcon() }
}
