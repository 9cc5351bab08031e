/*
 * Shows a product's reviews page by page under a toolbar titled with the product, with an optional
 * write button pinned at the bottom. The body follows allReviewsState: a spinner, a centred error
 * text, or a lazy list. The list holds an empty placeholder when needed, one ReviewItem per loaded
 * review, and a footer while more pages remain. The screen tracks no paging itself. The footer
 * asks onLoadMore for currentPage + 1, and it is the caller's job to append that page and raise
 * currentPage.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text

/**
 * Every review of a product, a page at a time: "more" asks for the page after the last one loaded
 * until the last page is reached. Signed-in users get a write button.
 */
@Composable
fun AllReviewsScreen(
    allReviewsState: AllReviewsUiState,
    productTitle: String,
    isLoggedIn: Boolean,
    onBack: () -> Unit,
    onWriteReview: () -> Unit,
    onLoadMore: (page: Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // A blank product title falls back to the reviews tab label, so the toolbar is never left
        // empty.
        AppToolbar(title = productTitle.ifBlank { stringResource(R.string.tab_reviews) }, onBackClick = onBack)
        // weight(1f) gives the body whatever height remains after the toolbar and the optional
        // button, so the button stays at the bottom while the list scrolls.
        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            when (allReviewsState) {
                AllReviewsUiState.Loading -> CircularProgressIndicator()
                is AllReviewsUiState.Error -> Text(
                    text = allReviewsState.message,
                    modifier = Modifier.padding(20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                )
                is AllReviewsUiState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The placeholder sits inside the LazyColumn, so the footer check below still
                    // runs when no reviews are loaded yet.
                    if (allReviewsState.reviews.isEmpty()) {
                        item { Text(stringResource(R.string.no_reviews), color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    }
                    // The rows have no key and are identified by position. Pages appended at the
                    // end leave the rows already shown in place.
                    items(allReviewsState.reviews) { ReviewItem(it) }
                    // For example, with currentPage 2 and totalPages 5 the footer shows and a tap
                    // requests page 3. At currentPage 5 the footer disappears. With totalPages 0
                    // it never appears.
                    if (allReviewsState.currentPage < allReviewsState.totalPages) {
                        item {
                            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                // While a page is loading, a spinner replaces the button, so the
                                // same page cannot be requested twice from this footer.
                                if (allReviewsState.isLoadingMore) {
                                    CircularProgressIndicator()
                                } else {
                                    TextButton(onClick = { onLoadMore(allReviewsState.currentPage + 1) }) {
                                        Text(stringResource(R.string.view_more), fontWeight = FontWeight.Bold)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only signed-in users get the write button; for everyone else the list fills the whole
        // height.
        if (isLoggedIn) {
            Button(
                onClick = onWriteReview,
                modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(20.dp, 12.dp),
            ) {
                Text(stringResource(R.string.add_new_review), fontWeight = FontWeight.Bold)
            }
        }
    }
}
