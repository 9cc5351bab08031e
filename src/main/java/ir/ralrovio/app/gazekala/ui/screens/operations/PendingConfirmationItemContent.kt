/*
 * Renders one pending confirmation card for a lazy list index. The card is marked as processing
 * when its submission id matches the Success state's processingId. Its approve and reject
 * callbacks send Approve or Reject actions carrying that same id to onAction.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PendingConfirmationItemContent(
    private val items: List<PendingConfirmationUiModel>,
    private val uiState: PendingConfirmationsUiState,
    private val onAction: (PendingConfirmationsAction) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Items are only rendered for the Success state
        val isProcessing = (uiState as PendingConfirmationsUiState.Success).processingId == item.submissionId
        PendingConfirmationCard(
            item,
            isProcessing,
            { onAction(PendingConfirmationsAction.Approve(item.submissionId)) },
            { onAction(PendingConfirmationsAction.Reject(item.submissionId)) },
        )
    }
}
