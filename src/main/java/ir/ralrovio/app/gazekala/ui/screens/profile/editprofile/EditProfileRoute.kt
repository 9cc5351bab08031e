package ir.ralrovio.app.gazekala.ui.screens.profile.editprofile

import android.widget.Toast
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

/**
 * Joins EditProfileViewModel to EditProfileScreen: collects the state, shows messages in the
 * snackbar, and leaves through onBackClick, or through onSaveSuccess (with the server's message as
 * a toast, since the snackbar leaves with the screen) once a save went through.
 */
@Composable
fun EditProfileRoute(
    onBackClick: () -> Unit,
    onSaveSuccess: () -> Unit,
    viewModel: EditProfileViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                EditProfileUiEvent.NavigateBack -> onBackClick()
                is EditProfileUiEvent.ShowMessage -> snackbarHostState.showSnackbar(event.message)
                is EditProfileUiEvent.SaveSuccess -> {
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                    onSaveSuccess()
                }
            }
        }
    }

    EditProfileScreen(
        uiState = uiState,
        onAction = viewModel::onAction,
        snackbarHostState = snackbarHostState
    )
}
