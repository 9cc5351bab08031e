/*
 * Draws a horizontally scrolling row of pill chips, one per filter, that behave as a radio group,
 * plus a dashed placeholder box for an empty result. The chips keep no selection state of their
 * own. Each chip is highlighted by comparing it with the caller's `selected` value, and a tap only
 * reports the filter through `onSelect`, so the caller must pass the new selection back in.
 * `FilterEmptyBox` stands alone.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * Horizontally-scrollable filter chips acting as a radio group;
 * calls [onSelect] with the tapped filter.
 */
@Composable
internal fun PurityFilterChips(
    filters: List<ShopProductFilter>,
    selected: ShopProductFilter,
    onSelect: (ShopProductFilter) -> Unit,
    modifier: Modifier = Modifier,
) {
    val ext = AppTheme.extendedColors
    // Remembered so the scroll position survives the recompositions caused by each selection
    // change.
    val scroll = rememberScrollState()

    // The padding comes after `horizontalScroll`, so the 20dp inset lies inside the scrollable
    // content at both ends. `selectableGroup` groups the chips' radio semantics for accessibility.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(scroll)
            .padding(horizontal = 20.dp)
            .selectableGroup(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // An empty list draws nothing. If `selected` is not in the list, no chip is highlighted,
        // and every entry equal to `selected` is highlighted.
        filters.forEach { filter ->
            val isSelected = filter == selected
            // The clip comes before the background so the fill is round, and before `selectable`
            // so the tap ripple stays inside the pill. The padding comes last, so it insets the
            // label within the clickable area. Only unselected chips get the outline.
            val pillModifier = Modifier
                .height(40.dp)
                .clip(CircleShape)
                .background(if (isSelected) ext.inkSurface else ext.card)
                .then(
                    if (isSelected) Modifier
                    else Modifier.border(
                        width = 1.dp,
                        color = ext.cardBorder,
                        shape = CircleShape,
                    ),
                )
                .selectable(
                    selected = isSelected,
                    role = Role.RadioButton,
                    onClick = { onSelect(filter) },
                )
                .padding(horizontal = 16.dp)

            Box(
                modifier = pillModifier,
                contentAlignment = Alignment.Center,
            ) {
                // The label is read from the filter's string resource, in the chip's composition
                // scope.
                val label = stringResource(filter.labelRes)
                val weight = if (isSelected) FontWeight.Bold else FontWeight.Medium
                // A selected chip inverts to ink colors and is the only one with bold text.
                val textColor = if (isSelected) ext.onInkSurface
                else MaterialTheme.colorScheme.onSurface
                // A single line keeps the label inside the fixed 40dp pill height.
                Text(
                    text = label,
                    color = textColor,
                    fontSize = 13.sp,
                    fontWeight = weight,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Inline empty box rendered when no products match the active filter:
 * dashed card border with neutral centered text.
 */
@Composable
fun FilterEmptyBox(modifier: Modifier = Modifier) {
    // The color is read during composition because the `drawBehind` lambda runs later, in draw
    // scope.
    val borderColor = AppTheme.extendedColors.cardBorder
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .height(120.dp)
            .drawBehind {
                // The stroke is centered on the box edge and sits before `clip` in the chain, so
                // the clip does not cut it. The dash pattern is 10dp drawn and 8dp skipped,
                // converted to pixels at draw time.
                val radius = 20.dp.toPx()
                drawRoundRect(
                    color = borderColor,
                    cornerRadius = CornerRadius(radius),
                    style = Stroke(
                        width = 1.5.dp.toPx(),
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(10.dp.toPx(), 8.dp.toPx()),
                        ),
                    ),
                )
            }
            .clip(RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.shop_filter_empty),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
        )
    }
}
