/*
 * Runs the job network's user journeys under Robolectric on a phone-sized screen. Each starts from
 * the logged-in home screen's jobs tile. The tests drive the Compose UI and then check the result
 * against the repository held by the app's Hilt component, reached by reflection. Some tests also
 * change that repository's catalogue directly to create cases the sample data lacks, and the
 * screens then show those changes. The helpers wrap waiting: click waits for its text, scrollTo
 * retries until the feed has the listing, and storedDraft reads the form's DataStore file. The
 * five tests cover browsing, a listing's detail actions, posting and editing, form refusals, and
 * status changes in my listings.
 */
package ir.ralrovio.app.gazekala.jobs

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.data.repository.JobNetworkRepository
import ir.ralrovio.app.gazekala.data.repository.SampleJobNetworkRepository
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.Opportunity
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityDomain
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityFilter
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityRole
import ir.ralrovio.app.gazekala.domain.model.jobnetwork.OpportunityStatus
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import ir.ralrovio.app.gazekala.ui.util.toPersianDigits
import ir.ralrovio.app.gazekala.util.JobNetworkLinks
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The job network's jobs, each from the start (logged in, the home "jobs" tile), on the sample data it runs on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the filter sheet's apply button fits on it, as on a device
class JobNetworkJobsTest {
    /**
     * The rule starts each test logged in, from the stored state Stored.LOGGED_IN.
     */
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    /**
     * The vararg passes format arguments through, as results and the form error checks need.
     */
    private fun text(id: Int, vararg args: Any) = app.compose.activity.getString(id, *args)

    /** The repository the app's Hilt component hands the job network (the sample one while USES_SAMPLE_DATA). */
    private val repository: JobNetworkRepository
        get() {
            // The application is cast to Hilt's component holder to reach its component. The
            // provider field is then read by reflection, so its name must match the field in the
            // component Hilt generates.
            val component = (app.compose.activity.application as GeneratedComponentManagerHolder).generatedComponent()
            val provider = component.javaClass.getDeclaredField("provideJobNetworkRepositoryProvider")
                .apply { isAccessible = true }.get(component) as javax.inject.Provider<*>
            // The tests depend on this being the instance the screens read, since catalogue
            // changes and status changes made through it show up in the UI.
            return provider.get() as JobNetworkRepository
        }

    /**
     * Returns the first page of employment listings for a city. last() waits past any earlier
     * emission, and the cast fails the test unless the final emission is a Success.
     */
    private fun listings(cityId: Int): List<Opportunity> = runBlocking {
        val page = repository.getListings(OpportunityFilter(OpportunityDomain.EMPLOYMENT, cityId), cursor = null).last()
        (page as Resource.Success).data.items
    }

    /**
     * Returns the first page of the current user's own listings, including those not yet active,
     * such as PENDING_REVIEW.
     */
    private fun myListings(): List<Opportunity> = runBlocking { (repository.getMyListings(cursor = null).last() as Resource.Success).data.items }

    /**
     * Matches the editable node whose text includes the label, which tells the form's fields apart
     * by their labels.
     */
    private fun field(label: Int) = app.compose.onNode(hasSetTextAction() and hasText(text(label)))

    /** The job network's DataStore file, where the form's draft is kept (read from the file: a blocking DataStore read on the main thread stalls its pending write). */
    private fun storedDraft() = File(app.compose.activity.filesDir, "datastore/job_network.preferences_pb").takeIf { it.exists() }?.readText().orEmpty()

