/*
 * Draws a dark promotional card that compares a product's purity with a suggested alternative and
 * offers a button to view it. The composable reads both purity percents first and draws nothing if
 * either is missing. Otherwise it stacks a gold chip, a two-line title naming both products, and a
 * row showing two purity pills joined by an arrow. A gold button at the end of that row calls the
 * caller's onViewClick. Each pill pairs a colored dot from purityColor with a caller-formatted
 * label, and all colors come from AppTheme.extendedColors.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.EightPointStar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.category.components.purityColor
import ir.ralrovio.app.gazekala.ui.screens.products.CleanerAlternative
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Dark featured card recommending an alternative product. Renders nothing
 * when either side of [CleanerAlternative] has no purity percent.
 */
@Composable
internal fun CleanerAlternativeCard(
    alternative: CleanerAlternative,
    onViewClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val extendedColors = AppTheme.extendedColors
    // A return here emits no UI at all, so the caller gets an empty slot instead of a half-filled
    // card. For example, a product with purity 80 and an alternative with null purity renders
    // nothing.
    val currentPurity = alternative.product.purityPercent ?: return
    val altPurity = alternative.alternative.purityPercent ?: return
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(extendedColors.inkSurface),
    ) {
        // The offset moves the star 36dp right and 36dp up of the top-end corner, so part of it
        // falls outside the card. The Box's rounded clip cuts that part off, leaving only a faint
        // corner decoration.
        EightPointStar(
            color = extendedColors.gold.copy(alpha = 0.18f),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 36.dp, y = (-36).dp)
                .size(140.dp),
            2.dp,
        )
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            // Clip, background and padding run in that order, so the gold fill takes the
            // circle-clipped pill shape and the padding sits inside the fill.
            Text(
                text = stringResource(R.string.products_alt_chip),
                color = extendedColors.onMedal,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(extendedColors.gold)
                    .padding(horizontal = 10.dp, vertical = 3.dp),
                maxLines = 1,
            )
            Spacer(Modifier.height(10.dp))
            // Both titles go into one format string. The text is capped at two lines with an
            // ellipsis, so long product names cannot make the card grow taller.
            Text(
                text = stringResource(
                    R.string.products_alt_title,
                    alternative.product.title,
                    alternative.alternative.title,
                ),
                color = extendedColors.onInkSurface,
                fontSize = 15.sp,
                lineHeight = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(12.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The two pills use different string resources, products_purity_percent here and
                // home_product_purity_badge below, though each gets only the integer percent as
                // its format argument.
                PurityPill(
                    label = stringResource(R.string.products_purity_percent, currentPurity),
                    percent = currentPurity,
                )
                // The arrow is auto-mirrored, so it points in the reading direction under
                // right-to-left layouts. Its null contentDescription keeps screen readers from
                // announcing it.
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForward,
                    contentDescription = null,
                    tint = extendedColors.onInkSurfaceMuted,
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .size(16.dp),
                )
                PurityPill(
                    label = stringResource(R.string.home_product_purity_badge, altPurity),
                    percent = altPurity,
                )
                // This weighted spacer takes all leftover row width, which pushes the view button
                // to the row's end whatever the pill widths are.
                Spacer(Modifier.weight(1f))
                // Clickable comes after clip and before padding. The touch target therefore covers
                // the padded area, and the ripple stays inside controlShape.
                Box(
                    modifier = Modifier
                        .height(ProductsDimens.controlSize)
                        .clip(ProductsDimens.controlShape)
                        .background(extendedColors.gold)
                        .clickable(role = Role.Button, onClick = onViewClick)
                        .padding(horizontal = 18.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.products_alt_view),
                        color = extendedColors.onMedal,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}

/**
 * The percent only picks the dot color, and the label is shown exactly as passed in. The caller
 * must keep the two consistent.
 */
@Composable
private fun PurityPill(label: String, percent: Int) {
    val extendedColors = AppTheme.extendedColors
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(extendedColors.onInkSurface.copy(alpha = 0.10f))
            .padding(horizontal = 10.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot's color comes from purityColor(percent), so pills with different percents can
        // show different colors while sharing the same pill style.
        Box(
            modifier = Modifier
                .size(7.dp)
                .clip(CircleShape)
                .background(purityColor(percent)),
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = label,
            color = extendedColors.onInkSurface,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}
