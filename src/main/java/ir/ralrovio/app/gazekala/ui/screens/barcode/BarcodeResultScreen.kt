/*
 * Shows the outcome of a barcode lookup. A route composable collects the view model's state flow
 * and passes each value to a stateless screen. The screen shows one of four views: a centered
 * spinner while loading, an error panel with retry, an empty state offering a new scan when the
 * barcode is not registered, or a scrolling list when a product is found. That list starts with a
 * verdict card for the scanned product, then a heading, then the clean alternatives as rows.
 * Clicks on products travel up as ProductUiModel, and the route reduces them to the product id
 * before calling its own callback.
 */
package ir.ralrovio.app.gazekala.ui.screens.barcode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.domain.model.BarcodeLookup
import ir.ralrovio.app.gazekala.ui.components.AppToolbar
import ir.ralrovio.app.gazekala.ui.components.Text
import ir.ralrovio.app.gazekala.ui.components.button.AppButton
import ir.ralrovio.app.gazekala.ui.components.state.AppEmptyState
import ir.ralrovio.app.gazekala.ui.components.state.AppErrorState
import ir.ralrovio.app.gazekala.ui.designsystem.AppSpacing
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.components.ProductListRow
import ir.ralrovio.app.gazekala.ui.screens.category.components.ProductImage
import ir.ralrovio.app.gazekala.ui.screens.category.components.PriceRow
import ir.ralrovio.app.gazekala.ui.screens.category.components.shopCard
import ir.ralrovio.app.gazekala.ui.screens.category.components.tilePalette
import ir.ralrovio.app.gazekala.ui.screens.product_detail.PurityStatus
import ir.ralrovio.app.gazekala.ui.screens.product_detail.label
import ir.ralrovio.app.gazekala.ui.screens.product_detail.mainColor
import ir.ralrovio.app.gazekala.ui.screens.product_detail.purityStatusOf

/** Wrapper: gộp [BarcodeResultViewModel] vào UI thuần [BarcodeResultScreen]. */
@Composable
fun BarcodeResultRoute(
    onBackClick: () -> Unit,
    onScanAgain: () -> Unit,
    onProductClick: (productId: String) -> Unit,
    model: BarcodeResultViewModel = hiltViewModel(),
) {
    // collectAsState subscribes for as long as the route stays in composition, and the delegated
    // read recomposes it with each emitted state. The view model's state is the single source of
    // what the screen shows.
    val state by model.uiState.collectAsState()
    // Retry is the only action routed back into the view model. Back and scan-again go straight to
    // the caller, and product clicks are narrowed from the whole model to its id here.
    BarcodeResultScreen(
        uiState = state,
        onBackClick = onBackClick,
        onRetry = model::retry,
        onScanAgain = onScanAgain,
        onProductClick = { product -> onProductClick(product.id) },
    )
}

/**
 * Stateless renderer that relies only on the state value and callbacks it receives. The caller's
 * modifier applies to the Scaffold, which always fills the available size.
 */
@Composable
fun BarcodeResultScreen(
    uiState: BarcodeResultUiState,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onScanAgain: () -> Unit,
    onProductClick: (ProductUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppToolbar(
                titleRes = R.string.barcode_result_title,
                centerTitle = true,
                onBackClick = onBackClick,
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            // The when covers four states. Loading is matched as a single object, while the others
            // use is-checks so their fields (message, barcode, lookup) can be read through smart
            // casts. Three branches center themselves with align, but the found list fills the box
            // from the top.
            when (uiState) {
                // Shows no partial content while loading, only a spinner in the middle of the area
                // below the toolbar.
                BarcodeResultUiState.Loading ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center))

                is BarcodeResultUiState.Error ->
                    AppErrorState(
                        message = uiState.message,
                        onRetry = onRetry,
                        modifier = Modifier.align(Alignment.Center),
                    )

                is BarcodeResultUiState.NotRegistered ->
                    AppEmptyState(
                        title = stringResource(R.string.barcode_not_registered_title),
                        message = stringResource(R.string.barcode_not_registered_message, uiState.barcode),
                        modifier = Modifier.align(Alignment.Center),
                        icon = Icons.Outlined.QrCodeScanner,
                        actionLabel = stringResource(R.string.barcode_scan_again),
                        onAction = onScanAgain,
                    )

                is BarcodeResultUiState.Found ->
                    FoundContent(uiState.lookup, onProductClick)
            }
        }
    }
}

/**
 * Renders a found lookup as one lazy list. Both the verdict card and every alternative row report
 * clicks through the same onProductClick.
 */