    /**
     * The back press is sent on the UI thread because OnBackPressedDispatcher is a main-thread
     * API.
     */
    private fun back() = app.compose.runOnUiThread { app.compose.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * The tile is scrolled into view before the click because it may sit below the fold on the 760
     * dp screen.
     */
    private fun openJobs() {
        app.waitForText(text(R.string.nav_home))
        app.compose.onNodeWithText(text(R.string.home_service_jobs)).performScrollTo().performClick()
        app.waitForText(text(R.string.jn_title))
    }

    /** The sample repository's listings, to seed what the stand-in holds (as a test sets backend state). */
    @Suppress("UNCHECKED_CAST")
    private fun catalogue(): MutableList<Opportunity> =
        (SampleJobNetworkRepository::class.java.getDeclaredField("catalogue\$delegate").apply { isAccessible = true }
            .get(repository) as Lazy<MutableList<Opportunity>>).value

    /**
     * Formats the count with the screen's results string and converts its digits, so it matches
     * the text the feed shows.
     */
    private fun results(count: Int) = text(R.string.jn_results_count, count.toString()).toPersianDigits()

    /**
     * Matches nodes by their semantic Role, so a tab or radio button is not confused with plain
     * text that has the same words.
     */
    private fun hasRole(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    /** Scrolls the feed to a listing, once it is there. */
    private fun scrollTo(title: String) = app.compose.waitUntil(WAIT_MILLIS) {
        // performScrollToNode throws while the feed is still loading or lacks the node.
        // runCatching turns that into false, so waitUntil keeps retrying until WAIT_MILLIS runs
        // out.
        runCatching { app.compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(title)) }.isSuccess
    }

    /** Clicks the first node showing [text], once it shows. */
    private fun click(text: String) {
        app.waitForText(text)
        // The unmerged tree finds text inside merged clickable rows, and onFirst handles text that
        // appears more than once on screen.
        app.compose.onAllNodesWithText(text, useUnmergedTree = true).onFirst().performClick()
    }

    @Test
    fun `browse listings by city, role, filters and search`() {
        openJobs()
        val shiraz = listings(5)
        // The feed opens on city 5, and its results count must equal the repository's count for
        // that city.
        app.waitForText(results(shiraz.size))
        // the role counts of the city
        for (role in OpportunityRole.of(OpportunityDomain.EMPLOYMENT)) {
            // Each role tab must show that role's count within city 5's listings. waitUntil is
            // used because the counts arrive asynchronously.
            val tab = hasRole(Role.Tab) and hasText(shiraz.count { it.role == role }.toString())
            app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodes(tab).fetchSemanticsNodes().isNotEmpty() }
        }
        // role, cooperation type and experience in the filter sheet, with the live count, then a search
        click(text(R.string.jn_filters))
        app.compose.onNode(hasRole(Role.RadioButton) and hasText(text(R.string.jn_role_employer))).performClick()
        app.compose.onNode(hasRole(Role.Checkbox) and hasText(text(R.string.jn_cooperation_part_time))).performClick()
        app.compose.onNode(hasRole(Role.RadioButton) and hasText(text(R.string.jn_experience_mid))).performClick()
        // The apply button shows how many listings the chosen filters would give, 2 here, before
        // the filters are applied.
        app.waitForText(text(R.string.jn_apply_filters_count, "2"))
        click(text(R.string.jn_apply_filters_count, "2"))
        app.waitForText(results(2))
        // The search applies on top of the filters still set, cutting the 2 results to 1.
        app.compose.onNode(hasSetTextAction()).performTextInput("آشپز")
        app.waitForText(results(1))
        app.compose.onNodeWithText("جذب آشپز و کمک‌آشپز").assertExists()
        click(text(R.string.jn_filters))
        click(text(R.string.jn_clear_all))
        // Clearing all filters brings the count back to the whole city's.
        app.waitForText(results(shiraz.size))

        // a city with nothing shows its empty message; a city with more than a page pages on
        val catalogue = catalogue()
        // Removing city 4's listings is what makes قم show its empty message below.
        catalogue.removeAll { it.cityId == 4 }
        val tehran = listings(1)
        // Twenty copies of Tehran's last listing are added, each a minute older than the one
        // before. For example, i = 19 is 20 minutes older, which makes "paging 19" the oldest and
        // pushes it past the first page.
        catalogue += List(20) { i -> tehran.last().copy(id = "paging-$i", title = "paging $i", createdAt = tehran.last().createdAt - (i + 1) * 60_000L) }
        click("شیراز")
        // The first tap on the current city opens the picker, and the second picks the new city.
        click("قم")
        app.waitForText(text(R.string.jn_empty_city_title, "قم"))
        click("قم")
        click("تهران")
        // 23 is the count expected once the 20 copies join Tehran's own listings.
        app.waitForText(results(23))
        // Reaching the oldest copy needs the feed to load past its first page.
        scrollTo("paging 19")
        // the last city is remembered
        back()
        openJobs()
        // Reopening the feed shows a Tehran listing without any city being picked, so the last
        // city was kept.
        app.waitForText(tehran.first().title)
    }

