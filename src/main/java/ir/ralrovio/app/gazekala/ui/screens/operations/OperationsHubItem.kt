/*
 * Looks up the model at a list index and shows its summary card, wired to report clicks upward.
 */
package ir.ralrovio.app.gazekala.ui.screens.operations

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Item content for one operation row of the hub list.
internal class OperationsHubItem(
    private val items: List<OperationUiModel>,
    private val onAction: (OperationsHubAction) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val model = items[index]
        // Keyed on onAction and model so the lambda is rebuilt only when either of them changes.
        val onClick = remember(onAction, model) {
            { onAction(OperationsHubAction.OperationClick(model.id)) }
        }
        OperationSummaryCard(model, onClick)
    }
}
