/*
 * Renders one product as a clickable horizontal card: a 72dp image on the left, coloured by a
 * palette picked from the row index, and a text column taking the rest of the width. The column
 * always shows the title, then adds a purity label, a price row and an out-of-stock note only when
 * the product data calls for each.
 */
package ir.ralrovio.app.gazekala.ui.screens.category.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

@Composable
fun ProductListRow(
    product: ProductUiModel,
    index: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // In this row the index only affects colour: the palette's background and ink are handed to
    // the image.
    val palette = tilePalette(index)
    // Padding comes after clickable, so the 8dp inset is still part of the tap area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shopCard(ShopDimens.cardShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProductImage(
            imageUrl = product.imageUrl,
            title = product.title,
            background = palette.background,
            tint = palette.ink,
            modifier = Modifier.size(72.dp),
        )

        Spacer(Modifier.width(12.dp))

        // Weight 1f gives the column whatever width is left after the 72dp image and 12dp gap, so
        // long titles ellipsize instead of pushing the image.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = product.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // A null purity hides both the label and its spacer.
            product.purityPercent?.let { purity ->
                Spacer(Modifier.height(6.dp))
                PurityDotLabel(purity)
            }
            // A price of 0 or less hides the whole row, including oldPrice.
            if (product.price > 0) {
                Spacer(Modifier.height(6.dp))
                PriceRow(price = product.price, oldPrice = product.oldPrice)
            }
            // Each optional block brings its own 6dp spacer, so hidden blocks leave no gap.
            if (!product.isAvailable) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.search_out_of_stock),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
