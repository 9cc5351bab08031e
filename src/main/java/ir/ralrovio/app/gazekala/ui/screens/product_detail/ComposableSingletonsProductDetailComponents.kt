/*
 * Holds fixed composable content blocks for the product detail screen as stored lambda values, so
 * each block is created once and can be passed wherever a slot lambda is expected. Four are
 * RowScope lambdas showing bold labels from string resources, and one draws a loading placeholder
 * for the bottom bar from SkeletonBlock shapes.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text

internal object `ComposableSingletons$ProductDetailComponentsKt` {

  /**
   * Review label at default size; the next block shows the same text at 12 sp for a smaller slot.
   */
  internal val `lambda$-787160623`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.detail_submit_review), fontWeight = FontWeight.Bold)
  }

  internal val `lambda$404097661`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.detail_submit_review), fontSize = 12.sp, fontWeight = FontWeight.Bold)
  }

  // Skeleton placeholder for the bottom action bar while the product loads
  internal val `lambda$1612260758`: @Composable () -> Unit = {

    Row(Modifier.fillMaxWidth().navigationBarsPadding().padding(20.dp, 14.dp), horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically,) {

      // weight(1f) gives this block all the width left after the right-hand column and the 14 dp
      // gaps, so the bar fills the row at any screen width.
      SkeletonBlock(Modifier.weight(1.0f).height(54.dp), RoundedCornerShape(18.dp))

      // End alignment keeps the 60 dp bar flush right with the wider 96 dp bar below it.
      Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.End,) {
        SkeletonBlock(Modifier.width(60.dp).height(10.dp))

        SkeletonBlock(Modifier.width(96.dp).height(18.dp))
      }
    }
  }

  /**
   * The icon has a null content description, so the retry text beside it carries the meaning.
   */
  internal val `lambda$172614268`: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.Refresh, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.retry), fontWeight = FontWeight.Bold)
  }

  /**
   * onSurfaceVariant mutes this back label next to the default-colored retry label.
   */
  internal val `lambda$-1680209649`: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.detail_error_back), color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Bold)
  }
}
