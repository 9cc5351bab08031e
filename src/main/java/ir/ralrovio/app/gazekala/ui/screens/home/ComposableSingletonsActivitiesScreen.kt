/*
 * Holds three item-content lambdas with a LazyItemScope receiver, created once as object fields so
 * each use passes the same instance rather than a fresh lambda. Two render section headings from
 * string resources and one renders a fixed gap.
 */
package ir.ralrovio.app.gazekala.ui.screens.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.ralrovio.app.gazekala.R

/** Stable slot/callback bodies for [ActivitiesScreen]. */
internal object ComposableSingletonsActivitiesScreen {
    val ongoingTitle: @Composable LazyItemScope.() -> Unit =
        @Composable {
            ActivitiesSectionTitle(R.string.home_ongoing_title)
        }
    val spacer: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // Fixed 8dp vertical gap, meant to sit between list items.
            Spacer(Modifier.height(8.dp))
        }
    val historyTitle: @Composable LazyItemScope.() -> Unit =
        @Composable {
            ActivitiesSectionTitle(R.string.activities_history_title)
        }
}
