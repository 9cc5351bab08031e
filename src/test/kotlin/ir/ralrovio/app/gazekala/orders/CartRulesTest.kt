/*
 * Checks the cart view model's stock notices against a live BackendServer, with no app around it.
 * Each test gets a new server, whose address goes into the gazekala.base_url system property. The
 * test builds the model by hand from NetworkModule's providers, changes a price's stock inside the
 * server's state, and waits on the model's UI state until its notices match. A retry after the
 * second change makes the model sync again and pick up the new stock.
 */
package ir.ralrovio.app.gazekala.orders

import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.data.local.CartStore
import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.data.repository.ProductRepository
import ir.ralrovio.app.gazekala.di.NetworkModule
import ir.ralrovio.app.gazekala.testing.awaitOnMainLooper
import ir.ralrovio.app.gazekala.ui.screens.cart.CartAction
import ir.ralrovio.app.gazekala.ui.screens.cart.CartUiState
import ir.ralrovio.app.gazekala.ui.screens.cart.CartViewModel
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** A cart line short of stock gets its notice, keyed by product, from the server's stock on each sync. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
class CartRulesTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start()
        System.setProperty("gazekala.base_url", server.baseUrl)
    }

    @After
    fun stop() {
        server.stop()
        // System properties are JVM-wide, so clearing this one keeps this server's address from
        // reaching later tests.
        System.clearProperty("gazekala.base_url")
    }

    /** The cart's content once it shows content that [done] accepts. */
    private fun CartViewModel.await(done: (CartUiState.Content) -> Boolean): CartUiState.Content =
        awaitOnMainLooper({ uiState.value }) { (it as? CartUiState.Content)?.takeIf { c -> !c.isValidating && done(c) } }

    @Test
    fun `a line beyond the stock shows how many are left, and none left says so`() {
        // User 2 holds two of product 104 (price 1004).
        val price = synchronized(server.state) { server.state.findPrice(1004)!!.second }
        // The price object is the server's own, so setting its stock under the state's lock
        // changes what the next cart sync reads. One unit against the two held makes the line one
        // short.
        synchronized(server.state) { price.stock = 1 }
        // Every request carries user 2's bearer header, so the cart the model reads is that
        // user's.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer seed-token-user-2").build())
        }.build()
        val retrofit = NetworkModule.provideRetrofit(client)
        val model = CartViewModel(
            CartRepository(NetworkModule.provideCartApi(retrofit), CartStore(ApplicationProvider.getApplicationContext())),
            ProductRepository(NetworkModule.provideMarketApi(retrofit), MediaUrlResolver()),
            GlobalErrorHandler(),
        )

        // await { true } takes the first settled content. The notice map is keyed by product id
        // 104, not by price id 1004.
        assertEquals(mapOf("104" to "فقط 1 عدد از این کالا موجود است"), model.await { true }.revalidationNotices)

        synchronized(server.state) { price.stock = 0 }
        // Retry makes the model sync the cart again, and that sync is what reads the new zero
        // stock.
        model.onAction(CartAction.Retry)
        model.await { it.revalidationNotices == mapOf("104" to "این کالا دیگر موجود نیست") }
    }
}
