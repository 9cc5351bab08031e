/*
 * Collects the query and results as Compose state and hands them to SearchScreen, with the view
 * model's handlers, so each new value recomposes the screen.
 */
package ir.ralrovio.app.gazekala.ui.screens.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

/** Search entry: wires [SearchViewModel] to [SearchScreen]; a result opens by its product id. */
@Composable
fun SearchRoute(
    onBackClick: () -> Unit,
    onProductClick: (String) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // collectAsState is called without an initial value, so both flows are StateFlows, and the
    // first frame shows their current values.
    val query by viewModel.query.collectAsState()
    val results by viewModel.results.collectAsState()
    SearchScreen(
        query = query,
        results = results,
        onQueryChange = viewModel::onQueryChange,
        onRetry = viewModel::retry,
        onBackClick = onBackClick,
        onProductClick = onProductClick,
    )
}
