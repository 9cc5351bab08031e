/*
 * Suspends until scrollable ancestors have brought the requester's attached element into view.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.relocation.BringIntoViewRequester

private suspend fun bringAlternativesIntoViewNested(requester: BringIntoViewRequester) {
    requester.bringIntoView()
}
