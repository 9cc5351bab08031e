/*
 * Base view model that turns a Resource flow into callbacks. collectResource collects in
 * viewModelScope, so collection stops when the view model is cleared. Loading goes to onLoading,
 * Success with non-null data goes to onSuccess, and every Error goes to the shared
 * GlobalErrorHandler.
 */
package ir.ralrovio.app.gazekala.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class BaseViewModel(
    protected val globalErrorHandler: GlobalErrorHandler
) : ViewModel() {

    protected fun <T> collectResource(
        flow: Flow<Resource<out T>>,
        onLoading: () -> Unit = {},
        onSuccess: suspend (T) -> Unit,
        onLocalError: suspend (NetworkError, String) -> Unit = { _, _ -> }
    ) {
        viewModelScope.launch {
            // Emissions are handled in order, and each one waits until the suspend callback for
            // the previous one returns.
            flow.collect { resource ->
                when (resource) {
                    is Resource.Loading -> onLoading()
                    is Resource.Success -> resource.data?.let { onSuccess(it) }
                    is Resource.Error -> handleErrorGlobal(resource)
                }
            }
        }
    }

    /**
     * This delegates straight to the shared handler, and because it is suspend it can only be
     * called from a coroutine.
     */
    suspend fun handleErrorGlobal(resource: Resource.Error) {
        globalErrorHandler.handleErrorGlobally(resource)
    }
}
