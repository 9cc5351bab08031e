/*
 * Holds two empty composable lambdas, each kept as one shared instance that renders nothing when
 * invoked.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsGlassScaffoldKt {
  @Suppress("ktlint:standard:function-naming")
  val `lambda$-1732127128`: @Composable () -> Unit = {}

  @Suppress("ktlint:standard:function-naming")
  val `lambda$-1770754935`: @Composable () -> Unit = {}
}
