/*
 * Connects the products screen to its view model by collecting the UI state, view mode and cart
 * count as Compose state and passing every user action back through onAction. One-shot events from
 * the view model become navigation callbacks or short snackbars.
 */
package ir.ralrovio.app.gazekala.ui.screens.products

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import kotlinx.coroutines.launch

@Composable
fun ProductsRoute(
    onBackClick: () -> Unit,
    onOpenSearch: () -> Unit,
    onOpenFilter: () -> Unit,
    onOpenProductDetail: (String) -> Unit,
    onOpenCart: () -> Unit,
    viewModel: ProductsViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val viewMode by viewModel.viewMode.collectAsState()
    val cartCount by viewModel.cartCount.collectAsState()
    // Remembered so one host outlives recomposition and is shared by the event handler and the
    // screen.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the collector starts once and is cancelled when the route leaves
    // composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                ProductsUiEvent.NavigateBack -> onBackClick()
                ProductsUiEvent.OpenSearch -> onOpenSearch()
                ProductsUiEvent.OpenFilter -> onOpenFilter()
                is ProductsUiEvent.OpenProductDetail -> onOpenProductDetail(event.productId)
                ProductsUiEvent.OpenCart -> onOpenCart()
                is ProductsUiEvent.ShowMessage -> {
                    // Resolved here because turning the message into text needs an Android
                    // Context.
                    val message = event.message.asString(context)
                    // showSnackbar suspends until the snackbar is dismissed. Launching it
                    // separately keeps the collector free to handle later events.
                    scope.launch {
                        snackbarHostState.showSnackbar(
                            message = message,
                            duration = SnackbarDuration.Short
                        )
                    }
                }
            }
        }
    }

    ProductsScreen(
        uiState = uiState,
        viewMode = viewMode,
        onAction = viewModel::onAction,
        snackbarHostState = snackbarHostState
    )
}
