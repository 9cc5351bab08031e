/*
 * Renders the cart from a hoisted CartUiState and reports every user intent upward as a CartAction
 * through one onAction callback. CartScreen picks the body by state: skeleton rows while loading,
 * an empty or error state, or CartContent's keyed list with a thin progress bar while validating.
 * The toolbar delete icon only flips a local flag, and the confirmation sheet then dispatches
 * ConfirmClearCart, so clearing the cart takes two taps. Checkout in the summary bar is gated by
 * the same Content fields that mark rows as busy or as carrying a notice.
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.dialog.AppConfirmBottomSheet
import ir.ralrovio.app.gazekala.ui.components.dialog.AppDialogVariant
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing

/**
 * Full-screen cart destination.
 *
 * State-driven: the toolbar offers "clear all" only while the cart has content, and the
 * bottom bar shows totals and the checkout CTA. State and actions are hoisted to the caller.
 */
@Composable
fun CartScreen(
    uiState: CartUiState,
    onAction: (CartAction) -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    onBack: () -> Unit = {},
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    // This is a UI-only flag kept with plain remember rather than in CartUiState, so it resets if
    // CartScreen leaves composition. Only the toolbar icon sets it to true, and both sheet
    // callbacks reset it.
    var showClearConfirm by remember { mutableStateOf(false) }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppToolbar(
                titleRes = R.string.nav_cart,
                showBack = showBack,
                onBackClick = onBack,
                containerColor = MaterialTheme.colorScheme.background,
                actions = {
                    // "Clear all" is only offered while the cart has content.
                    if (uiState is CartUiState.Content) {
                        ClearAllAction(onClick = { showClearConfirm = true })
                    }
                },
            )
        },
        bottomBar = {
            if (uiState is CartUiState.Content) {
                // Checkout is disabled while any line has a revalidation notice or any line is
                // still pending. For example, one notice and zero pending lines gives
                // hasStockIssue = true and enabled = false. The bar's payable figure is taken from
                // subtotal.
                CartSummaryBar(
                    payable = uiState.subtotal,
                    discount = uiState.totalDiscount,
                    itemCount = uiState.itemCount,
                    onCheckoutClick = { onAction(CartAction.CheckoutClick) },
                    hasStockIssue = uiState.revalidationNotices.isNotEmpty(),
                    enabled = uiState.revalidationNotices.isEmpty() &&
                        uiState.pendingLines.isEmpty(),
                )
            }
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
        ) {
            // Each branch reads its own subtype's fields through a smart cast. Loading is matched
            // by equality, while the other states are matched by type.
            when (uiState) {
                CartUiState.Loading -> CartLoadingContent()
                is CartUiState.Empty -> AppEmptyState(
                    title = stringResource(R.string.cart_empty_title),
                    message = stringResource(R.string.cart_empty_message),
                    modifier = Modifier.align(Alignment.Center),
                    icon = Icons.Outlined.ShoppingCart,
                    actionLabel = stringResource(R.string.cart_empty_cta),
                    onAction = { onAction(CartAction.ContinueShoppingClick) },
                )
                is CartUiState.Error -> AppErrorState(
                    message = uiState.message,
                    onRetry = { onAction(CartAction.Retry) },
                    modifier = Modifier.align(Alignment.Center),
                )
                is CartUiState.Content -> {
                    // The progress bar is declared after the list inside the Box, so it is drawn
                    // on top of the list. It is pinned to the top edge with a 2dp height.
                    CartContent(uiState = uiState, onAction = onAction)
                    if (uiState.isValidating) {
                        LinearProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .fillMaxWidth()
                                .height(2.dp),
                        )
                    }
                }
            }
        }
    }

    // The sheet sits outside the Scaffold and is gated only by the local flag, so it stays open
    // even if uiState moves away from Content while it is shown. Confirm clears the flag and then
    // dispatches ConfirmClearCart. Dismiss only clears the flag, so no action reaches the caller.
    if (showClearConfirm) {
        AppConfirmBottomSheet(
            title = stringResource(R.string.cart_clear_confirm_title),
            message = stringResource(R.string.cart_clear_confirm_message),
            confirmLabel = stringResource(R.string.cart_clear_confirm_action),
            onConfirm = {
                showClearConfirm = false
                onAction(CartAction.ConfirmClearCart)
            },
            onDismiss = { showClearConfirm = false },
            variant = AppDialogVariant.Destructive,
        )
    }
}

/** Destructive "clear all" action shown in the toolbar trailing slot (error-colored). */
@Composable
private fun ClearAllAction(onClick: () -> Unit) {
    // Tapping here sends no CartAction by itself; CartScreen's callback only opens the
    // confirmation sheet.
    IconButton(onClick = onClick) {
        Icon(
            imageVector = Icons.Outlined.Delete,
            contentDescription = stringResource(R.string.cart_clear_all),
            tint = MaterialTheme.colorScheme.error,
        )
    }
}

/**
 * Lists cart lines with stable keys from lineKey, so animateItem can animate insertions, removals
 * and moves. Each row's callbacks become CartAction values that carry that row's line or
 * productId.
 */
@Composable
private fun CartContent(
    uiState: CartUiState.Content,
    onAction: (CartAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = AppSpacing.md,
            end = AppSpacing.md,
            top = AppSpacing.sm,
            bottom = AppSpacing.md,
        ),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        // The same lineKey serves both as the list key and as the lookup in pendingLines, while
        // notices are looked up by productId. Two lines with the same productId would therefore
        // show the same notice. Keys must be unique across items, since LazyColumn throws on
        // duplicate keys.
        items(items = uiState.items, key = { lineKey(it) }) { item ->
            CartItemRow(
                item = item,
                notice = uiState.revalidationNotices[item.productId],
                onIncrease = { onAction(CartAction.IncreaseQuantity(item)) },
                onDecrease = { onAction(CartAction.DecreaseQuantity(item)) },
                onRemove = { onAction(CartAction.RemoveItem(item)) },
                onClick = { onAction(CartAction.ProductClick(item.productId)) },
                isBusy = uiState.pendingLines.contains(lineKey(item)),
                modifier = Modifier.animateItem(),
            )
        }
    }
}

/**
 * This placeholder always shows a fixed count of four skeleton rows, whatever the number of lines
 * the cart later holds.
 */
@Composable
private fun CartLoadingContent(modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        // Skeleton rows carry no key and no data, so nothing here depends on CartUiState.
        items(4) { CartItemSkeleton() }
    }
}
