/*
 * Holds the category screen's composable lambdas as object properties, so each is built once and
 * reused on every composition.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopDimens
import ir.ralrovio.app.gazekala.ui.screens.category.components.overlapPrevious

/**
 * Internal, so visible only within this module; the receivers restrict the first to lazy list
 * items and the second to row-scoped content such as a button label.
 */
object ComposableSingletonsCategoryScreenKt {
  // Loading placeholder that overlaps the banner above it
  internal val `lambda$1521914729`: @Composable LazyItemScope.() -> Unit = {
    LoadingContent(Modifier.overlapPrevious(ShopDimens.bannerOverlap))
  }

  // Bold "retry" label for the retry button
  internal val `lambda$-843870323`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.retry),
        fontWeight = FontWeight.Bold,
    )
  }
}
