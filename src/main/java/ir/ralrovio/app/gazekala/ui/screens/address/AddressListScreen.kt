/*
 * Renders the saved-address list from an AddressListUiState and passes every user tap except the
 * back button to onAction as an AddressListAction. The composables hold no state of their own
 * beyond the default snackbar host. AddressListScreen picks one of four bodies (skeleton, error,
 * empty state or list) from the state. It shows a bottom add button only when addresses exist, and
 * overlays a delete confirmation sheet whenever pendingDeleteId is set. AddressRow draws one card
 * and disables its buttons while that address id is in pendingIds, so the state holder alone
 * decides when a row is busy and when the sheet closes.
 */
package ir.ralrovio.app.gazekala.ui.screens.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.LocalizedText
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.dialog.AppConfirmBottomSheet
import ir.ralrovio.app.gazekala.ui.components.dialog.AppDialogVariant
import ir.ralrovio.app.gazekala.ui.components.loading.AddressListSkeleton
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.screens.checkout.steps.DefaultBadge

/**
 * The saved-addresses screen.
 *
 * @param uiState Current screen state.
 * @param onAction Receives the user's actions.
 * @param onBackClick Invoked by the toolbar's back button.
 */
@Composable
fun AddressListScreen(
    uiState: AddressListUiState,
    onAction: (AddressListAction) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
) {
    // The Scaffold hosts the toolbar, the optional add bar and the snackbar host, and hands
    // innerPadding to the body so content is not hidden under the top or bottom bars.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppToolbar(
                titleRes = R.string.address_list_title,
                showBack = true,
                onBackClick = onBackClick,
                containerColor = MaterialTheme.colorScheme.background,
            )
        },
        bottomBar = {
            if (uiState.addresses.isNotEmpty()) {
                // The bottom bar is composed only for a non-empty list. When the list is empty,
                // AddClick is reached through the empty-state action instead, so the add button
                // never appears twice.
                Surface(
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = 0.dp,
                    shadowElevation = 8.dp,
                ) {
                    // navigationBarsPadding keeps the button above the system navigation bar,
                    // because this bar sits at the bottom screen edge.
                    Column(
                        modifier = Modifier
                            .navigationBarsPadding()
                            .padding(AppSpacing.md),
                    ) {
                        AppButton(
                            text = stringResource(R.string.address_add_cta),
                            onClick = { onAction(AddressListAction.AddClick) },
                        )
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding),
        ) {
            // The branch order matters. Each of the first three branches needs an empty list, so
            // loaded addresses always win over the loading and error flags. For example, isLoading
            // true with three addresses falls through to the list, so a refresh does not blank the
            // screen.
            when {
                // The skeleton is checked before the error, so isLoading true with an errorMessage
                // and no addresses still shows the skeleton.
                uiState.isLoading && uiState.addresses.isEmpty() -> AddressListSkeleton()
                // The error view appears only when nothing is loading and the list is empty. Retry
                // is sent as an action, and this screen does not clear the message itself.
                uiState.errorMessage != null && uiState.addresses.isEmpty() -> AppErrorState(
                    message = uiState.errorMessage,
                    onRetry = { onAction(AddressListAction.Retry) },
                    modifier = Modifier.align(Alignment.Center),
                )
                // The list is empty with no load or error in progress, and the empty state offers
                // the same AddClick action as the bottom button.
                uiState.addresses.isEmpty() -> AppEmptyState(
                    title = stringResource(R.string.address_empty_title),
                    message = stringResource(R.string.address_empty_message),
                    icon = Icons.Outlined.LocationOn,
                    actionLabel = stringResource(R.string.address_add_cta),
                    onAction = { onAction(AddressListAction.AddClick) },
                    modifier = Modifier.align(Alignment.Center),
                )
                else -> {
                    // The list is taken once from uiState so that the items call and its keys read
                    // the same list instance.
                    val addresses = uiState.addresses
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(AppSpacing.md),
                        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                    ) {
                        // Rows are keyed by address id, so Compose keeps each row's identity
                        // across reorders and deletions. Ids must be unique within the list,
                        // because LazyColumn rejects duplicate keys. Each row checks its own id
                        // against pendingIds.
                        items(addresses, key = { it.id }) { item ->
                            AddressRow(
                                address = item,
                                isPending = item.id in uiState.pendingIds,
                                onEdit = { onAction(AddressListAction.EditClick(item.id)) },
                                onDelete = { onAction(AddressListAction.DeleteClick(item.id)) },
                                onSetDefault = {
                                    onAction(AddressListAction.SetDefaultClick(item.id))
                                },
                            )
                        }
                    }
                }
            }
        }
    }

    // The sheet is placed outside the Scaffold, so it overlays whichever body is showing.
    // Confirming or dismissing only sends an action, and the sheet stays up until the state sets
    // pendingDeleteId back to null.
    if (uiState.pendingDeleteId != null) {
        AppConfirmBottomSheet(
            title = stringResource(R.string.address_delete_confirm_title),
            message = stringResource(R.string.address_delete_confirm_message),
            confirmLabel = stringResource(R.string.address_delete_confirm_action),
            onConfirm = { onAction(AddressListAction.ConfirmDelete) },
            onDismiss = { onAction(AddressListAction.DismissDelete) },
            variant = AppDialogVariant.Destructive,
        )
    }
}

