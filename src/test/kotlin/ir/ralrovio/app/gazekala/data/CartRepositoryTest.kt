package ir.ralrovio.app.gazekala.data

import androidx.test.core.app.ApplicationProvider
import ir.ralrovio.app.gazekala.data.local.CartStore
import ir.ralrovio.app.gazekala.data.remote.api.CartApi
import ir.ralrovio.app.gazekala.data.remote.dto.AddCartItemRequest
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.CartDto
import ir.ralrovio.app.gazekala.data.remote.dto.CartLineDto
import ir.ralrovio.app.gazekala.data.remote.dto.CartLineQuantityDto
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateCartQuantityRequest
import ir.ralrovio.app.gazekala.data.repository.CartMutationResult
import ir.ralrovio.app.gazekala.data.repository.CartRepository
import ir.ralrovio.app.gazekala.domain.model.CartItem
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** The cart's add outcomes: server codes become OutOfStock / ClampedToMax, and failures roll back their own line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the repository alone, without the app
class CartRepositoryTest {

    /** Answers addItem with [addReply]; the other calls are not used here. */
    private class FakeCartApi(var addReply: () -> Response<ApiEnvelope<CartDto>>) : CartApi {
        /**
         * The calls other than addItem answer with fixed successes: an empty CartDto, or for
         * updateQuantity the requested quantity echoed back under the given cart id.
         */
        override suspend fun getCart() = Response.success(ApiEnvelope(CartDto()))
        override suspend fun addItem(request: AddCartItemRequest) = addReply()
        override suspend fun updateQuantity(cartId: Int, request: UpdateCartQuantityRequest) =
            Response.success(ApiEnvelope(CartLineQuantityDto(cartId, request.quantity)))
        override suspend fun removeLine(cartId: Int) = Response.success(ApiEnvelope(CartDto()))
        override suspend fun clearCart() = Response.success(ApiEnvelope(CartDto()))
    }

    private val item = CartItem("10", 100, "عسل", "", 50_000, null, 2, null, null, null)

    /**
     * Builds a 409 Retrofit error whose JSON body the repository reads for an error code, details
     * or a top-level message.
     */
    private fun conflict(json: String) =
        Response.error<ApiEnvelope<CartDto>>(409, json.toResponseBody("application/json".toMediaType()))

    @Test
    fun `add reports the server quantity and stock errors roll the cache back`() = runBlocking {
        // The reply carries quantity 3 while the item asked for 2, and Added must report the
        // server's 3.
        val api = FakeCartApi {
            Response.success(ApiEnvelope(CartDto(listOf(CartLineDto(7, 100, 10, "عسل", quantity = 3, unitPrice = 50_000)))))
        }
        val repository = CartRepository(api, CartStore(ApplicationProvider.getApplicationContext()))

        assertEquals(CartMutationResult.Added(newQuantity = 3), repository.addItem(item))
        assertEquals(7, repository.observeCart().first().single().cartId)

        // max_allowed arrives as the string "4" and must come back as the number 4 in
        // ClampedToMax, with the cached line still at 3.
        api.addReply = { conflict("""{"error":{"code":"MAX_PER_CART_EXCEEDED","details":{"max_allowed":"4"}}}""") }
        assertEquals(CartMutationResult.ClampedToMax(4), repository.addItem(item))
        assertEquals(3, repository.observeCart().first().single().quantity)

        // INSUFFICIENT_STOCK maps to OutOfStock, which carries no value.
        api.addReply = { conflict("""{"error":{"code":"INSUFFICIENT_STOCK"}}""") }
        assertEquals(CartMutationResult.OutOfStock, repository.addItem(item))

        // With no error code, the body's top-level message becomes the Failed error's message, and
        // the cached quantity stays at 3.
        api.addReply = { conflict("""{"message":"سبد قفل است"}""") }
        val failed = repository.addItem(item)
        assertTrue(failed is CartMutationResult.Failed)
        assertEquals("سبد قفل است", (failed as CartMutationResult.Failed).error.message)
        assertEquals(3, repository.observeCart().first().single().quantity)

        // Two products added at once: the one added second is saved while the first waits, then the
        // first fails; only the first one's line rolls back.
        val sent = CountDownLatch(1)
        // sent tells the test that the first add has reached the API; release keeps that reply
        // blocked until the second add has completed.
        val release = CountDownLatch(1)
        // This lambda blocks the IO thread that runs the first add, so that add stays in flight
        // while the test goes on.
        api.addReply = { sent.countDown(); release.await(); conflict("""{"message":"سبد قفل است"}""") }
        val first = async(Dispatchers.IO) { repository.addItem(item.copy(productId = "11", priceId = 101, title = "خرما")) }
        // The reply is swapped only after sent fires, so the blocked first add has already taken
        // the old lambda and only the second add gets the success.
        sent.await()
        api.addReply = {
            Response.success(ApiEnvelope(CartDto(listOf(
                CartLineDto(7, 100, 10, "عسل", quantity = 3, unitPrice = 50_000),
                CartLineDto(8, 102, 12, "زعفران", quantity = 1, unitPrice = 90_000),
            ))))
        }
        // This add completes while the first is still blocked; its reply lists price ids 100 and
        // 102 but not 101.
        repository.addItem(item.copy(productId = "12", priceId = 102, title = "زعفران", quantity = 1))
        release.countDown()
        // A rollback that restored the whole cart as it stood before the first add would drop 102
        // here; the list must read 100 then 102.
        assertTrue(first.await() is CartMutationResult.Failed)
        assertEquals(listOf(100, 102), repository.observeCart().first().map { it.priceId })
    }
}
