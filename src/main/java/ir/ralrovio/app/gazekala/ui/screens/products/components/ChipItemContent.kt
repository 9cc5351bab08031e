/*
 * Draws one pill-shaped chip for a lazy list row, picked by index from items, with fill, border,
 * text colour and weight all switched by whether the chip is in the selected set. Taps go through
 * toggleable, but ChipToggleListener drops the new Boolean, so onChipClick gets only the tapped
 * chip and the caller decides how the selection changes.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsChip
import ir.ralrovio.app.gazekala.ui.theme.ExtendedColors

class ChipItemContent(
    private val items: List<ProductsChip>,
    private val selected: Set<ProductsChip>,
    private val colors: ExtendedColors,
    private val onChipClick: (ProductsChip) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException unless index is below items.size.
        val option = items[index]
        val isSelected = option in selected
        // Selected chips get the ink fill and no border, while unselected ones get the card fill
        // plus a 1 dp circular border. Padding comes after toggleable, so the tap area covers the
        // whole 40 dp pill. The listener is remembered per callback and chip, so recomposition
        // keeps the same instance.
        val container = Modifier
        .height(40.dp)
        .clip(CircleShape)
        .background(if (isSelected) colors.inkSurface else colors.card)
        .then(
            if (isSelected) Modifier
            else Modifier.border(1.dp, colors.cardBorder, CircleShape),
        )
        .toggleable(
            value = isSelected,
            role = Role.Checkbox,
            onValueChange = remember(onChipClick, option) { ChipToggleListener(onChipClick, option) },
        )
        .padding(horizontal = 16.dp)
        Box(
            modifier = container,
            contentAlignment = Alignment.Center,
        ) {
            // The label is kept to one line, so the pill height stays fixed at 40 dp.
            Text(
                text = stringResource(option.labelRes),
                color = if (isSelected) colors.onInkSurface else MaterialTheme.colorScheme.onSurface,
                fontSize = 13.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}
