/*
 * Builds the checkout review step as a scrolling column of cards. Every value is read from
 * CheckoutUiState, and every choice goes back as a CheckoutAction. Each card picks among loaded
 * content, a skeleton, an error with retry or an empty prompt, checking state in a fixed order
 * that decides which one wins. Once isOrderPlaced is true, a notice heads the column and the
 * controls that would change the order are hidden or disabled: changing the address, applying a
 * discount and removing it. The cart thumbnails and the address picker sheet render through lazy
 * lists whose item, key and content-type helpers are remembered, so they are rebuilt only when
 * their inputs change.
 */
package ir.ralrovio.app.gazekala.ui.screens.checkout.steps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.LocalOffer
import androidx.compose.material.icons.outlined.LocalShipping
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.ShoppingBag
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.card.AppHairline
import ir.ralrovio.app.gazekala.ui.components.card.AppPriceRow
import ir.ralrovio.app.gazekala.ui.components.card.AppSectionCard
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonKeyValueRow
import ir.ralrovio.app.gazekala.ui.components.loading.SkeletonListRow
import ir.ralrovio.app.gazekala.ui.components.selection.AppSelectableTile
import ir.ralrovio.app.gazekala.ui.components.textfield.AppTextField
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.cart.lineKey
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutAction
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutUiState
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * The checkout review step: the delivery address, the shipping method, the cart lines, the
 * discount code and the server quote. Once the order is placed these choices are locked.
 */
@Composable
internal fun ReviewStep(
    uiState: CheckoutUiState,
    onAction: (CheckoutAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // verticalScroll is applied before padding, so the padding scrolls with the content. The
    // column is not lazy, so every card is composed at once.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.md),
    ) {
        // The locked notice comes first, so it is the first thing seen after the order is placed.
        if (uiState.isOrderPlaced) {
            InlineMessage(stringResource(R.string.checkout_order_locked_notice), MessageTone.Neutral)
        }
        // The address card always shows, even when no address exists, so it can offer adding one.
        AddressCard(uiState, onAction)
        // Shipping depends on the destination, so it waits for an address.
        if (uiState.selectedAddressId != null) ShippingCard(uiState, onAction)
        // ItemsCard gets only the item list, so it looks the same before and after the order is
        // placed.
        ItemsCard(uiState.items)
        DiscountCard(uiState, onAction)
        // The price card reads only the quote and its error.
        PriceCard(uiState)
    }
}

/**
 * The body takes the first matching case. A chosen address wins even while addresses reload.
 * Otherwise a loading skeleton comes before an error, and the add-address button shows only when
 * there is no address, no load and no error.
 */
