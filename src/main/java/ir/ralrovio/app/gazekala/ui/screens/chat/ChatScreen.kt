/*
 * Renders the chat screen by collecting the chat view model's messages, input, typing flag and
 * suggestions, plus the current language from a separate language view model. User actions flow
 * back to the chat model, with the language passed along on send and on suggestion clicks.
 * Suggestions reload whenever the language changes. The layout pins an input bar at the bottom and
 * fills the rest with either an empty state or the message list.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import ir.ralrovio.app.gazekala.ui.screens.chat.components.ChatInputBar
import ir.ralrovio.app.gazekala.ui.screens.chat.components.ChatMessages
import ir.ralrovio.app.gazekala.ui.screens.chat.components.EmptyChatState
import ir.ralrovio.app.gazekala.ui.screens.language.LanguageViewModel

@Composable
fun ChatScreen(
    model: ChatViewModel = hiltViewModel(),
    modifier: Modifier = Modifier
) {
    // Obtained here rather than taken as a parameter, so callers can swap the chat model but not
    // the language source.
    val languageViewModel: LanguageViewModel = hiltViewModel()

    // Each collected flow recomposes the screen when it emits a new value.
    val language by languageViewModel.language.collectAsState()
    val messages by model.messages.collectAsState()
    val input by model.input.collectAsState()
    val isTyping by model.isTyping.collectAsState()
    val suggestions by model.suggestions.collectAsState()

    // Keyed on language, so the effect runs on first composition and restarts, cancelling the
    // previous run, whenever the language changes.
    LaunchedEffect(language) {
        model.loadSuggestions(language)
    }

    // Content insets are zeroed because the input bar pads itself for the navigation bar and
    // keyboard, which keeps insets from being applied twice.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            ChatInputBar(
                input = input,
                onInputChange = model::onInputChange,
                onSend = { model.sendMessage(language) },
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                    .navigationBarsPadding()
                    .imePadding()
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        // System insets are applied by the input bar itself
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(
                    start = 8.dp,
                    end = 8.dp,
                    top = innerPadding.calculateTopPadding() + 4.dp,
                    bottom = innerPadding.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The typing check keeps the list visible while the first reply is pending, so the
            // typing indicator shows instead of the suggestions.
            if (messages.isEmpty() && !isTyping) {
                EmptyChatState(
                    suggestions = suggestions,
                    onSuggestionClick = { model.onSuggestionClick(it, language) },
                    modifier = Modifier.weight(1f)
                )
            } else {
                // weight(1f) makes either branch fill the Column's remaining height.
                ChatMessages(messages = messages, isTyping = isTyping, modifier = Modifier.weight(1f))
            }
        }
    }
}
