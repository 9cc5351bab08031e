/*
 * Holds one prebuilt navigation-destination content lambda that renders the chat screen.
 */
package ir.ralrovio.app.gazekala.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ir.ralrovio.app.gazekala.ui.screens.chat.ChatScreen

object ComposableSingletons {
    object MainKt {
        /**
         * The NavBackStackEntry is discarded, so ChatScreen gets no route arguments.
         */
        internal val `lambda$-254351157`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
            ChatScreen()
        }
    }
}
