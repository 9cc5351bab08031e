package ir.ralrovio.app.gazekala.ui.screens.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.ui.components.AppToolbar

/** The assistant chat as a destination: a toolbar with back over [ChatScreen]. */
@Composable
fun SupportChatScreen(onNavigateUp: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        AppToolbar(titleRes = R.string.ai_assistant, showBack = true, onBackClick = onNavigateUp)
        ChatScreen(modifier = Modifier.weight(1f))
    }
}
