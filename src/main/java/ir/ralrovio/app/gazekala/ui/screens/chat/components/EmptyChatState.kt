/*
 * Shows a placeholder screen for a chat with no messages: an avatar, a title, a subtitle and a set
 * of suggestion chips in one centered, scrollable column. An Animatable starts at 0 and is driven
 * once to 1, and its value sets the alpha of the whole column, so everything fades in together.
 */
package ir.ralrovio.app.gazekala.ui.screens.chat.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.ui.components.AppText

/**
 * The state shown before a conversation exists.
 *
 * `suggestions` are clickable and hand the chosen text to `onSuggestionClick`.
 */
@Composable
fun EmptyChatState(
    suggestions: List<String>,
    onSuggestionClick: (String) -> Unit,
    title: String = "به دستیار هوشمند غزه‌کالا خوش اومدی",
    subtitle: String = "هر سوالی داری بپرس یا یکی از پیشنهادها رو انتخاب کن تا شروع کنیم.",
    modifier: Modifier = Modifier,
) {
    // Single gentle fade-in when the hero first appears.
    val appear = remember { Animatable(0f) }
    // Keyed on Unit, so the 600 ms fade runs once when the composable enters composition and does
    // not restart when title, subtitle or suggestions change.
    LaunchedEffect(Unit) { appear.animateTo(1f, tween(600, easing = FastOutSlowInEasing)) }

    // appear.value is read here during composition, so the column recomposes on every animation
    // frame until alpha reaches 1.
    Column(
        modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .alpha(appear.value),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.weight(1f))

        // Hero avatar.
        AiAvatar(size = 96, thinking = true)

        Spacer(Modifier.height(24.dp))
        AppText.ScreenTitle(text = title, textAlign = TextAlign.Center)

        Spacer(Modifier.height(10.dp))
        AppText.Body(text = subtitle, textAlign = TextAlign.Center)

        Spacer(Modifier.height(28.dp))

        // The list and the callback are passed on unchanged, so an empty suggestions list is not
        // filtered or handled here.
        SuggestionChipsWrap(suggestions = suggestions, onClick = onSuggestionClick)

        Spacer(Modifier.weight(1f))
    }
}
