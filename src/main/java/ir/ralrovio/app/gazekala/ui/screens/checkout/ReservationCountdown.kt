package ir.ralrovio.app.gazekala.ui.screens.checkout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/**
 * Ticks the reservation deadline down once a second and records the seconds left on the UI
 * state. When it reaches zero, the lapse is handed to [CheckoutViewModel.onReservationLapsed].
 *
 * The deadline is wall-clock, so leaving the app and coming back still shows the lapse.
 */
internal suspend fun CoroutineScope.runReservationCountdown(
    deadlineAt: Long,
    viewModel: CheckoutViewModel,
) {
    while (isActive) {
        // Milliseconds are truncated to whole seconds, so 2,999 ms left shows 2. A past deadline
        // goes negative and is clamped to 0.
        val remaining = ((deadlineAt - System.currentTimeMillis()) / 1000L)
            .coerceAtMost(Int.MAX_VALUE.toLong())
            .toInt()
            .coerceAtLeast(0)
        viewModel._uiState.update { it.copy(reservationSecondsLeft = remaining) }
        if (remaining <= 0) {
            viewModel.onReservationLapsed()
            // Returning stops the loop, so onReservationLapsed is called once per run.
            return
        }
        delay(1_000L)
    }
}