/**
 * Single address card with set-default, edit, and delete actions.
 */
@Composable
private fun AddressRow(
    address: UserAddress,
    isPending: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onSetDefault: () -> Unit,
) {
    // The card is flat, with no tonal or shadow elevation, and is separated from its neighbours
    // only by the list's spacing and the card shape.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.card,
        color = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        Column(modifier = Modifier.padding(AppSpacing.md)) {
            // The header row holds the transferee name, the optional default badge and the
            // optional progress indicator.
            Row(verticalAlignment = Alignment.CenterVertically) {
                LocalizedText(
                    text = address.transferee,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // The badge and its leading gap appear only for the default address, so a
                // non-default row has no stray spacing.
                if (address.isDefault) {
                    Spacer(Modifier.width(AppSpacing.xs))
                    DefaultBadge()
                }
                // The weighted spacer takes all leftover width, pushing the progress indicator to
                // the far end of the row.
                Spacer(Modifier.weight(1f))
                // The spinner marks a row whose action is still in progress. It sizes the row the
                // same way whether or not it is shown, because the Row is vertically centred.
                if (isPending) {
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        modifier = Modifier.size(18.dp),
                    )
                }
            }

            // This small gap separates the header from the address summary line.
            Spacer(Modifier.height(AppSpacing.xs))

            // summaryLine is shown as given from UserAddress, with muted colour to rank below the
            // name.
            LocalizedText(
                text = address.summaryLine,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )

            // The mobile line is skipped when it is empty or whitespace only, so no blank line is
            // rendered.
            if (address.mobile.isNotBlank()) {
                LocalizedText(
                    text = address.mobile,
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            // The action row puts Set default at the start edge and Edit and Delete at the end
            // edge, split by the weighted spacer.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Set default is offered only for non-default addresses. On the default card, the
                // spacer alone fills the start of the row.
                if (!address.isDefault) {
                    TextButton(onClick = onSetDefault, enabled = !isPending) {
                        LocalizedText(text = stringResource(R.string.address_set_default))
                    }
                }
                // Without this weight, Edit and Delete would pack against Set default instead of
                // the end edge.
                Spacer(Modifier.weight(1f))
                // All three buttons are disabled while the row is pending, so no second action for
                // the same id can be sent until the state removes it from pendingIds.
                TextButton(onClick = onEdit, enabled = !isPending) {
                    LocalizedText(text = stringResource(R.string.address_edit))
                }
                // Delete only sends DeleteClick. The confirmation sheet appears once the state
                // sets pendingDeleteId for this id.
                TextButton(onClick = onDelete, enabled = !isPending) {
                    LocalizedText(text = stringResource(R.string.address_delete))
                }
            }
        }
    }
}
