/*
 * Looks up one scanned barcode through ProductRepository as soon as the ViewModel is created and
 * publishes the outcome as a BarcodeResultUiState. load() resets the state to Loading and waits
 * for the repository flow's first non-Loading emission. It then maps Success to Found or
 * NotRegistered, and Error to Error. retry() simply runs load() again.
 */
package ir.ralrovio.app.gazekala.ui.screens.barcode

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.domain.model.BarcodeLookup
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.base.BaseViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Resolves a scanned barcode into a [BarcodeResultUiState] via
 * [ProductRepository.lookupBarcode].
 *
 * The barcode is read from the `barcode` navigation argument in the
 * [SavedStateHandle].
 */
@HiltViewModel
class BarcodeResultViewModel @Inject constructor(
    private val productRepository: ProductRepository,
    savedStateHandle: SavedStateHandle,
    globalErrorHandler: GlobalErrorHandler
) : BaseViewModel(globalErrorHandler) {

    /**
     * Read once at construction; if the argument is absent, lookups run with an empty string.
     */
    private val barcode: String = savedStateHandle.get<String>("barcode") ?: ""

    private val _uiState = MutableStateFlow<BarcodeResultUiState>(BarcodeResultUiState.Loading)
    val uiState: StateFlow<BarcodeResultUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    /** Re-runs the lookup. */
    fun retry() = load()

    private fun load() {
        viewModelScope.launch {
            // Reset first so a retry after Found, NotRegistered or Error shows progress again.
            _uiState.value = BarcodeResultUiState.Loading
            // `first { !Loading }` collects until the repository finishes
            // (Success / Error) instead of reacting to the initial Loading.
            val result = productRepository.lookupBarcode(barcode)
                .first { it !is Resource.Loading }
            _uiState.value = when (result) {
                is Resource.Success -> when (val lookup = result.data) {
                    is BarcodeLookup.Found -> BarcodeResultUiState.Found(lookup)
                    // NotRegistered carries no data, so the barcode from the handle fills the UI
                    // state.
                    BarcodeLookup.NotRegistered -> BarcodeResultUiState.NotRegistered(barcode)
                }
                is Resource.Error -> BarcodeResultUiState.Error(result.message)
                // Never reached after the filter above; present because the when must be
                // exhaustive.
                Resource.Loading -> BarcodeResultUiState.Loading
            }
        }
    }
}
