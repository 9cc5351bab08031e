/*
 * A small kit of shop widgets: a card surface modifier, a section header row, a text-style "see
 * all" button and a purity indicator. The purity parts form a chain. PurityDotLabel asks
 * purityColor for its dot colour. purityColor turns a percentage into a status through
 * purityStatusOf, then into that status's colour through mainColor. The result is that the dot
 * always matches the colour the product detail code gives the same status. Headers take their side
 * padding from ShopDimens.screenPadding, and cards default to ShopDimens.cardShape.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.product_detail.mainColor
import ir.ralrovio.app.gazekala.ui.screens.product_detail.purityStatusOf
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** Card surface of the shop: the card fill inside a thin border, both following [shape]. */
@Composable
fun Modifier.shopCard(shape: Shape = ShopDimens.cardShape): Modifier =
    this
        .clip(shape)
        .background(AppTheme.extendedColors.card)
        .border(1.dp, AppTheme.extendedColors.cardBorder, shape)

/** Section title with an optional subtitle and an optional trailing slot at the row's end. */
@Composable
fun ShopSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    // The row fills the width and adds the screen's horizontal padding on top of the caller's
    // modifier, so callers should not pad the sides again.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = ShopDimens.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width the trailing slot leaves. The trailing
        // content keeps its natural size, and a long title is cut at one line instead of pushing
        // the trailing content out.
        Column(Modifier.weight(1f)) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 17.sp,
                fontWeight = FontWeight.Black,
                maxLines = 1,
            )
            // With no subtitle the column holds the title alone, so the header gets shorter
            // instead of keeping an empty second line.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                    maxLines = 1,
                )
            }
        }
        // It is laid out after the weighted column, so it sits at the row's end edge in both
        // layout directions and adds nothing when null.
        trailing?.invoke()
    }
}

/**
 * A text that acts as a button. clip comes before clickable, so the press ripple is drawn as a
 * pill. padding comes after clickable, so the padded area around the text is part of the touch
 * target. Role.Button tells accessibility services what the text is.
 */
@Composable
fun SeeAllButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

/** The colour of a purity percentage, the same one its purity status uses. */
@Composable
fun purityColor(percent: Int): Color = mainColor(purityStatusOf(percent))

/** A coloured dot and the purity percentage, on an optional pill background. */
@Composable
fun PurityDotLabel(
    percent: Int,
    modifier: Modifier = Modifier,
    background: Color = Color.Transparent,
) {
    // clip and background come before padding, so the pill colour also fills the padding. With the
    // default transparent background, only the dot and the text show.
    Row(
        modifier = modifier
            .clip(CircleShape)
            .background(background)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 7 dp circle filled with the colour that purityColor gives for the same percent.
        Box(Modifier.size(7.dp).clip(CircleShape).background(purityColor(percent)))
        // The number is formatted through the home_percent string resource, so the percent sign
        // and its placement come from the resources, not from this code.
        Text(
            text = stringResource(R.string.home_percent, percent),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
    }
}
