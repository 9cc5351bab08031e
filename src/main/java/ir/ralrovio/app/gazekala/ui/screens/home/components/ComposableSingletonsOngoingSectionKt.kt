package ir.ralrovio.app.gazekala.ui.screens.home.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.LocalShipping
import androidx.compose.runtime.Composable

/** Composable lambdas reused by the ongoing section. */
internal object ComposableSingletonsOngoingSectionKt {
    /** Skeleton card shown for each placeholder item while loading. */
    internal val skeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
        OngoingCardSkeleton()
    }

    /**
     * Held as a property so callers pass the same lambda instance on every recomposition instead
     * of a new one.
     */
    internal val shippingIcon: @Composable () -> Unit = {
        OngoingIcon(Icons.Outlined.LocalShipping)
    }

    /**
     * Same single-instance reuse as shippingIcon.
     */
    internal val calendarIcon: @Composable () -> Unit = {
        OngoingIcon(Icons.Outlined.CalendarMonth)
    }
}
