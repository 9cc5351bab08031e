/*
 * Draws the search page from a query and a SearchResultsState that the caller owns. Typing and the
 * clear button both go out through onQueryChange, and the area below the field shows exactly one
 * view chosen by the state. The field asks for focus once, when the screen first enters
 * composition. Each result row is a tappable card that passes the product id to onProductClick.
 * Unavailable products are faded, and a price of zero or less is hidden.
 */
package ir.ralrovio.app.gazekala.ui.screens.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material.icons.outlined.SearchOff
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppShapes
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.theme.AppTheme

/**
 * A focused search field over the results of [results]: a hint before searching, a spinner, the
 * error with retry, the empty state, or the matching products.
 */
@Composable
fun SearchScreen(
    query: String,
    results: SearchResultsState,
    onQueryChange: (String) -> Unit,
    onRetry: () -> Unit,
    onBackClick: () -> Unit,
    onProductClick: (String) -> Unit,
) {
    // Remembered so the same requester survives recomposition. It must be attached to the field
    // through the focusRequester modifier before requestFocus runs.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested only on first entry, not on each recomposition. The
    // effect runs after composition, when the modifier is already attached.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding(),
    ) {
        // Top bar: a back button, then the field, which takes all the remaining width through
        // weight(1f).
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
                    contentDescription = stringResource(R.string.back),
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
            // The field keeps no text of its own. Each keystroke goes to onQueryChange, and the
            // text shows only once the caller passes the new query back.
            OutlinedTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                singleLine = true,
                shape = AppShapes.textField,
                placeholder = {
                    Text(
                        text = stringResource(R.string.search_placeholder),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                },
                leadingIcon = {
                    Icon(Icons.Outlined.Search, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
                },
                trailingIcon = if (query.isNotEmpty()) {
                    {
                        // Clearing sends an empty string through the same callback as typing. The
                        // icon then disappears, because trailingIcon is null for an empty query.
                        IconButton(onClick = { onQueryChange("") }) {
                            Icon(
                                imageVector = Icons.Rounded.Close,
                                contentDescription = stringResource(R.string.search_clear),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                } else null,
            )
        }
        // The Box lets each single-view state align itself to the center, while the result list
        // fills the whole area.
        Box(Modifier.fillMaxSize()) {
            // Idle, Loading and Empty are matched as single objects. Error and Results are matched
            // by type, so their message and products can be read.
            when (results) {
                SearchResultsState.Idle -> AppEmptyState(
                    title = stringResource(R.string.search_idle_title),
                    message = stringResource(R.string.search_idle_message),
                    icon = Icons.Outlined.Search,
                    modifier = Modifier.align(Alignment.Center),
                )
                // Loading shows only a spinner. No earlier results stay on screen.
                SearchResultsState.Loading ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center))
                is SearchResultsState.Error -> AppErrorState(
                    message = results.message,
                    onRetry = onRetry,
                    modifier = Modifier.align(Alignment.Center),
                )
                SearchResultsState.Empty -> AppEmptyState(
                    title = stringResource(R.string.search_empty_title),
                    message = stringResource(R.string.search_empty_message),
                    icon = Icons.Outlined.SearchOff,
                    modifier = Modifier.align(Alignment.Center),
                )
                is SearchResultsState.Results -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(AppSpacing.md),
                    verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
                ) {
                    // Rows are keyed by product id, so they keep their identity when the list
                    // changes. A list with duplicate ids would make LazyColumn throw.
                    items(results.products, key = { it.id }) { product ->
                        SearchResultRow(product, onClick = { onProductClick(product.id) })
                    }
                }
            }
        }
    }
}

/**
 * One result row: a thumbnail, then up to two lines of title and an optional price.
 */
@Composable
private fun SearchResultRow(product: ProductUiModel, onClick: () -> Unit) {
    // Modifier order matters here. Clip comes before clickable, so the ripple stays inside the
    // card shape. Padding comes after clickable, so it is part of the tap target. Alpha fades the
    // content to 0.45 for unavailable products, but the row stays clickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.card)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(AppSpacing.sm)
            .alpha(if (product.isAvailable) 1f else 0.45f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank imageUrl becomes null, so no request is made for an empty or whitespace address.
        AsyncImage(
            model = product.imageUrl.ifBlank { null },
            contentDescription = null,
            modifier = Modifier
                .size(64.dp)
                .clip(AppShapes.thumbnail),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text the width left after the 64 dp image and the 12 dp gap, so
        // long titles wrap or ellipsize instead of pushing the row wider.
        Column(Modifier.weight(1f)) {
            Text(
                text = product.title,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // A price of 0 or less hides the price line. For example, 0L shows only the title.
            if (product.price > 0L) {
                Text(
                    text = orderMoney(product.price),
                    color = AppTheme.extendedColors.textTertiary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