@Composable
private fun FoundContent(
    found: BarcodeLookup.Found,
    onProductClick: (ProductUiModel) -> Unit,
) {
    // A null purityPercent short-circuits to null, which never equals CLEAN. A product that has
    // not been assessed is therefore treated as not clean. The flag only chooses which message to
    // show when there are no alternatives.
    val isClean = found.product.purityPercent?.let { purityStatusOf(it) } ==
        PurityStatus.CLEAN

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(AppSpacing.md),
        verticalArrangement = Arrangement.spacedBy(AppSpacing.sm),
    ) {
        // The fixed string keys for the verdict and title items sit beside alternative keys taken
        // from product ids. All keys must stay distinct, so an id equal to one of these strings
        // would collide.
        item(key = "verdict", contentType = "verdict") {
            VerdictCard(
                model = found.product,
                onClick = { onProductClick(found.product) },
            )
        }

        // The heading is always emitted, even with an empty list of alternatives, so the
        // empty-list message has a place to appear.
        item(key = "alternatives_title", contentType = "title") {
            Column(
                modifier = Modifier.padding(top = AppSpacing.md, bottom = AppSpacing.xs),
            ) {
                Text(
                    text = stringResource(R.string.barcode_alternatives_title),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.titleMedium,
                )
                // With no alternatives, a clean scanned product gets the none-clean message and
                // any other product, including an unassessed one, gets the plain none message.
                if (found.cleanAlternatives.isEmpty()) {
                    Spacer(Modifier.height(AppSpacing.xs))
                    Text(
                        text = stringResource(
                            if (isClean) R.string.barcode_alternatives_none_clean
                            else R.string.barcode_alternatives_none,
                        ),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        }

        // Rows count from 1, so the first alternative (index 0) takes the palette after the verdict
        // card's (0).
        itemsIndexed(
            items = found.cleanAlternatives,
            key = { _, product -> product.id },
            contentType = { _, _ -> "alternative" },
        ) { index, product ->
            ProductListRow(
                product = product,
                index = index + 1,
                onClick = { onProductClick(product) },
            )
        }
    }
}

/**
 * Thẻ kết quả quét: ảnh, tên, giá, mức tinh khiết của sản phẩm và nút mở sản phẩm.
 */
@Composable
private fun VerdictCard(
    model: ProductUiModel,
    onClick: () -> Unit,
) {
    // The image tile takes its background and ink colors from this palette.
    val palette = tilePalette(0)
    // Copied into a local val so the null check below narrows it to non-null for the formatting
    // and status calls.
    val purityPercent = model.purityPercent

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .shopCard()
            .padding(AppSpacing.md),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ProductImage(
                imageUrl = model.imageUrl,
                title = model.title,
                background = palette.background,
                tint = palette.ink,
                modifier = Modifier.size(96.dp),
            )
            Spacer(Modifier.width(AppSpacing.md))
            // weight(1f) gives the text column whatever width remains after the 96dp image and the
            // spacer. A long title is cut with an ellipsis after three lines.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = model.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                // The price block, together with its spacer, is skipped when price is zero or
                // negative. For example, price 0 shows only the title beside the image.
                if (model.price > 0) {
                    Spacer(Modifier.height(AppSpacing.sm))
                    PriceRow(price = model.price, oldPrice = model.oldPrice)
                }
            }
        }

        Spacer(Modifier.height(AppSpacing.md))

        // The purity block and the not-assessed text are mutually exclusive. Either way, the card
        // keeps the same spacing above and below this section.
        if (purityPercent != null) {
            // The status is computed once and reused for both the percentage color and the status
            // label, so the two always match.
            val purityStatus = purityStatusOf(purityPercent)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The number is formatted through the home_percent string resource rather than
                // concatenated here.
                Text(
                    text = stringResource(R.string.home_percent, purityPercent),
                    color = mainColor(purityStatus),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Black,
                )
                Spacer(Modifier.width(AppSpacing.sm))
                Column {
                    Text(
                        text = stringResource(R.string.barcode_purity_label),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 12.sp,
                    )
                    Text(
                        text = label(purityStatus),
                        color = mainColor(purityStatus),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        } else {
            Text(
                text = stringResource(R.string.barcode_not_assessed),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        Spacer(Modifier.height(AppSpacing.md))
        // The full-width button calls the same onClick the card received, which in FoundContent
        // opens the scanned product.
        AppButton(
            text = stringResource(R.string.barcode_open_product),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