@Composable
private fun AddressCard(uiState: CheckoutUiState, onAction: (CheckoutAction) -> Unit) {
    // selectedAddress is read once, so the header action and the body decide from the same value.
    val address = uiState.selectedAddress
    // The change button appears only when an address is shown and the order is not yet placed.
    // Otherwise the header has no action.
    AppSectionCard(
        title = stringResource(R.string.checkout_address_title),
        icon = Icons.Outlined.LocationOn,
        headerAction = if (address != null && !uiState.isOrderPlaced) {
            {
                TextButton(onClick = { onAction(CheckoutAction.OpenAddressPicker) }) {
                    Text(stringResource(R.string.checkout_address_change))
                }
            }
        } else {
            null
        },
    ) {
        when {
            address != null -> AddressSummary(address)
            uiState.isAddressLoading -> SkeletonListRow()
            // The retry button in this row sends RetryAddresses.
            uiState.addressError != null -> MessageWithRetry(uiState.addressError) {
                onAction(CheckoutAction.RetryAddresses)
            }
            else -> TextButton(onClick = { onAction(CheckoutAction.AddAddressClick) }) {
                Text(stringResource(R.string.checkout_address_add), style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}

@Composable
private fun AddressSummary(address: UserAddress) {
    // The transferee name is shown bold over a dimmed one-line summary. The badge follows only for
    // the default address.
    Column {
        Text(address.transferee, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        Text(
            address.summaryLine,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        if (address.isDefault) {
            // A small gap keeps the badge's pill from touching the summary line.
            Spacer(Modifier.height(AppSpacing.xs))
            DefaultBadge()
        }
    }
}

/**
 * Here the error case comes first, so a shipping error hides even methods already loaded until a
 * retry clears it.
 */
@Composable
private fun ShippingCard(uiState: CheckoutUiState, onAction: (CheckoutAction) -> Unit) {
    AppSectionCard(
        title = stringResource(R.string.checkout_shipping_title),
        icon = Icons.Outlined.LocalShipping,
    ) {
        when {
            uiState.shippingError != null -> MessageWithRetry(uiState.shippingError) {
                onAction(CheckoutAction.RetryShipping)
            }
            // The skeleton shows only while loading with nothing to show. A reload that already
            // has methods keeps the old tiles on screen.
            uiState.isShippingLoading && uiState.shippingMethods.isEmpty() -> SkeletonListRow()
            // Loaded but empty, and no error: a neutral note instead of an empty card.
            uiState.shippingMethods.isEmpty() ->
                InlineMessage(stringResource(R.string.checkout_shipping_empty), MessageTone.Neutral)
            else -> Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.sm)) {
                // One tile per method. A tile is selected only when its shipmentId equals
                // selectedShipmentId, so while that is null no tile is selected.
                uiState.shippingMethods.forEach { method ->
                    AppSelectableTile(
                        selected = method.shipmentId == uiState.selectedShipmentId,
                        onClick = { onAction(CheckoutAction.ShipmentSelected(method.shipmentId)) },
                        title = method.name,
                        subtitle = if (method.cost <= 0L) {
                            // A cost of zero or below reads as free. For example, 0 shows the free
                            // label, while 25000 is formatted by orderMoney.
                            stringResource(R.string.checkout_shipping_free)
                        } else {
                            orderMoney(method.cost)
                        },
                        meta = if (method.payOnDelivery) {
                            {
                                // Only pay-on-delivery methods get this note in the tile's meta
                                // slot. The others pass null and show no meta.
                                Text(
                                    stringResource(R.string.checkout_shipping_pay_on_delivery),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            }
                        } else {
                            null
                        },
                    )
                }
            }
        }
    }
}

/**
 * Shows the cart lines as a horizontal row of thumbnails under a header that counts units.
 */
@Composable
private fun ItemsCard(items: List<CartItem>) {
    // One thumbnail per cart line, keyed like the cart's own rows.
    val row = remember(items) { CartItemsItem(items) }
    // Keys come from lineKey, the same key the cart uses for its rows, so a thumbnail keeps its
    // identity when lines move. All three helpers are remembered on the items list, so they are
    // rebuilt only when a different list arrives.
    val key = remember(items) { CartItemsKeyLookup({ lineKey(it) }, items) }
    // The content type is null for every item, so any thumbnail slot can be reused for any other.
    val contentType = remember(items) { CartItemsContentTypeLookup(CartItemsNullContentType, items) }
    // The header counts units, not lines. Two lines with quantities 2 and 3 show a count of 5.
    AppSectionCard(
        title = stringResource(R.string.checkout_order_summary),
        icon = Icons.Outlined.ShoppingBag,
        headerAction = {
            Text(
                stringResource(R.string.cart_items_count, items.sumOf { it.quantity }),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        },
    ) {
        // Only the thumbnails in view are composed, so a long cart does not compose every image up
        // front.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(AppSpacing.xs)) {
            // Items are addressed by position. The row helper, the key lookup and the content-type
            // lookup are all built from the same items list, so one index means the same line in
            // each.
            items(count = items.size, key = key, contentType = contentType) { index ->
                with(row) { Content(index) }
            }
        }
    }
}

/**
 * The card has two modes. An applied discount shows as a success strip, and otherwise a code field
 * with an apply button shows.
 */
@Composable
private fun DiscountCard(uiState: CheckoutUiState, onAction: (CheckoutAction) -> Unit) {
    val applied = uiState.appliedDiscount
    AppSectionCard(
        title = stringResource(R.string.checkout_discount_title),
        icon = Icons.Outlined.LocalOffer,
    ) {
        // Once a discount is applied, the field is replaced by the strip, so the typed code can no
        // longer be edited here.
        if (applied != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppShapes.sm)
                    .background(AppTheme.extendedColors.successContainer)
                    .padding(start = AppSpacing.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The applied code is inserted into the checkout_discount_applied string.
                // weight(1f) keeps the remove button at the end.
                Text(
                    stringResource(R.string.checkout_discount_applied, applied.code),
                    modifier = Modifier.weight(1f),
                    color = AppTheme.extendedColors.onSuccessContainer,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // After the order is placed the remove button is gone, so the applied discount
                // stays as it is.
                if (!uiState.isOrderPlaced) {
                    TextButton(onClick = { onAction(CheckoutAction.RemoveDiscount) }) {
                        Text(
                            stringResource(R.string.checkout_discount_remove),
                            color = AppTheme.extendedColors.onSuccessContainer,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The field shows uiState.discountCode, and each keystroke is sent as
                // DiscountCodeChanged. The text on screen changes only once the view model writes
                // it back to state. The error look and message both come from discountError.
                AppTextField(
                    value = uiState.discountCode,
                    onValueChange = { onAction(CheckoutAction.DiscountCodeChanged(it)) },
                    modifier = Modifier.weight(1f),
                    label = stringResource(R.string.checkout_discount_label),
                    placeholder = stringResource(R.string.checkout_discount_hint),
                    isError = uiState.discountError != null,
                    errorMessage = uiState.discountError,
                )
                // Apply is enabled only with a non-blank code, no request in flight and the order
                // not yet placed. For example, "  " keeps it disabled.
                TextButton(
                    onClick = { onAction(CheckoutAction.ApplyDiscount) },
                    enabled = uiState.discountCode.isNotBlank() && !uiState.isDiscountLoading &&
                        !uiState.isOrderPlaced,
                ) {
                    // While a request runs, an 18 dp spinner replaces the label. Because the
                    // button is disabled at the same time, a second tap cannot send another
                    // ApplyDiscount.
                    if (uiState.isDiscountLoading) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    } else {
                        Text(stringResource(R.string.checkout_discount_apply), style = MaterialTheme.typography.labelLarge)
                    }
                }
            }
        }
    }
}

/**
 * Shows the server quote as a price breakdown. It is built only from the quote's fields.
 */
@Composable
private fun PriceCard(uiState: CheckoutUiState) {
    val quote = uiState.quote
    AppSectionCard(
        title = stringResource(R.string.checkout_order_summary_prices),
        icon = Icons.AutoMirrored.Outlined.ReceiptLong,
    ) {
        // A quote that is present is shown even if quoteError is set. The error is shown only when
        // there is no quote at all.
        when {
            // Unlike the address and shipping cards, a quote error shows without a retry button.
            quote == null && uiState.quoteError != null ->
                InlineMessage(uiState.quoteError, MessageTone.Error)
            // No quote and no error: three placeholder rows stand in while the quote loads.
            quote == null -> repeat(3) { SkeletonKeyValueRow() }
            else -> {
                AppPriceRow(stringResource(R.string.checkout_subtotal), orderMoney(quote.subtotal))
                // Reductions get a row only when positive, and read as subtractions.
                if (quote.amazing > 0) {
                    // The negated value goes to orderMoney. For example, an amazing amount of
                    // 12000 is formatted as -12000 and drawn in the success colour.
                    AppPriceRow(
                        stringResource(R.string.checkout_amazing),
                        orderMoney(-quote.amazing),
                        valueColor = AppTheme.extendedColors.success,
                    )
                }
                if (quote.discount > 0) {
                    AppPriceRow(
                        stringResource(R.string.checkout_discount),
                        orderMoney(-quote.discount),
                        valueColor = AppTheme.extendedColors.success,
                    )
                }
                // Shipping at zero or below reads as free, the same rule the shipping tiles use.
                AppPriceRow(
                    stringResource(R.string.checkout_shipping),
                    if (quote.shipping <= 0L) stringResource(R.string.checkout_shipping_free) else orderMoney(quote.shipping),
                )
                // The hairline separates the breakdown from the amount to pay.
                AppHairline()
                // The payable amount is taken from the quote as it is, not summed here from the
                // rows above.
                AppPriceRow(stringResource(R.string.checkout_payable), orderMoney(quote.payable), emphasized = true)
            }
        }
    }
}

/**
 * The message takes the remaining width, so the retry button keeps its full size at the row's end.
 */
@Composable
private fun MessageWithRetry(message: String, onRetry: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        InlineMessage(message, MessageTone.Error, Modifier.weight(1f))
        TextButton(onClick = onRetry) { Text(stringResource(R.string.checkout_result_retry)) }
    }
}

/** Marks the buyer's default address. */
@Composable
fun DefaultBadge(modifier: Modifier = Modifier) {
    // A pill filled with primary at 12% alpha behind primary-coloured text, giving a tinted badge
    // in the theme's main colour.
    Surface(
        modifier = modifier,
        shape = AppShapes.pill,
        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
    ) {
        Text(
            modifier = Modifier.padding(horizontal = AppSpacing.sm, vertical = 2.dp),
            text = stringResource(R.string.checkout_address_default_badge),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/** A cart line's picture in the review step's items row. */
@Composable
fun ProductThumbnail(item: CartItem, modifier: Modifier = Modifier) {
    // The box is a fixed 52 dp square with a soft background. That background shows around the
    // picture through the xs padding.
    Box(
        modifier = modifier
            .size(52.dp)
            .clip(AppShapes.thumbnail)
            .background(AppTheme.extendedColors.surfaceSoft),
    ) {
        // ContentScale.Fit shows the whole picture without cropping. The item title is the
        // description screen readers announce.
        AsyncImage(
            model = item.imageUrl,
            contentDescription = item.title,
            modifier = Modifier
                .fillMaxSize()
                .padding(AppSpacing.xs),
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * The address picker sheet's body: every saved address as a selectable tile, then adding a new
 * address and managing the list.
 */
@Composable
fun AddressPickerContent(
    addresses: List<UserAddress>,
    selectedAddressId: Int?,
    onAddressSelected: (Int) -> Unit,
    onAddNewClick: () -> Unit,
    onManageClick: () -> Unit,
) {
    // The row helper is rebuilt when the addresses, the selected id or the callback change, so a
    // new selection redraws the tiles. The key and content-type helpers depend only on the
    // addresses.
    val row = remember(addresses, selectedAddressId, onAddressSelected) {
        AddressPickerItem(addresses, selectedAddressId, onAddressSelected)
    }
    // Addresses are keyed by id. Compose requires keys in one lazy list to be unique, so two
    // addresses sharing an id would fail here.
    val key = remember(addresses) { AddressPickerKeyLookup({ it.id }, addresses) }
    // As with the cart thumbnails, every address row gets a null content type, so all rows share
    // one reusable type.
    val contentType = remember(addresses) { AddressPickerContentTypeLookup(AddressPickerNullContentType, addresses) }
    // navigationBarsPadding keeps the footer buttons above the system navigation bar at the bottom
    // of the sheet.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .padding(horizontal = AppSpacing.md),
    ) {
        Text(
            stringResource(R.string.checkout_address_picker_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(AppSpacing.sm))
        // weight(1f, fill = false) lets a short list take only the height it needs. A long list is
        // capped at the space left over, so the footer row stays visible and the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
        ) {
            items(count = addresses.size, key = key, contentType = contentType) { index ->
                with(row) { Content(index) }
            }
        }
        // The weighted spacer pushes adding to the start edge and managing to the end edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onAddNewClick) {
                Text(stringResource(R.string.checkout_address_add), style = MaterialTheme.typography.labelLarge)
            }
            Spacer(Modifier.weight(1f))
            TextButton(onClick = onManageClick) {
                Text(
                    stringResource(R.string.checkout_address_manage),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
        // Bottom spacing after the footer so the buttons do not touch the sheet's edge.
        Spacer(Modifier.height(AppSpacing.md))
    }
}
