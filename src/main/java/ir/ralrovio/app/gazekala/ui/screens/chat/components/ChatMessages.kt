package ir.ralrovio.app.gazekala.ui.screens.chat.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralrovio.app.gazekala.ui.screens.chat.Message

/**
 * The conversation, oldest first, kept scrolled to the newest message; while [isTyping] a
 * thinking avatar follows the last message.
 */
@Composable
fun ChatMessages(
    messages: List<Message>,
    isTyping: Boolean,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    val count = messages.size + if (isTyping) 1 else 0
    // The typed-out reply grows its last message, so the text length is a key too.
    LaunchedEffect(count, messages.lastOrNull()?.text?.length) {
        if (count > 0) listState.scrollToItem(count - 1)
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        itemsIndexed(messages) { _, message ->
            MessageBubble(text = message.text, isUser = message.isUser)
        }
        if (isTyping) {
            item(key = "typing") {
                androidx.compose.foundation.layout.Box(Modifier.padding(vertical = 4.dp)) {
                    AiAvatar(thinking = true)
                }
            }
        }
    }
}
