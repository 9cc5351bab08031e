/*
 * Top bar of the products list, plus the empty state shown when the filters match nothing.
 * ProductsTopBar places a back button and a search button around a title and an optional count
 * line. It animates its shadow to 4 dp while isScrolled is true and back to 0 dp when it is false;
 * the caller decides what counts as scrolled. Both buttons come from TopBarButton, so they share
 * size, shape and card background. FilteredEmptyBox only reports the clear tap; resetting the
 * filters is up to the caller.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** Back button, title with the product count under it, and a search button; lifts once scrolled. */
@Composable
fun ProductsTopBar(
    title: String,
    countText: String?,
    isScrolled: Boolean,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // animateDpAsState retargets each time isScrolled flips, so a quick change back reverses the
    // running animation instead of jumping. The label names the animation in tooling.
    val elevation by animateDpAsState(if (isScrolled) 4.dp else 0.dp, label = "productsTopBarElevation")
    // The surface uses the screen's background color. At 0 dp it blends with the content below,
    // and once scrolled only the shadow sets it apart.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.background,
        shadowElevation = elevation,
    ) {
        Row(
            modifier = Modifier
                .statusBarsPadding()
                .padding(horizontal = ProductsDimens.screenPadding, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The auto-mirrored arrow flips in right-to-left layouts, so it always points toward
            // the start edge.
            TopBarButton(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back), onBackClick)
            // weight(1f) gives the title column all the width left after the two fixed-size
            // buttons, which keeps the search button at the end. A long title is cut to one line
            // with an ellipsis.
            Column(Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Black,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // With a null count only the title is drawn, and the row centers it vertically.
                if (countText != null) {
                    Text(text = countText, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                }
            }
            // The search placeholder string doubles as this button's accessibility description.
            TopBarButton(Icons.Outlined.Search, stringResource(R.string.shop_search_placeholder), onSearchClick)
        }
    }
}

@Composable
private fun TopBarButton(vector: ImageVector, description: String, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the ripple stay inside the
    // control shape. The same description is used as the click label and as the icon's content
    // description.
    Box(
        modifier = Modifier
            .size(ProductsDimens.controlSize)
            .clip(ProductsDimens.controlShape)
            .background(AppTheme.extendedColors.card)
            .clickable(role = Role.Button, onClickLabel = description, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(vector, contentDescription = description, tint = MaterialTheme.colorScheme.onSurface)
    }
}

/** Shown when the filters leave no product; offers to clear them. */
@Composable
fun FilteredEmptyBox(onClear: () -> Unit, modifier: Modifier = Modifier) {
    // Modifier order matters here. The horizontal padding insets the card from the screen edges,
    // then clip and background draw the rounded card, and the vertical padding after background
    // falls inside the card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ProductsDimens.screenPadding)
            .clip(RoundedCornerShape(20.dp))
            .background(AppTheme.extendedColors.card)
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.products_filter_empty),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
        )
        // The fixed 40 dp height keeps the button compact under the message.
        TextButton(onClick = onClear, modifier = Modifier.height(40.dp)) {
            Text(stringResource(R.string.products_clear_filters), fontWeight = FontWeight.Bold)
        }
    }
}
