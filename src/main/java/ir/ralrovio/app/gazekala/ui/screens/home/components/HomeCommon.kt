/*
 * Holds building blocks shared by the home screen's parts. homeCard gives tiles and rows the same
 * clipped, bordered card surface. IconChip draws a service icon on a rounded square. The section
 * header, letter avatar and count badge are used by the header and the lists. The two skeleton
 * items give lazy lists a loading placeholder item. Colours come from AppTheme's extended palette
 * and MaterialTheme, and sizes from HomeDimens.
 */
package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.home.HomeServiceIcon
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/** The card surface shared by home's tiles and rows: the card colour, clipped to [shape]. */
@Composable
fun Modifier.homeCard(shape: Shape = HomeDimens.tileShape): Modifier = this
    .clip(shape)
    .background(AppTheme.extendedColors.card)
    .border(1.dp, AppTheme.extendedColors.cardBorder, shape)

/** A rounded square holding one icon, tinted [contentColor] on [containerColor]. */
@Composable
fun IconChip(
    icon: HomeServiceIcon,
    containerColor: Color,
    contentColor: Color,
    size: Dp = HomeDimens.iconChip,
    iconSize: Dp = size / 2,
) {
    // Clipping before the background keeps the container colour inside chipShape.
    Box(
        modifier = Modifier
            .size(size)
            .clip(HomeDimens.chipShape)
            .background(containerColor),
        contentAlignment = Alignment.Center,
    ) {
        // Both icon kinds get the same size and tint. A vector is drawn directly; a drawable
        // resource goes through painterResource.
        when (icon) {
            is HomeServiceIcon.Vector ->
                Icon(icon.imageVector, null, Modifier.size(iconSize), tint = contentColor)
            is HomeServiceIcon.Res ->
                Icon(painterResource(icon.resId), null, Modifier.size(iconSize), tint = contentColor)
        }
    }
}

/**
 * Vector-only overload. tint maps to contentColor and background to containerColor, which is the
 * reverse of their order in the main overload. iconSize keeps its default of half the chip, so a
 * 40.dp chip gets a 20.dp icon.
 */
@Composable
fun IconChip(
    imageVector: ImageVector,
    tint: Color,
    background: Color,
    size: Dp = HomeDimens.iconChip,
) = IconChip(HomeServiceIcon.Vector(imageVector), background, tint, size)

/** Section title with an optional "see all" link at the end; no link while either is null. */
@Composable
fun HomeSectionHeader(
    title: String,
    seeAllLabel: String?,
    onSeeAll: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = HomeDimens.screenPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            maxLines = 1,
        )
        // Both values are needed; with just one of them the header shows the title alone.
        if (seeAllLabel != null && onSeeAll != null) {
            Text(
                text = seeAllLabel,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(role = Role.Button, onClick = onSeeAll)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/** The first letter of [name] on a coloured shape, standing in for a missing photo. */
@Composable
fun LetterAvatar(
    name: String,
    size: Dp,
    containerColor: Color,
    contentColor: Color,
    shape: Shape = CircleShape,
    borderColor: Color? = null,
    fontSize: TextUnit = 18.sp,
) {
    // The 2.dp border is added only when a border colour is given; otherwise then() adds an empty
    // Modifier.
    Box(
        modifier = Modifier
            .size(size)
            .clip(shape)
            .background(containerColor)
            .then(if (borderColor != null) Modifier.border(2.dp, borderColor, shape) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // Leading spaces are trimmed before taking the letter, so "  sara" shows "S". An empty or
        // blank name shows no letter, only the coloured shape.
        Text(
            text = name.trim().take(1).uppercase(),
            color = contentColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Black,
        )
    }
}

/** A small count badge; counts above 99 show as "99+". */
@Composable
fun CountBadge(count: Int) {
    Badge {
        // 100 shows "99+" and 99 shows "99". Zero or negative counts are printed as they are, so
        // callers must decide whether to show the badge at all.
        Text(text = if (count > 99) "99+" else count.toString(), fontSize = 10.sp)
    }
}

/**
 * A LazyItemScope extension, so it can only be called inside a lazy list's item block. It passes
 * its own scope and 0 to productSkeletonItem.
 */
@Composable
internal fun LazyItemScope.ProductSkeletonItem() =
    ComposableSingletonsRecommendationTabsKt.productSkeletonItem(this, 0)

/**
 * Same form as ProductSkeletonItem, but calls specialistSkeletonItem.
 */
@Composable
internal fun LazyItemScope.SpecialistSkeletonItem() =
    ComposableSingletonsRecommendationTabsKt.specialistSkeletonItem(this, 0)
