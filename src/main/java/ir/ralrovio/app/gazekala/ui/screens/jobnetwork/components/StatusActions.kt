/*
 * Maps a listing's OpportunityStatus to the status changes and editing it allows, and gives each
 * action its label and whether it asks first. Closing is the only action that needs confirmation.
 * CloseListingConfirmSheet supplies that destructive sheet and reuses the close label on its
 * confirm button.
 */
package ir.ralrovio.app.gazekala.ui.screens.jobnetwork.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatusAction
import ir.ralrovio.app.gazekala.ui.components.dialog.AppConfirmBottomSheet
import ir.ralrovio.app.gazekala.ui.components.dialog.AppDialogVariant

/** Status actions available for a listing in the given status. */
fun OpportunityStatus.availableActions(): List<OpportunityStatusAction> = when (this) {
    // Each status yields at most one action. For example, ACTIVE gives [CLOSE], labelled
    // jn_close_listing and needing confirmation. Any unlisted status, such as REJECTED or
    // PENDING_REVIEW, gets an empty list.
    OpportunityStatus.ACTIVE -> listOf(OpportunityStatusAction.CLOSE)
    OpportunityStatus.CLOSED -> listOf(OpportunityStatusAction.REOPEN)
    OpportunityStatus.EXPIRED -> listOf(OpportunityStatusAction.RENEW)
    else -> emptyList()
}

/**
 * CLOSED and EXPIRED are not editable, so such listings offer only REOPEN or RENEW here.
 */
fun OpportunityStatus.isEditable(): Boolean =
    this == OpportunityStatus.ACTIVE ||
        this == OpportunityStatus.REJECTED ||
        this == OpportunityStatus.PENDING_REVIEW

/**
 * There is no else branch, so adding an action value fails to compile until it gets a label.
 */
val OpportunityStatusAction.labelRes: Int
    get() = when (this) {
        OpportunityStatusAction.CLOSE -> R.string.jn_close_listing
        OpportunityStatusAction.REOPEN -> R.string.jn_reopen_listing
        OpportunityStatusAction.RENEW -> R.string.jn_renew_listing
    }

/**
 * True only for CLOSE; REOPEN and RENEW return false.
 */
val OpportunityStatusAction.needsConfirmation: Boolean
    get() = this == OpportunityStatusAction.CLOSE

/** Destructive confirmation sheet for closing a listing. */
@Composable
fun CloseListingConfirmSheet(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The callbacks are passed through unchanged, along with the Destructive variant and a cancel
    // dismiss label.
    AppConfirmBottomSheet(
        title = stringResource(R.string.jn_close_confirm_title),
        message = stringResource(R.string.jn_close_confirm_message),
        confirmLabel = stringResource(R.string.jn_close_listing),
        onConfirm = onConfirm,
        onDismiss = onDismiss,
        variant = AppDialogVariant.Destructive,
        dismissLabel = stringResource(R.string.cancel),
    )
}
