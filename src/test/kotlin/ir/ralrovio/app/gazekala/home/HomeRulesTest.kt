/*
 * Tests home-area rules under Robolectric with a bare Application: turning OngoingActivity values
 * into OngoingItem cards relative to a fixed moment in UTC, choosing which recommendation tabs
 * HomeUiState shows for each SectionState, and SearchViewModel.isSearchable. A fixed now and a
 * fixed zone make the day counts independent of the machine's clock and time zone.
 */
package ir.ralrovio.app.gazekala.home

import ir.ralrovio.app.gazekala.domain.model.DeliveryStatus
import ir.ralrovio.app.gazekala.domain.model.OngoingActivity
import ir.ralrovio.app.gazekala.ui.screens.home.HomeUiState
import ir.ralrovio.app.gazekala.ui.screens.home.OngoingItem
import ir.ralrovio.app.gazekala.ui.screens.home.RecommendationTab
import ir.ralrovio.app.gazekala.ui.screens.home.SectionState
import ir.ralrovio.app.gazekala.ui.screens.home.daysLeftUntil
import ir.ralrovio.app.gazekala.ui.screens.home.toOngoingItemOrNull
import ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel
import ir.ralrovio.app.gazekala.util.parseIso8601Millis
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ongoing cards, recommendation tabs and the search length rule. */
// Under Robolectric, so the view model's Android classes load in its sandbox, not in the shared JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the area's own logic, without the app
class HomeRulesTest {

    private val utc = TimeZone.getTimeZone("UTC")
    /**
     * Noon UTC; every day count below is measured from this instant.
     */
    private val now = "2025-03-10T12:00:00Z".parseIso8601Millis()!!

    @Test
    fun `ongoing activities become cards and finished or untracked orders drop out`() {
        // The 45 passed in is read as a percentage, which gives progress 0.45; the deadline falls
        // 25 hours after now.
        val operation = OngoingActivity.Operation(5, "Clean-up", 45, 10, "2025-03-11T13:00:00Z")
            .toOngoingItemOrNull(now, utc) as OngoingItem.Operation
        assertEquals(0.45f, operation.progress!!, 0.0001f)
        // 1.04 days left rounds up to 2; a passed deadline is 0; junk is no date at all.
        assertEquals(2, operation.daysLeft)
        // A deadline already past gives 0 rather than a negative count.
        assertEquals(0, daysLeftUntil("2025-03-01T00:00:00Z", now))
        assertNull(daysLeftUntil("soon", now))

        fun order(status: DeliveryStatus?, eta: String?) =
            OngoingActivity.Order(7, "A7", status, 3, eta).toOngoingItemOrNull(now, utc)
        // Delivered, Cancelled and a missing status all give no card.
        assertNull(order(DeliveryStatus.Delivered, null))
        assertNull(order(DeliveryStatus.Cancelled, null))
        assertNull(order(null, null))
        // The ETA is a date without a time, one calendar day after now in UTC, which gives etaDays
        // 1; Shipped maps to stage 2.
        val shipped = order(DeliveryStatus.Shipped, "2025-03-11") as OngoingItem.Order
        assertEquals(1, shipped.etaDays)
        assertEquals(2, shipped.stage)
        // An ETA already past gives null etaDays, where daysLeftUntil would give 0.
        assertNull((order(DeliveryStatus.Packed, "2025-03-01") as OngoingItem.Order).etaDays)
    }

    @Test
    fun `recommendation tabs show while loading and hide when empty or unavailable`() {
        // A fresh HomeUiState shows every tab, in entries order.
        assertEquals(RecommendationTab.entries, HomeUiState().visibleRecommendationTabs)
        val state = HomeUiState(
            products = SectionState.Ready(emptyList()),
            jobs = SectionState.Unavailable,
            specialists = SectionState.Loading,
        )
        // Ready but empty hides Products, Unavailable hides Jobs, and Loading keeps Specialists.
        assertEquals(listOf(RecommendationTab.Specialists), state.visibleRecommendationTabs)
    }

    @Test
    fun `a search needs two characters besides spaces and ZWNJ`() {
        assertFalse(SearchViewModel.isSearchable("a"))
        // Once spaces and the ZWNJ are removed, only "a" is left, one character.
        assertFalse(SearchViewModel.isSearchable(" a\u200C "))
        assertFalse(SearchViewModel.isSearchable("   "))
        // The space is not counted, but the two letters around it are enough.
        assertTrue(SearchViewModel.isSearchable("a b"))
        assertTrue(SearchViewModel.isSearchable("عسل"))
    }
}
