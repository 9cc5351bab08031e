/*
 * Routes failed Resource results into two app-wide event streams held by one injected singleton
 * instance: Unauthorized errors become logout events, and every other error becomes an error
 * event. Screens collect errorEvents and logoutEvents, while producers call handleErrorGlobally or
 * the two emit methods directly.
 */
package ir.ralrovio.app.gazekala.ui.util

import ir.ralrovio.app.gazekala.domain.utils.NetworkError
import ir.ralrovio.app.gazekala.domain.utils.Resource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
class GlobalErrorHandler @Inject constructor() {
    
    /**
     * With no replay and no buffer, an event emitted while nothing collects is lost, and emit
     * suspends until the current collectors take it.
     */
    private val _errorEvents = MutableSharedFlow<GlobalErrorEvent>()
    val errorEvents: SharedFlow<GlobalErrorEvent> = _errorEvents.asSharedFlow()
    
    private val _logoutEvents = MutableSharedFlow<LogoutEvent>()
    val logoutEvents: SharedFlow<LogoutEvent> = _logoutEvents.asSharedFlow()
    
    suspend fun emitError(errorType: NetworkError, message: String, serverMessage: String? = null) {
        _errorEvents.emit(GlobalErrorEvent(errorType, message, serverMessage))
    }
    
    suspend fun emitLogout(message: String) {
        _logoutEvents.emit(LogoutEvent(message))
    }
    
    /**
     * The serverMessage is kept only on the error path and is dropped when a logout is emitted.
     */
    suspend fun handleErrorGlobally(resource: Resource.Error) {
        // Handle Unauthorized at global level (logout)
        if (resource.errorType == NetworkError.Unauthorized) {
            emitLogout(resource.message)
        } else {
            emitError(resource.errorType, resource.message, resource.serverMessage)
        }
    }
    
    data class GlobalErrorEvent(
        val errorType: NetworkError,
        val message: String,
        val serverMessage: String? = null
    )
    
    data class LogoutEvent(
        val message: String
    )
}