    @Test
    fun `a listing's detail - contact its poster, share and report it, and your own answers with the self-contact message`() {
        openJobs()
        val listing = listings(5).first { it.title == "نیازمند نیروی فروش خانم" }
        scrollTo(listing.title)
        click(listing.title)
        app.waitForText(listing.description)
        // contact: the number and Eitaa id are revealed (one of today's reveals spent), the dialer gets the number, copy takes it
        click(text(R.string.jn_direct_contact))
        // The number the sample data reveals for this listing's poster.
        val phone = "09120000001"
        app.waitForText(phone)
        // The Eitaa id shown is built from the owner's user id.
        app.compose.onNodeWithText("gazakala_${listing.owner.userId}").assertExists()
        val activity = app.compose.activity
        app.compose.onNodeWithText(text(R.string.jn_contact_call)).performClick()
        // Robolectric records activities the app starts, and the call button must start
        // ACTION_DIAL with a tel: URI of the number.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:$phone", dial.action to dial.dataString)
        app.compose.onNodeWithText(text(R.string.jn_contact_copy)).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals(phone, clipboard.primaryClip!!.getItemAt(0).text.toString())
        val other = listings(5).first { it.id != listing.id && !it.isOwnedByCurrentUser }.id
        // This direct request spends a second reveal after the one the UI made, and 8 then remain
        // for today.
        assertEquals(8, runBlocking { (repository.requestContact(other).last() as Resource.Success).data.remainingToday })
        Espresso.pressBack()
        // Espresso's back closes the contact sheet, and the wait ends once the number is gone from
        // the screen.
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodesWithText(phone).fetchSemanticsNodes().isEmpty() }

        // share: a chooser over a text with the listing's link
        app.compose.onNodeWithContentDescription(text(R.string.jn_share)).performClick()
        app.compose.waitForIdle()
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser carries the actual send intent in EXTRA_INTENT, so the text is checked on
        // that inner intent.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(JobNetworkLinks.listingUrl(listing.id)))

        // report: no reason, or "other" with no note, can't be sent
        app.compose.onNodeWithContentDescription(text(R.string.jn_report)).performClick()
        // Matching on the click action as well picks the submit button rather than other nodes
        // with the same text.
        val send = app.compose.onNode(hasText(text(R.string.jn_report_submit)) and hasClickAction())
        send.assertIsNotEnabled()
        click(text(R.string.jn_report_reason_other))
        send.assertIsNotEnabled()
        app.compose.onNode(hasSetTextAction()).performTextInput("x".repeat(501))
        send.assertIsNotEnabled()
        app.compose.onNode(hasSetTextAction()).performTextInput("It asks for money up front")
        send.assertIsEnabled().performClick()
        // Sending the report shows the thanks message.
        app.waitForText(text(R.string.jn_report_thanks))

