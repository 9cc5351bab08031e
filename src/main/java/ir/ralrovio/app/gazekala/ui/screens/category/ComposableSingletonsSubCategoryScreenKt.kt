/*
 * Keeps the sub-category screen's retry label lambda as an object property, built once and reused;
 * unlike the category screen's label it is not bold.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

object ComposableSingletonsSubCategoryScreenKt {
  // "retry" label for the retry button
  internal val `lambda$1697758574`: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.retry))
  }
}
