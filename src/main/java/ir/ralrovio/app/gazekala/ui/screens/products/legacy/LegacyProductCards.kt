/*
 * Adapts the shop's list and grid cards for the legacy product list, which can only add to the
 * cart. Both wrappers pass 0 as the card's second argument. They build a cart state with quantity
 * 0 and isPending false, and a callback set where add and increase both go to the add callback
 * while decrease and notify do nothing. ModernHeaderSection is the header above that list: the
 * product count, a filter button and a switch between grid and list.
 */
package ir.ralrovio.app.gazekala.ui.screens.products.legacy

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.ViewAgenda
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.products.ProductsViewMode
import ir.ralrovio.app.gazekala.ui.screens.products.components.CardCallbacks
import ir.ralrovio.app.gazekala.ui.screens.products.components.CardCartState
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductGridCard as ShopGridCard
import ir.ralrovio.app.gazekala.ui.screens.products.components.ProductListCard as ShopListCard

/* The legacy list's cards: the shop cards with an add button only, no quantity counter. */

@Composable
internal fun ProductListCard(
    product: ProductUiModel,
    isPurchaseEnabled: Boolean,
    isAddingToCart: Boolean,
    onClick: () -> Unit,
    onAddToCartClick: () -> Unit,
) = ShopListCard(product, 0, addOnlyState(isPurchaseEnabled, isAddingToCart), addOnlyCallbacks(onClick, onAddToCartClick))

/**
 * Same wrapping as the list card, applied to the shop's grid card.
 */
@Composable
internal fun ProductGridCard(
    product: ProductUiModel,
    isPurchaseEnabled: Boolean,
    isAddingToCart: Boolean,
    onClick: () -> Unit,
    onAddToCartClick: () -> Unit,
) = ShopGridCard(product, 0, addOnlyState(isPurchaseEnabled, isAddingToCart), addOnlyCallbacks(onClick, onAddToCartClick))

/**
 * Quantity is pinned to 0 whatever the cart holds, and isPending is always false, so only isAdding
 * shows that an add is running.
 */
private fun addOnlyState(isPurchaseEnabled: Boolean, isAdding: Boolean) =
    CardCartState(showPurchase = isPurchaseEnabled, quantity = 0, isAdding = isAdding, isPending = false)

/**
 * onIncrease also maps to onAdd, so any increase control the shop card shows still adds the
 * product. onDecrease and onNotify are no-ops.
 */
private fun addOnlyCallbacks(onClick: () -> Unit, onAdd: () -> Unit) =
    CardCallbacks(onClick = onClick, onAdd = onAdd, onIncrease = onAdd, onDecrease = {}, onNotify = {})

/** Product count, then the filter button and the grid/list switch. */
@Composable
internal fun ModernHeaderSection(
    productsCount: Int,
    currentMode: ProductsViewMode,
    onChangeMode: (ProductsViewMode) -> Unit,
    onFilterClick: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // products_count is a format string filled with productsCount.
        Text(
            text = stringResource(R.string.products_count, productsCount),
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
        )
        // The weighted spacer pushes both buttons to the row's end.
        Spacer(Modifier.weight(1f))
        IconButton(onClick = onFilterClick) {
            Icon(Icons.Rounded.Tune, contentDescription = stringResource(R.string.shop_filter))
        }
        // The switch shows the mode it leads to, not the current one. In GRID mode it shows the
        // list icon and label, and a tap calls onChangeMode(LIST); any mode other than GRID leads
        // to GRID.
        val next = if (currentMode == ProductsViewMode.GRID) ProductsViewMode.LIST else ProductsViewMode.GRID
        IconButton(onClick = { onChangeMode(next) }) {
            Icon(
                imageVector = if (next == ProductsViewMode.GRID) Icons.Outlined.GridView else Icons.Outlined.ViewAgenda,
                contentDescription = stringResource(
                    if (next == ProductsViewMode.GRID) R.string.view_mode_grid else R.string.view_mode_list,
                ),
            )
        }
    }
}