        // your own listing: contacting it shows the self-contact message
        back()
        // The current user's own listing in city 5, where contacting is expected to show the
        // self-contact message.
        val mine = listings(5).first { it.isOwnedByCurrentUser }
        scrollTo(mine.title)
        click(mine.title)
        app.waitForText(mine.description)
        click(text(R.string.jn_direct_contact))
        app.waitForText(text(R.string.jn_contact_self))
    }

    @Test
    fun `post a listing through the five steps, its draft kept and offered back, then edit it`() {
        openJobs()
        // The feed's count is awaited so that the create action is tapped on a loaded screen.
        app.waitForText(results(listings(5).size))
        click(text(R.string.jn_create_listing))
        click(text(R.string.jn_role_employer))
        click("صنایع غذایی")
        click("آشپزی و قنادی")
        click(text(R.string.jn_form_next))
        // the draft is saved a second after the last edit, and offered back when the form is opened again
        val title = "Pastry cook wanted"
        field(R.string.jn_form_title_label).performTextInput(title)
        // Advancing the main looper by a second lets the one-second save delay pass. The draft is
        // then found as its JSON title inside the preferences file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.compose.waitUntil(WAIT_MILLIS) { "\"title\":\"$title\"" in storedDraft() }
        back()
        // Leaving the form asks whether to keep the draft, and choosing keep must leave it stored
        // for the resume offer.
        click(text(R.string.jn_form_leave_keep))
        app.waitForText(results(listings(5).size))
        click(text(R.string.jn_create_listing))
        app.waitForText(text(R.string.jn_form_resume_title))
        click(text(R.string.jn_form_resume_continue))
        click(text(R.string.jn_form_next))
        // The resumed form holds the title typed before leaving.
        field(R.string.jn_form_title_label).assert(hasText(title))
        field(R.string.jn_form_summary_label).performTextInput("Morning shifts in a small bakery")
        field(R.string.jn_form_description_label).performTextInput("We bake bread and pastries every morning and need one more pair of hands.")
        click(text(R.string.jn_form_next))
        field(R.string.jn_form_skill_hint).performTextInput("baking")
        // A skill is added only through the add button, not by typing alone.
        app.compose.onNodeWithContentDescription(text(R.string.jn_form_add_skill)).performClick()
        click(text(R.string.jn_form_next))
        click("شیراز")
        click(text(R.string.jn_form_next))
        // publishing sends it to review and opens my listings
        click(text(R.string.jn_form_publish))
        app.waitForText(text(R.string.jn_form_sent_for_review))
        app.waitForText(text(R.string.jn_my_listings))
        app.waitForText(title)
        // single fails the test unless exactly one of my listings has this title.
        val posted = myListings().single { it.title == title }
        assertEquals(listOf("baking"), posted.skills)
        // Picking شیراز stores city 5, and a new listing starts in PENDING_REVIEW.
        assertEquals(OpportunityStatus.PENDING_REVIEW to 5, posted.status to posted.cityId)
        app.compose.waitUntil(WAIT_MILLIS) { title !in storedDraft() } // the published draft is cleared

        // edit it: the form opens filled in, and saving changes the same listing
        app.compose.onNode(hasText(text(R.string.jn_edit_listing)) and hasAnyAncestor(hasText(title))).performClick()
        app.waitForText(text(R.string.jn_form_title_edit))
        click(text(R.string.jn_form_next))
        field(R.string.jn_form_title_label).performTextClearance()
        field(R.string.jn_form_title_label).performTextInput("Pastry chef wanted")
        // Three more steps lead to the last step, where the save button sits.
        repeat(3) { click(text(R.string.jn_form_next)) }
        click(text(R.string.jn_form_save_changes))
        app.waitForText(text(R.string.jn_my_listings))
        app.waitForText("Pastry chef wanted")
        // Looking up by posted.id shows the edit changed the same listing instead of adding a new
        // one.
        assertEquals("Pastry chef wanted", myListings().single { it.id == posted.id }.title)
    }

    @Test
    fun `the form refuses short text, contact details in text, a bad skill, a reversed salary, and no city or contact`() {
        openJobs()
        click(text(R.string.jn_create_listing))
        click(text(R.string.jn_role_employer))
        click("صنایع غذایی")
        click("آشپزی و قنادی")
        click(text(R.string.jn_form_next))
        // "Cook" has 4 characters, one below the minimum of 5 in the 5 to 70 length error.
        field(R.string.jn_form_title_label).performTextInput("Cook")
        field(R.string.jn_form_summary_label).performTextInput("Call me on 09121234567")
        field(R.string.jn_form_description_label).performTextInput("Bake bread, see https://bakery.example/jobs")
        click(text(R.string.jn_form_next))
        app.waitForText(text(R.string.jn_form_error_length, "5", "70"))
        // Both the phone number in the summary and the link in the description are refused as
        // contact details, which gives two errors.
        app.compose.onAllNodesWithText(text(R.string.jn_form_error_contact_in_text), useUnmergedTree = true).assertCountEquals(2)
        // Typing appends "s", making "Cooks", whose 5 characters reach the minimum.
        field(R.string.jn_form_title_label).performTextInput("s")
        field(R.string.jn_form_summary_label).performTextClearance()
        field(R.string.jn_form_summary_label).performTextInput("Morning shifts in a bakery")
        field(R.string.jn_form_description_label).performTextClearance()
        field(R.string.jn_form_description_label).performTextInput("We bake bread every morning and need a hand.")
        click(text(R.string.jn_form_next))

        // A one-character skill is below the 2 to 30 skill length.
        field(R.string.jn_form_skill_hint).performTextInput("x")
        app.compose.onNodeWithContentDescription(text(R.string.jn_form_add_skill)).performClick()
        field(R.string.jn_form_salary_min).performTextInput("200")
        // A maximum of 100 below a minimum of 200 triggers the salary order error.
        field(R.string.jn_form_salary_max).performTextInput("100")
        click(text(R.string.jn_form_next))
        app.waitForText(text(R.string.jn_form_error_skill_length, "2", "30"))
        app.waitForText(text(R.string.jn_form_error_salary_order))
        app.compose.onNodeWithContentDescription(text(R.string.jn_form_remove_skill, "x")).performClick()
        // Typing appends "0", turning 100 into 1000, which is above the minimum of 200.
        field(R.string.jn_form_salary_max).performTextInput("0")
        click(text(R.string.jn_form_next))

        click(text(R.string.jn_form_share_phone))
        click(text(R.string.jn_form_next))
        // No city has been picked in this run, so the city required error shows.
        app.waitForText(text(R.string.jn_form_error_city_required))
        app.waitForText(text(R.string.jn_form_error_no_contact))
    }

    @Test
    fun `my listings by status - close after confirming, reopen, renew`() {
        openJobs()
        // single asserts that city 5 holds exactly one listing owned by the current user.
        val mine = listings(5).single { it.isOwnedByCurrentUser }
        // the sample data holds no expired listing: one is added, as a test sets what a backend holds
        catalogue() += mine.copy(id = "expired-1", title = "An expired listing", status = OpportunityStatus.EXPIRED)
        click(text(R.string.jn_my_listings))
        app.waitForText(mine.title)
        app.compose.onNodeWithText(text(R.string.jn_status_expired)).assertExists()
        click(text(R.string.jn_close_listing))
        // The dialog repeats the close button's text, so isDialog picks the confirming one over
        // the card's.
        app.compose.onNode(hasText(text(R.string.jn_close_listing)) and hasAnyAncestor(isDialog())).performClick()
        app.waitForText(text(R.string.jn_status_change_closed))
        app.waitForText(text(R.string.jn_status_closed))
        // The repository must hold CLOSED after the confirmation, not just the card's label.
        assertEquals(OpportunityStatus.CLOSED, myListings().single { it.id == mine.id }.status)
        click(text(R.string.jn_reopen_listing))
        app.waitForText(text(R.string.jn_status_change_reopened))
        assertEquals(OpportunityStatus.ACTIVE, myListings().single { it.id == mine.id }.status)
        click(text(R.string.jn_renew_listing))
        app.waitForText(text(R.string.jn_status_change_renewed))
        val renewed = myListings().single { it.id == "expired-1" }
        assertEquals(OpportunityStatus.ACTIVE, renewed.status)
        // Renewal pushes expiry more than 29 days ahead: 29 × 24 × 3,600,000 = 2,505,600,000 ms
        // past the current time.
        assertTrue(renewed.expiresAt > System.currentTimeMillis() + 29 * 24 * 3_600_000L)
    }
}
