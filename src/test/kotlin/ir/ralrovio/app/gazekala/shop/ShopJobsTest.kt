package ir.ralrovio.app.gazekala.shop

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.PreferencesProto
import com.google.gson.Gson
import com.google.gson.JsonObject
import ir.ralrovio.app.gazekala.R
import ir.ralrovio.app.gazekala.core.currency.orderMoney
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.testing.AppRule
import ir.ralrovio.app.gazekala.testing.Stored
import ir.ralrovio.app.gazekala.testing.WAIT_MILLIS
import java.io.File
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Comment

/** The shop's jobs from the start (logged in), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    @get:Rule
    val app = AppRule(Stored.LOGGED_IN)

    private val state get() = app.backend.state

    private fun text(id: Int, vararg args: Any) = app.compose.activity.getString(id, *args)

    private fun product(id: Int) = state.products.first { it.id == id }

    /** The screen's outer (lazy) list, which composes only what is in view. */
    private fun list() = app.compose.onAllNodes(hasScrollToNodeAction()).onFirst()

    /** Scrolls the list to [matcher], waiting for a list that holds it (a reply may still be reloading it). */
    private fun scrollTo(matcher: SemanticsMatcher) {
        app.compose.waitUntil(WAIT_MILLIS) { runCatching { list().performScrollToNode(matcher) }.isSuccess }
    }

    private fun openShop() {
        app.waitForText(text(R.string.nav_home))
        app.compose.onNodeWithText(text(R.string.home_service_shop)).performScrollTo().performClick()
    }

    @Test
    fun `the shop page shows categories, banners and three product rows, and a banner opens its link`() {
        // the slider without a link goes, so the one left stays put (two take turns)
        synchronized(state) { state.sliders.removeAll { it["link"].asString.isEmpty() } }
        openShop()
        for (category in state.categories.filter { !it.has("parent_id") }) app.waitForText(category["name"].asString)
        // best sellers (the soda sells most), fresh reviewed (the newest), purity champions (the juice)
        scrollTo(hasText(text(R.string.best_sellers_of_week)))
        app.waitForText(product(108).faName)
        scrollTo(hasText(text(R.string.latest_reviewed_products)))
        scrollTo(hasText(text(R.string.shop_champions_title)))
        app.waitForText(product(107).faName)
        // the slider links to gazekala://product/102
        scrollTo(hasText(text(R.string.shop_categories_title)))
        val views = product(102).info["view"].asInt
        list().performScrollToIndex(0)
        app.compose.onNodeWithContentDescription(state.sliders.first()["title"].asString).performClick()
        app.waitForText(text(R.string.tab_description))
        app.waitForText(product(102).faName)
        assertEquals(views + 1, product(102).info["view"].asInt)
    }

    @Test
    fun `an empty category list shows the error state, and retry loads the page`() {
        val categories = state.categories.toList()
        synchronized(state) { state.categories.clear() }
        openShop()
        app.waitForText(text(R.string.retry))
        synchronized(state) { state.categories.addAll(categories) }
        app.compose.onNodeWithText(text(R.string.retry)).performClick()
        app.waitForText(categories.first()["name"].asString)
    }

    private fun categoryName(id: Int) = state.categories.first { it["id"].asInt == id }["name"].asString

    /** Shop, then food (which has children), then dairy (a leaf): the dairy product list. */
    private fun openDairy() {
        openShop()
        app.waitForText(categoryName(1))
        app.compose.onNodeWithText(categoryName(1)).performClick()
        app.waitForText(categoryName(11))
        app.waitForText(categoryName(12))
        app.compose.onNodeWithText(categoryName(11)).performClick()
        app.waitForText(text(R.string.products_count, 3))
    }

    /** Product ids in the order the list holds them (its lazy keys are the ids). */
    private fun listed(): List<Int> {
        val indexOf = list().fetchSemanticsNode().config[SemanticsProperties.IndexForKey]
        return state.products.map { it.id }.filter { indexOf(it.toString()) >= 0 }.sortedBy { indexOf(it.toString()) }
    }

    private fun waitForListed(vararg ids: Int) = app.compose.waitUntil(WAIT_MILLIS) { listed() == ids.toList() }

    /** The user's cart on the backend: price id to quantity (waiting, the app's main thread runs meanwhile). */
    private fun cart() = synchronized(state) { state.carts[app.user.id].orEmpty().associate { it.priceId to it.quantity } }

    /**
     * The app's stored cart: price id to quantity, once every line carries the server's cart id. An add's
     * reply can land after the next step's own local change and undo it for a moment, so a step waits
     * for that reply before the next tap.
     */
    private fun storedCart(): Map<Int?, Int>? {
        val file = File(app.compose.activity.filesDir, "datastore/cart.preferences_pb")
        val json = file.takeIf { it.exists() }?.inputStream()?.use { PreferencesProto.PreferenceMap.parseFrom(it) }
            ?.preferencesMap?.get("cart_items_json")?.string
        val lines = Gson().fromJson(json ?: "[]", Array<CartItem>::class.java)
        return lines.takeIf { stored -> stored.all { it.cartId != null } }?.associate { it.priceId to it.quantity }
    }

    private fun waitForCart(vararg lines: Pair<Int, Int>) = app.compose.waitUntil(WAIT_MILLIS) {
        app.compose.waitForIdle(); cart() == lines.toMap() && storedCart() == lines.toMap()
    }

    /** The list's cart bar: [lines] lines of [units] units in all. */
    private fun waitForBar(lines: Int, units: Int) = app.waitForText(text(R.string.products_cart_bar_summary, lines, units))

    /** A snackbar; then the test clock moves past its short duration, so the next one can show. */
    private fun message(text: String) {
        app.waitForText(text)
        app.compose.mainClock.advanceTimeBy(5_000)
    }

    /** The steppers are disabled until the last step's reply has come, which may be after the bar shows it. */
    private fun tap(description: Int) {
        val button = app.compose.onNodeWithContentDescription(text(description))
        app.compose.waitUntil(WAIT_MILLIS) { runCatching { button.assertIsEnabled() }.isSuccess }
        button.performClick()
    }

    @Test
    fun `a category with children opens its sub-categories, which drill down, and a leaf opens its product list`() {
        // dairy gets a child of its own, which holds the milk
        synchronized(state) {
            state.categories += JsonObject().apply {
                addProperty("id", 111); addProperty("parent_id", 11); addProperty("name", "شیر"); addProperty("image", "category/milk.png")
            }
            product(101).categoryId = 111
        }
        openShop()
        app.waitForText(categoryName(1))
        app.compose.onNodeWithText(categoryName(1)).performClick()
        app.waitForText(categoryName(11))
        app.compose.onNodeWithText(categoryName(11)).performClick()
        app.waitForText(categoryName(111))
        app.compose.onNodeWithText(categoryName(111)).performClick()
        app.waitForText(text(R.string.products_count, 1))
        app.waitForText(product(101).faName)
    }

    @Test
    fun `the product list sorts and filters, and adds a product and steps it in the cart`() {
        openDairy()
        waitForListed(103, 102, 101) // the server's purity order
        app.compose.onNodeWithText(text(R.string.products_sort_label)).performClick()
        app.compose.onNodeWithText(text(R.string.products_sort_price_asc)).performClick()
        waitForListed(102, 101, 103)
        app.compose.onNodeWithText(text(R.string.products_sort_label)).performClick()
        app.compose.onNodeWithText(text(R.string.products_sort_best_selling)).performClick()
        waitForListed(101, 102, 103)
        // discounted, then pure only: the cheese alone
        app.compose.onNodeWithText(text(R.string.shop_filter_discounted)).performClick()
        waitForListed(101, 103)
        app.compose.onNodeWithText(text(R.string.products_pure_only_title)).performClick()
        waitForListed(103)

        list().performScrollToKey("103") // its controls clear of the cart bar
        tap(R.string.add_to_cart)
        waitForCart(1003 to 1)
        waitForBar(1, 1)
        tap(R.string.products_increase_qty)
        waitForCart(1003 to 2)
        waitForBar(1, 2)
        tap(R.string.products_decrease_qty)
        waitForCart(1003 to 1)
        waitForBar(1, 1)
        tap(R.string.products_remove_from_cart)
        waitForCart()
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodes(hasText(text(R.string.products_cart_bar_view))).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun `stock and per-cart limits show their messages and roll the line back`() {
        openDairy()
        val cheese = product(103)
        fun onCheese(description: Int) {
            val button = app.compose.onNode(
                hasContentDescription(text(description)) and hasAnyAncestor(hasText(cheese.faName, substring = true)),
            )
            // The steppers are disabled until the last step's reply has come.
            app.compose.waitUntil(WAIT_MILLIS) {
                runCatching { list().performScrollToKey("103"); button.assertIsEnabled() }.isSuccess
            }
            button.performClick()
        }
        list().performScrollToKey("103")
        onCheese(R.string.add_to_cart)
        waitForCart(1003 to 1)
        waitForBar(1, 1)
        onCheese(R.string.products_increase_qty)
        waitForCart(1003 to 2)
        waitForBar(1, 2)
        // the stock (2) is the local maximum
        onCheese(R.string.products_increase_qty)
        message(text(R.string.cart_max_per_item, 2))
        onCheese(R.string.products_decrease_qty)
        waitForCart(1003 to 1)
        waitForBar(1, 1)
        // the server's stock falls to 1: INSUFFICIENT_STOCK
        synchronized(state) { cheese.primary!!.stock = 1 }
        onCheese(R.string.products_increase_qty)
        message(text(R.string.cart_item_out_of_stock))
        waitForBar(1, 1)
        // the server's limit falls to 1: MAX_PER_CART_EXCEEDED
        synchronized(state) { cheese.primary!!.stock = 50; cheese.primary!!.maxAllowToCart = 1 }
        onCheese(R.string.products_increase_qty)
        message(text(R.string.cart_max_per_item, 1))
        waitForBar(1, 1)
        assertEquals(mapOf(1003 to 1), cart())
    }

    /** The dairy list, then the milk's card: its detail page. */
    private fun openMilk() {
        openDairy()
        list().performScrollToKey("101")
        app.compose.onNodeWithText(product(101).faName).performClick()
        app.waitForText(text(R.string.purity_label))
    }

    /**
     * Taps [label] on the detail page by its click action, once it shows (a count may come with a later
     * reply): a plain touch may land on the purchase bar over it.
     */
    private fun click(label: String) {
        app.waitForText(label)
        app.compose.onNodeWithText(label).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun `the product detail shows the product, adds it to the cart and steps it, and view cart opens the cart`() {
        openMilk()
        val milk = product(101)
        app.waitForText(milk.faName)
        app.waitForText(orderMoney(app.compose.activity, milk.primary!!.net))
        app.waitForText(text(R.string.discount_percent, 10))
        click(text(R.string.purity_criteria_expand, 2))
        app.waitForText(milk.clean[0].asJsonObject["name"].asString)
        app.waitForText(text(R.string.title_clean_alternatives))
        app.waitForText(product(103).faName)
        click(text(R.string.tab_attributes))
        app.waitForText(milk.attributes[0].asJsonObject["value"].asString)

        app.compose.onNodeWithText(text(R.string.add_to_cart)).performClick()
        waitForCart(1001 to 1)
        app.waitForText(text(R.string.cart_item_added, milk.faName))
        tap(R.string.products_increase_qty)
        waitForCart(1001 to 2)
        app.compose.onNodeWithText(text(R.string.view_cart)).performClick()
        app.waitForText(text(R.string.cart_continue_checkout))
    }

    /** The milk's reviews: its page, the reviews tab, then all reviews. */
    private fun openMilkReviews() {
        openMilk()
        click(text(R.string.tab_reviews_with_count, state.comments.count { it.productId == 101 }.coerceAtMost(5)))
        click(text(R.string.see_all_reviews))
        app.waitForText(text(R.string.add_new_review))
    }

    private fun writeReview(title: String, body: String) {
        app.compose.onNodeWithText(text(R.string.add_new_review)).performClick()
        app.compose.onNodeWithText(text(R.string.review_title_label)).performTextInput(title)
        app.compose.onNodeWithText(text(R.string.review_body_label)).performTextInput(body)
        app.compose.onNodeWithText(text(R.string.detail_submit_review)).performClick()
    }

    @Test
    fun `all reviews come a page at a time, and a new review is stored and listed`() {
        synchronized(state) {
            repeat(4) { state.comments += Comment(state.nextId(), 101, 2, null, "نظر شماره‌ی $it", 5, Instant.now().toString()) }
        }
        openMilkReviews()
        app.waitForText("زهرا احمدی") // the reviewer's name and family, as the app's other names
        val (oldest, older) = state.comments.filter { it.productId == 101 }.sortedBy { it.id }
        // a page holds five: the older seed review ends the first, the oldest waits behind "more"
        scrollTo(hasText(older.body))
        scrollTo(hasText(text(R.string.view_more)))
        app.compose.onNodeWithText(text(R.string.view_more)).performClick()
        scrollTo(hasText(oldest.body))

        val count = state.comments.size
        writeReview("عالی", "بسیار تازه و خوش‌طعم بود.")
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.waitForIdle(); synchronized(state) { state.comments.size > count } }
        val stored = synchronized(state) { state.comments.last() }
        assertEquals(listOf(101, app.user.id, "عالی"), listOf(stored.productId, stored.userId, stored.title))
        // the sheet closes and the reloaded list starts with it
        app.compose.waitUntil(WAIT_MILLIS) { app.compose.onAllNodes(hasText(text(R.string.review_body_label))).fetchSemanticsNodes().isEmpty() }
        scrollTo(hasText(stored.body))
    }

    @Test
    fun `a failed review submission shows its message and keeps the text`() {
        openMilkReviews()
        val before = state.comments.size
        synchronized(state) { state.products.removeAll { it.id == 101 } } // withdrawn meanwhile: 404
        writeReview("عالی", "بسیار تازه بود.")
        app.waitForText("کالا یافت نشد")
        app.compose.onNodeWithText("بسیار تازه بود.").assertExists()
        app.compose.onNodeWithText("عالی").assertExists()
        assertEquals(before, state.comments.size)
    }
}
