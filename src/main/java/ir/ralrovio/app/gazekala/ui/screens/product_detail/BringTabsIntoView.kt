/*
 * Suspends while the requester's attached element is scrolled into the visible area.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.relocation.BringIntoViewRequester

private suspend fun bringTabsIntoView(requester: BringIntoViewRequester) {
    requester.bringIntoView()
}
