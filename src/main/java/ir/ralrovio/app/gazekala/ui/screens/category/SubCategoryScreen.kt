/*
 * Shows the child categories of one parent in loading, error or success state, under a toolbar
 * titled with parentName. On success, the categories are chunked into rows of three, and each row
 * is one LazyColumn item; short final rows are padded with spacers so every tile keeps the same
 * width. Only the tile whose id equals resolvingCategoryId is drawn with isLoading true. Clicks,
 * retry and back are forwarded to the caller.
 */
package ir.ralrovio.app.gazekala.ui.screens.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.screens.category.components.CategoryTile
import ir.ralrovio.app.gazekala.ui.screens.category.components.ShopDimens

/** Children of one category as tiles, three to a row, under a toolbar titled with the parent. */
@Composable
fun SubCategoryScreen(
    parentName: String,
    state: SubCategoryUiState,
    resolvingCategoryId: Int?,
    onCategoryClick: (CategoryUiItem) -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        AppToolbar(title = parentName, onBackClick = onBack)
        // Weight 1f takes the height left under the toolbar, and the center alignment places the
        // spinner and the error block in the middle of it.
        Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
            when (state) {
                // Loading is matched by equality, while Error and Success are matched with is so
                // that their fields are smart-cast.
                SubCategoryUiState.Loading -> CircularProgressIndicator()
                is SubCategoryUiState.Error -> Column(
                    modifier = Modifier.padding(ShopDimens.screenPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = state.message,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                    // Retry only calls onRetry, and the button content is a fixed lambda.
                    TextButton(
                        onClick = onRetry,
                        content = ComposableSingletonsSubCategoryScreenKt.`lambda$1697758574`,
                    )
                }
                is SubCategoryUiState.Success -> {
                    // chunked never yields an empty chunk; for example, 7 categories become rows
                    // of 3, 3 and 1.
                    val rows = state.categories.chunked(TILES_PER_ROW)
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(ShopDimens.screenPadding),
                        verticalArrangement = Arrangement.spacedBy(ShopDimens.tileGap),
                    ) {
                        // Each row is keyed by its first category's id, and because chunks are
                        // never empty, first() always has an element.
                        items(count = rows.size, key = { i -> "row_${rows[i].first().id}" }) { rowIndex ->
                            Row(horizontalArrangement = Arrangement.spacedBy(ShopDimens.tileGap)) {
                                // The index runs across rows as well as columns; for example, row
                                // 2, column 0 gives 2 * 3 + 0 = 6.
                                rows[rowIndex].forEachIndexed { colIndex, category ->
                                    CategoryTile(
                                        item = category,
                                        index = rowIndex * TILES_PER_ROW + colIndex,
                                        isLoading = resolvingCategoryId == category.id,
                                        onClick = { onCategoryClick(category) },
                                        modifier = Modifier.weight(1f),
                                    )
                                }
                                // Fills the row up to three cells. For a row of one tile, two
                                // spacers of weight 1f keep that tile at a third of the width
                                // instead of stretching.
                                repeat(TILES_PER_ROW - rows[rowIndex].size) { Spacer(Modifier.weight(1f)) }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The same constant drives the chunk size, the index math and the spacer padding, so changing it
 * keeps all three in step.
 */
private const val TILES_PER_ROW = 3
