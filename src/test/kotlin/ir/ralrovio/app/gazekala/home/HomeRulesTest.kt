package ir.ralrovio.app.gazekala.home

import ir.ralrovio.app.gazekala.data.remote.api.NotificationApi
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.NotificationDto
import ir.ralrovio.app.gazekala.data.remote.dto.NotificationPageDto
import ir.ralrovio.app.gazekala.data.remote.dto.UnreadCountDto
import ir.ralrovio.app.gazekala.data.repository.NotificationRepository
import ir.ralrovio.app.gazekala.domain.model.DeliveryStatus
import ir.ralrovio.app.gazekala.domain.model.OngoingActivity
import ir.ralrovio.app.gazekala.ui.screens.home.HomeUiState
import ir.ralrovio.app.gazekala.ui.screens.home.OngoingItem
import ir.ralrovio.app.gazekala.ui.screens.home.RecommendationTab
import ir.ralrovio.app.gazekala.ui.screens.home.SectionState
import ir.ralrovio.app.gazekala.ui.screens.home.daysLeftUntil
import ir.ralrovio.app.gazekala.ui.screens.home.toOngoingItemOrNull
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsAction
import ir.ralrovio.app.gazekala.ui.screens.notifications.NotificationsViewModel
import ir.ralrovio.app.gazekala.ui.screens.search.SearchViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import ir.ralrovio.app.gazekala.util.parseIso8601Millis
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** Ongoing cards, recommendation tabs, the search length rule and the notifications rollback. */
// Under Robolectric, so the view model's Android classes load in its sandbox, not in the shared JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the area's own logic, without the app
class HomeRulesTest {

    private val utc = TimeZone.getTimeZone("UTC")
    private val now = "2025-03-10T12:00:00Z".parseIso8601Millis()!!

    @Test
    fun `ongoing activities become cards and finished or untracked orders drop out`() {
        val operation = OngoingActivity.Operation(5, "Clean-up", 45, 10, "2025-03-11T13:00:00Z")
            .toOngoingItemOrNull(now, utc) as OngoingItem.Operation
        assertEquals(0.45f, operation.progress!!, 0.0001f)
        // 1.04 days left rounds up to 2; a passed deadline is 0; junk is no date at all.
        assertEquals(2, operation.daysLeft)
        assertEquals(0, daysLeftUntil("2025-03-01T00:00:00Z", now))
        assertNull(daysLeftUntil("soon", now))

        fun order(status: DeliveryStatus?, eta: String?) =
            OngoingActivity.Order(7, "A7", status, 3, eta).toOngoingItemOrNull(now, utc)
        assertNull(order(DeliveryStatus.Delivered, null))
        assertNull(order(DeliveryStatus.Cancelled, null))
        assertNull(order(null, null))
        val shipped = order(DeliveryStatus.Shipped, "2025-03-11") as OngoingItem.Order
        assertEquals(1, shipped.etaDays)
        assertEquals(2, shipped.stage)
        assertNull((order(DeliveryStatus.Packed, "2025-03-01") as OngoingItem.Order).etaDays)
    }

    @Test
    fun `recommendation tabs show while loading and hide when empty or unavailable`() {
        assertEquals(RecommendationTab.entries, HomeUiState().visibleRecommendationTabs)
        val state = HomeUiState(
            products = SectionState.Ready(emptyList()),
            jobs = SectionState.Unavailable,
            specialists = SectionState.Loading,
        )
        assertEquals(listOf(RecommendationTab.Specialists), state.visibleRecommendationTabs)
    }

    @Test
    fun `a search needs two characters besides spaces and ZWNJ`() {
        assertFalse(SearchViewModel.isSearchable("a"))
        assertFalse(SearchViewModel.isSearchable(" a\u200C "))
        assertFalse(SearchViewModel.isSearchable("   "))
        assertTrue(SearchViewModel.isSearchable("a b"))
        assertTrue(SearchViewModel.isSearchable("عسل"))
    }

    /** Two unread notifications; read-all answers [readAllCode]. */
    private class FakeNotificationApi(private val readAllCode: Int) : NotificationApi {
        var readAllCalls = 0
        override suspend fun getNotifications(cursor: String?, limit: Int) = Response.success(
            ApiEnvelope(NotificationPageDto(listOf(NotificationDto(2, title = "b"), NotificationDto(1, title = "a"))))
        )
        override suspend fun getUnreadCount() = Response.success(ApiEnvelope(UnreadCountDto(2)))
        override suspend fun markRead(id: Long) = Response.success(ApiEnvelope<Any>(mapOf("id" to id)))
        override suspend fun markAllRead(): Response<ApiEnvelope<Any>> {
            readAllCalls++
            return if (readAllCode == 200) Response.success(ApiEnvelope<Any>(mapOf("updated" to 2)))
            else Response.error(readAllCode, "{}".toResponseBody("application/json".toMediaType()))
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun `mark all read sticks on success and rolls back when the server refuses`() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        try {
            for ((code, unreadAfter) in listOf(200 to false, 500 to true)) {
                val api = FakeNotificationApi(code)
                val viewModel = NotificationsViewModel(NotificationRepository(api), GlobalErrorHandler())
                assertTrue(viewModel.uiState.value.hasUnread)
                viewModel.onAction(NotificationsAction.MarkAllRead)
                assertEquals(1, api.readAllCalls)
                assertEquals(unreadAfter, viewModel.uiState.value.hasUnread)
                assertEquals(2, viewModel.uiState.value.items.size)
            }
        } finally {
            Dispatchers.resetMain()
        }
    }
}
