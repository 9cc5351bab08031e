package ir.ralrovio.app.gazekala.orders

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Address

/**
 * Job 5: the user's addresses, from the profile: listed, added (past the form's error path), edited,
 * made default, deleted.
 */
@RunWith(RobolectricTestRunner::class)
class AddressJobTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private fun field(label: Int) = app.compose.onNode(hasText(app.text(label)) and hasSetTextAction()).performScrollTo()

    /** Opens the dropdown called [label] once it can open, and picks [item]. */
    private fun pick(label: Int, item: String) {
        app.compose.waitUntil(WAIT_MILLIS) {
            app.compose.onAllNodes(hasText(app.text(label)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty()
        }
        app.click(app.text(label))
        app.waitForText(item)
        app.compose.onAllNodesWithText(item).onLast().performClick()
    }

    /** Waits until the backend's addresses of user 1 pass [done]. */
    private fun awaitAddresses(done: (List<Address>) -> Boolean) =
        app.awaitBackend { state -> done(state.addresses.filter { it.userId == 1L }) }

    @Test
    fun `addresses are listed, added once the form is valid, edited, made default and deleted`() {
        app.waitForText(app.text(R.string.nav_profile))
        app.click(app.text(R.string.nav_profile))
        app.waitForText(app.text(R.string.profile_my_addresses))
        app.click(app.text(R.string.profile_my_addresses))
        app.waitForText("علی رضایی")

        // Add (POST). A blank form (no recipient, mobile, province or address), then a mobile that
        // isn't Iranian and no city: each field shows its message and nothing is sent.
        app.click(app.text(R.string.address_add_cta))
        app.compose.waitUntil(WAIT_MILLIS) {
            app.compose.onAllNodes(hasText(app.text(R.string.address_field_transferee)) and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty()
        }
        app.click(app.text(R.string.address_save))
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodesWithText(app.text(R.string.require_field)).fetchSemanticsNodes().size == 4 }
        field(R.string.address_field_transferee).performTextInput("مریم رضایی")
        field(R.string.address_field_mobile).performTextInput("0812345678")
        pick(R.string.address_field_state, "قم")
        field(R.string.address_field_address).performTextInput("بلوار امین")
        app.click(app.text(R.string.address_save))
        app.waitForText(app.text(R.string.invalid_phone))
        app.compose.onNodeWithText(app.text(R.string.require_field)).assertExists() // the city's
        awaitAddresses { it.size == 1 }

        // Mended: the province's cities, then the city's parishes.
        field(R.string.address_field_mobile).performTextReplacement("09121111111")
        pick(R.string.address_field_city, "قم")
        pick(R.string.address_field_parish, "پردیسان")
        app.click(app.text(R.string.address_save))
        awaitAddresses { it.size == 2 }
        val added = synchronized(app.backend.state) { app.backend.state.addresses.last() }
        assertEquals(listOf("مریم رضایی", "09121111111", "بلوار امین"), listOf(added.transferee, added.mobile, added.address))
        assertEquals(listOf(3, 3), listOf(added.cityId, added.parishId))

        // Edit (PATCH): the form comes filled in.
        app.waitForText("مریم رضایی")
        app.click(app.text(R.string.address_edit), index = 1)
        app.waitForText("بلوار امین")
        field(R.string.address_field_address).performTextReplacement("خیابان صفائیه")
        app.click(app.text(R.string.address_save))
        awaitAddresses { list -> list.any { it.address == "خیابان صفائیه" && it.cityId == 3 && it.parishId == 3 } }

        // Make it the default, then delete the old one once the sheet confirms.
        app.waitForText(app.text(R.string.address_set_default))
        app.click(app.text(R.string.address_set_default))
        awaitAddresses { list -> list.single { it.isDefault }.address == "خیابان صفائیه" }
        app.click(app.text(R.string.address_delete), index = 0)
        app.waitForText(app.text(R.string.address_delete_confirm_message))
        app.compose.onAllNodes(hasText(app.text(R.string.address_delete_confirm_action)) and hasClickAction()).onLast().performClick()
        awaitAddresses { list -> list.map { it.address } == listOf("خیابان صفائیه") }
    }
}
