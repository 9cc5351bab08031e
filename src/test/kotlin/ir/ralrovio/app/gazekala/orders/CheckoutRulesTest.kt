/*
 * Drives the checkout view model directly against a BackendServer started per test, whose address
 * is passed in the gazekala.base_url system property. loadedCheckout builds the model from
 * NetworkModule's providers, records its one-off events in a list, sends Load and waits until
 * initializing ends with the expected quote. The test then changes the server's state behind the
 * model and sends an action that makes the model quote again. It reads both the state flow and the
 * recorded events.
 */
package ir.ralrovio.app.gazekala.orders

import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.data.local.CartStore
import ir.ralrovio.app.gazekala.data.repository.AddressRepository
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.data.repository.CheckoutRepository
import ir.ralrovio.app.gazekala.data.repository.OrderRepository
import ir.ralrovio.app.gazekala.data.repository.WalletRepository
import ir.ralrovio.app.gazekala.di.NetworkModule
import ir.ralrovio.app.gazekala.testing.awaitOnMainLooper
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutAction
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutUiEvent
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutUiState
import ir.ralrovio.app.gazekala.ui.screens.checkout.CheckoutViewModel
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetAddressesUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderQuoteUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetOrderStatusUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetShippingMethodsUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.GetWalletPaymentQuoteUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PayOrderUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PlaceOrderUseCase
import ir.ralrovio.app.gazekala.ui.screens.checkout.domain.usecase.PreviewDiscountUseCase
import ir.ralrovio.app.gazekala.ui.screens.wallet.domain.usecase.GetWalletInfoUseCase
import ir.ralrovio.app.gazekala.ui.util.GlobalErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The checkout view model against the backend stand-in, user 2 (one cart line of 500,000 rial, an
 * address served only by 350,000-rial post): a quote that finds the cart emptied (CART_EMPTY)
 * sends the buyer back. The jobs' paths are in CheckoutJobTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the view model alone, without the app
class CheckoutRulesTest {

    private lateinit var server: BackendServer
    /**
     * Filled by the collector started in loadedCheckout. JUnit makes a new instance per test, so
     * the list starts empty each time.
     */
    private val events = mutableListOf<CheckoutUiEvent>()

    @Before
    fun start() {
        server = BackendServer.start()
        System.setProperty("gazekala.base_url", server.baseUrl)
    }

    @After
    fun stop() {
        server.stop()
        // Clears the JVM-wide property so this server's address does not outlive the test.
        System.clearProperty("gazekala.base_url")
    }

    /** The view model as the component builds it, on the stand-in, signed in as user 2. */
    private fun loadedCheckout(): CheckoutViewModel {
        // Adds user 2's bearer header to every request the model's repositories make.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer seed-token-user-2").build())
        }.build()
        val retrofit = NetworkModule.provideRetrofit(client)
        // One repository per API is shared by the use cases built on it: checkout feeds three,
        // orders three and wallet two.
        val checkout = CheckoutRepository(NetworkModule.provideCheckoutApi(retrofit))
        val orders = OrderRepository(NetworkModule.provideOrderApi(retrofit))
        val wallet = WalletRepository(NetworkModule.provideWalletApi(retrofit))
        // The arguments are positional, so their order has to follow the constructor's parameters.
        val model = CheckoutViewModel(
            CartRepository(NetworkModule.provideCartApi(retrofit), CartStore(ApplicationProvider.getApplicationContext())),
            GetAddressesUseCase(AddressRepository(NetworkModule.provideAddressApi(retrofit), NetworkModule.provideLocationApi(retrofit))),
            GetShippingMethodsUseCase(checkout),
            PreviewDiscountUseCase(checkout),
            GetOrderQuoteUseCase(checkout),
            PlaceOrderUseCase(orders),
            PayOrderUseCase(orders),
            GetOrderStatusUseCase(orders),
            GetWalletInfoUseCase(wallet),
            GetWalletPaymentQuoteUseCase(wallet),
            GlobalErrorHandler(),
        )
        // Unconfined runs the collector at once on this thread up to its first suspension, so it
        // is subscribed before Load is sent.
        CoroutineScope(Dispatchers.Unconfined).launch { model.events.collect { events += it } }
        model.onAction(CheckoutAction.Load)
        // Address, then shipping (the only method is picked), then the quote.
        val loaded = model.await { !it.isInitializing }
        // The payable is the 500,000 line plus 350,000 post, with no discount.
        assertEquals(850_000L, loaded.quote?.payable)
        return model
    }

    /**
     * takeIf yields null while done rejects the state, and returns the state itself once done
     * accepts it.
     */
    private fun CheckoutViewModel.await(done: (CheckoutUiState) -> Boolean): CheckoutUiState =
        awaitOnMainLooper({ uiState.value }) { it.takeIf(done) }

    @Test
    fun `an emptied cart sends the buyer back with its message`() {
        val model = loadedCheckout()
        // Empties user 2's cart on the server only; the model still holds its loaded quote.
        synchronized(server.state) { server.state.cart(2).clear() }
        // No discount is applied here. The action serves to make the model ask for a new quote,
        // which now meets the emptied cart.
        model.onAction(CheckoutAction.RemoveDiscount)
        // The predicate ignores the state and checks only the recorded events, waiting until the
        // back navigation arrives.
        model.await { CheckoutUiEvent.NavigateBack in events }
        // The message is checked only for being among the events, not for its order relative to
        // the navigation.
        assertTrue(CheckoutUiEvent.ShowMessage("سبد خرید شما خالی است") in events)
    }
}
