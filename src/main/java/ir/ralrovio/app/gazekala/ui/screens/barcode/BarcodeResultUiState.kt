package ir.ralrovio.app.gazekala.ui.screens.barcode

import ir.ralrovio.app.gazekala.domain.model.BarcodeLookup

/**
 * Presentation-facing UI state.
 */
sealed interface BarcodeResultUiState {

    /** Waiting for the lookup result. */
    data object Loading : BarcodeResultUiState

    /** The barcode is registered; [lookup] carries the product data. */
    data class Found(val lookup: BarcodeLookup.Found) : BarcodeResultUiState

    /** No product is registered for [barcode]. */
    data class NotRegistered(val barcode: String) : BarcodeResultUiState

    /** The lookup failed with [message]. */
    data class Error(val message: String) : BarcodeResultUiState
}
