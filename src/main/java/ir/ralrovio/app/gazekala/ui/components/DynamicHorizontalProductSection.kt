/*
 * Draws a section title above a lazily composed horizontal row of fixed-width product cards. Each
 * card stacks a square cropped image, a title held at exactly two lines, and a price formatted by
 * orderMoney with digits in the current language's numerals. A tap on any card passes that card's
 * ProductUiModel to onProductClick; the row itself holds no state.
 */
package ir.ralrovio.app.gazekala.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.ui.components.card.AppCard
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

/** A titled, horizontally scrolling row of product cards. Shows nothing when [products] is empty. */
@Composable
fun DynamicHorizontalProductSection(
    title: String,
    products: List<ProductUiModel>,
    onProductClick: (ProductUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The early return happens before any layout is emitted, so an empty list leaves neither the
    // title nor the row's padding on screen.
    if (products.isEmpty()) return
    Column(modifier = modifier.fillMaxWidth()) {
        // The title gets only horizontal md padding, which lines it up with the first card,
        // because the row's contentPadding also starts with md.
        AppText.SectionTitle(text = title, modifier = Modifier.padding(horizontal = AppSpacing.md))
        LazyRow(
            contentPadding = PaddingValues(AppSpacing.md),
            horizontalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            // Items are keyed by id, so each card keeps its place and state when the list changes.
            // Ids must be unique within the list, because LazyRow rejects a key that is already
            // used.
            items(products, key = { it.id }) { product ->
                AppCard(modifier = Modifier.width(148.dp).clickable { onProductClick(product) }) {
                    // fillMaxWidth inside the 148 dp card, together with aspectRatio(1f), makes
                    // the image a 148 by 148 dp square. Crop fills that square by trimming the
                    // overflow, so a wide or tall photo keeps the card's height the same.
                    AsyncImage(
                        model = product.imageUrl,
                        contentDescription = product.title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(AppShapes.card),
                    )
                    Column(modifier = Modifier.padding(AppSpacing.sm)) {
                        // maxLines and minLines are both 2, so a one-line title still takes two
                        // lines of height. As a result, the prices below line up across every card
                        // in the row.
                        Text(
                            text = product.title,
                            style = MaterialTheme.typography.bodyMedium,
                            maxLines = 2,
                            minLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                        // localizeDigits is set only on the price, so the digits of the formatted
                        // amount follow the current language while the title is shown as given.
                        Text(
                            text = orderMoney(product.price),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold,
                            localizeDigits = true,
                        )
                    }
                }
            }
        }
    }
}
