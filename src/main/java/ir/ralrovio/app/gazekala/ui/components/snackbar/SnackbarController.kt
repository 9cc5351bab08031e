package ir.ralrovio.app.gazekala.ui.components.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** What a message tells the user, which sets its colours and icon. */
enum class SnackbarType { INFO, WARNING, ERROR }

/**
 * Shows app-wide messages in one [SnackbarHostState]. A new message replaces the one showing, and
 * [currentType] tells the host how to draw it.
 */
class SnackbarController(
    private val hostState: SnackbarHostState,
    private val scope: CoroutineScope,
) {
    var currentType by mutableStateOf(SnackbarType.INFO)
        private set

    private var job: Job? = null

    fun showMessage(message: String, type: SnackbarType = SnackbarType.INFO) {
        val previous = job
        previous?.cancel()
        job = scope.launch {
            previous?.join()
            hostState.currentSnackbarData?.dismiss()
            currentType = type
            hostState.showSnackbar(message)
        }
    }
}

/** Provided by GazeKalaApp; reading it outside the app's content is an error. */
val LocalSnackbarController = staticCompositionLocalOf<SnackbarController> {
    error("No SnackbarController provided")
}
