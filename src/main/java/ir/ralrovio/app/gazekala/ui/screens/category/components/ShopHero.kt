/*
 * Draws the emerald header of the shop screen: a clipped, filled box with two faint gold stars
 * behind a column holding a back button, title and subtitle, a cart button with a count badge, and
 * a tappable search bar with a filter button. ShopHero builds the layout and passes its four click
 * callbacks straight down to the private HeroButton and ShopSearchField helpers. The top padding
 * adds the status-bar inset, so the content clears the system bar when the header is drawn edge to
 * edge. No state is kept here; everything comes from parameters, theme colors, string resources
 * and ShopDimens.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.EightPointStar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * cartCount only drives the badge. useHeroBottomPadding picks ShopDimens.heroBottomPadding instead
 * of the ordinary screen padding under the search bar.
 */
@Composable
fun ShopHero(
    cartCount: Int,
    useHeroBottomPadding: Boolean,
    onBackClick: () -> Unit,
    onCartClick: () -> Unit,
    onSearchClick: () -> Unit,
    onFilterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppTheme.extendedColors
    // This is the status bar's top inset in dp, read fresh on each recomposition, so it follows
    // inset changes.
    val statusInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // clip comes before background so that the emerald fill and the stars drawn inside follow
    // heroShape. With the order swapped, the fill would paint square corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(ShopDimens.heroShape)
            .background(colors.emerald)
    ) {
        // matchParentSize sizes this layer to the outer Box without taking part in measuring it.
        // The header's height therefore comes from the Column alone, and the stars never stretch
        // it.
        Box(Modifier.matchParentSize()) {
            // This star is pushed 40 dp right and 30 dp above the top-end corner, so the outer
            // clip cuts it and only part of it shows.
            EightPointStar(
                color = colors.gold.copy(alpha = 0.16f),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 40.dp, y = (-30).dp)
                    .size(170.dp)
            )
            // This star is mirrored at the bottom-start corner, moved 36 dp left and 20 dp down,
            // with a lower alpha than the first one.
            EightPointStar(
                color = colors.gold.copy(alpha = 0.10f),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = (-36).dp, y = 20.dp)
                    .size(130.dp)
            )
        }

        // The top padding is the status inset plus 8 dp. For example, a 24 dp bar gives 32 dp.
        Column(
            modifier = Modifier.padding(
                start = ShopDimens.screenPadding,
                end = ShopDimens.screenPadding,
                top = statusInset + 8.dp,
                bottom = if (useHeroBottomPadding) ShopDimens.heroBottomPadding else ShopDimens.screenPadding
            )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                HeroButton(
                    vector = Icons.AutoMirrored.Rounded.ArrowBack,
                    description = stringResource(R.string.back),
                    onClick = onBackClick
                )
                Spacer(Modifier.width(12.dp))
                // weight(1f) gives the text column all the width left between the two buttons.
                // Only the subtitle ellipsizes; the title is capped to one line without an
                // ellipsis.
                Column(Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.shop_title),
                        color = colors.onEmerald,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Black,
                        maxLines = 1
                    )
                    Text(
                        text = stringResource(R.string.shop_subtitle),
                        color = colors.onEmerald.copy(alpha = 0.72f),
                        fontSize = 12.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The Box lets the badge overlap the cart button's top-end corner instead of
                // taking its own space in the Row.
                Box {
                    HeroButton(
                        vector = Icons.Outlined.ShoppingCart,
                        description = stringResource(R.string.view_cart),
                        onClick = onCartClick
                    )
                    // The badge is hidden for zero or negative counts. Counts above 9 collapse to
                    // "9+": 3 shows "3", and 12 shows "9+".
                    if (cartCount > 0) {
                        // The minimum size is set before the circle clip, so a single digit still
                        // gets an 18 dp round badge. The padding sits inside the gold background,
                        // so the fill surrounds the text.
                        Text(
                            text = if (cartCount > 9) "9+" else cartCount.toString(),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(x = 4.dp, y = (-4).dp)
                                .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
                                .clip(CircleShape)
                                .background(colors.gold)
                                .padding(horizontal = 4.dp, vertical = 3.dp),
                            color = colors.onMedal,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Black,
                            lineHeight = 11.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))
            ShopSearchField(onSearchClick = onSearchClick, onFilterClick = onFilterClick)
        }
    }
}

/**
 * The content description is set on the clickable box, and the icon's own description is null, so
 * accessibility services announce the button once, by its role and label.
 */
@Composable
private fun HeroButton(vector: ImageVector, description: String, onClick: () -> Unit) {
    val colors = AppTheme.extendedColors
    Box(
        modifier = Modifier
            .size(ShopDimens.heroButton)
            .clip(RoundedCornerShape(15.dp))
            .background(colors.onEmerald.copy(alpha = 0.14f))
            .clickable(role = Role.Button, onClick = onClick)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = vector,
            contentDescription = null,
            tint = colors.onEmerald,
            modifier = Modifier.size(22.dp)
        )
    }
}

/**
 * This is not an editable text field. Tapping anywhere on the row calls onSearchClick, and the
 * placeholder string serves as both the visible text and the click label.
 */
@Composable
private fun ShopSearchField(onSearchClick: () -> Unit, onFilterClick: () -> Unit) {
    val placeholder = stringResource(R.string.shop_search_placeholder)
    val filterDescription = stringResource(R.string.shop_filter)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ShopDimens.searchHeight)
            .clip(RoundedCornerShape(18.dp))
            .background(AppTheme.extendedColors.card)
            .clickable(onClickLabel = placeholder, role = Role.Button, onClick = onSearchClick)
            .padding(start = 14.dp, end = 7.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Icon(
            imageVector = Icons.Outlined.Search,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.size(22.dp)
        )
        // weight(1f) lets the placeholder fill the space between the search icon and the filter
        // box, ellipsizing when it runs long.
        Text(
            text = placeholder,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The filter box has its own clickable nested inside the row's clickable. A tap on it is
        // consumed here and calls onFilterClick only, never onSearchClick.
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppTheme.extendedColors.navIndicator)
                .clickable(role = Role.Button, onClick = onFilterClick)
                .semantics { contentDescription = filterDescription },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.Tune,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
