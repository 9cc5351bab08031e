package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R

/**
 * The cart action for the top bar. When [count] is positive a small numeral badge floats over
 * the cart glyph; otherwise the bare icon shows.
 */
@Composable
public fun CartToolbarAction(
  count: Int,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  IconButton(onClick = onClick, modifier = modifier) {
    // Zero and negative counts both fall through to the bare icon, so no "0" badge ever shows.
    if (count > 0) {
      // The badged content draws the same CartIcon as the else branch, so the glyph matches with
      // or without a badge.
      BadgedBox(
        badge = { CartCountBadge(count) },
        content = ComposableSingletonsCartToolbarActionKt.`lambda$1907782811`,
      )
    } else {
      CartIcon()
    }
  }
}

/** The shopping-cart glyph, tinted for the top bar's onSurface chrome. */
@Composable
internal fun CartIcon() {
  Icon(
    imageVector = Icons.Outlined.ShoppingCart,
    contentDescription = stringResource(R.string.view_cart),
    tint = MaterialTheme.colorScheme.onSurface,
  )
}

/** The error-coloured numeral pill that floats over the cart glyph. */
@Composable
private fun CartCountBadge(count: Int) {
  // Caps the label at two characters so the badge stays narrow: 5 shows "5", 12 shows "9+".
  val label = if (count > 9) "9+" else count.toString()
  // The 16dp minimum keeps a single digit a circle; "9+" widens it into a pill.
  Box(
    modifier =
      Modifier
        .defaultMinSize(minWidth = 16.dp, minHeight = 16.dp)
        .clip(CircleShape)
        .background(MaterialTheme.colorScheme.error)
        .padding(horizontal = 3.dp, vertical = 0.dp),
    contentAlignment = Alignment.Center,
  ) {
    Text(
      text = label,
      color = MaterialTheme.colorScheme.onError,
      fontSize = 9.sp,
      fontWeight = FontWeight.Medium,
      textAlign = TextAlign.Center,
      lineHeight = 10.sp,
      maxLines = 1,
    )
  }
}
