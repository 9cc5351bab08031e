package ir.ralrovio.app.gazekala.data.repository

import ir.ralrovio.app.gazekala.data.local.CartSnapshot
import ir.ralrovio.app.gazekala.data.local.CartStore
import ir.ralrovio.app.gazekala.data.mapper.toCartItem
import ir.ralrovio.app.gazekala.data.remote.api.CartApi
import ir.ralrovio.app.gazekala.data.remote.dto.AddCartItemRequest
import ir.ralrovio.app.gazekala.data.remote.dto.ApiEnvelope
import ir.ralrovio.app.gazekala.data.remote.dto.CartDto
import ir.ralrovio.app.gazekala.data.remote.dto.UpdateCartQuantityRequest
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.domain.utils.Resource
import ir.ralrovio.app.gazekala.domain.utils.toResourceError

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import retrofit2.Response

/**
 * Server-backed cart with a local cache in [CartStore].
 *
 * Server calls persist the returned cart into the cache and return it. [mutex] serializes the
 * sections that *read-modify-write* the cache so they can't interleave and drop each other's
 * writes; it is never held across a network call.
 */
@Singleton
class CartRepository @Inject constructor(
    private val cartApi: CartApi,
    private val cartStore: CartStore,
) {
    /** Serializes every cart-cache read/modify/write sequence. */
    private val mutex = Mutex()

    /**
     * Keyed by `priceId` — one deferred per in-flight [addItem]. [resolveCartId] awaits the entry
     * for a line's `priceId` before reading the line's `cartId` from the cache. Touched only while
     * holding [mutex]: registered in the same critical section that seeds the optimistic row in
     * [addItem], cleared in its `finally`.
     */
    private val pendingAdds = LinkedHashMap<Int, CompletableDeferred<Unit>>()

    /** Live local cart. */
    fun observeCart(): Flow<List<CartItem>> = cartStore.items

    /**
     * Counts units, not lines: two lines with quantities 2 and 3 give 5.
     */
    fun observeCartCount(): Flow<Int> = cartStore.items.map { items -> items.sumOf { it.quantity } }

    /** Live cart snapshot from the store. */
    fun observeCartState(): Flow<CartSnapshot> = cartStore.snapshot

    /** Fetches the server cart, persists it and returns it. */
    suspend fun refresh(): Resource<List<CartItem>> = cartCall { cartApi.getCart() }

    /**
     * Add the line to the server cart and reconcile to its response.
     *
     * **Optimistic:** the row is written into the local cache before the server call is made.
     *
     * Returns a [CartMutationResult]: `Added` on success carrying the reconciled quantity,
     * [CartMutationResult.OutOfStock] / [CartMutationResult.ClampedToMax] for the matching server
     * codes, or [CartMutationResult.Failed] otherwise. On an error result, this line in the cache is
     * rolled back to what was saved for it before the server call.
     */
    suspend fun addItem(local: CartItem): CartMutationResult {
        // Without a priceId nothing is cached or registered, and the call fails at once.
        val priceId = local.priceId
            ?: return CartMutationResult.Failed(Resource.Error("\u0627\u06cc\u0646 \u06a9\u0627\u0644\u0627 \u0642\u0627\u0628\u0644 \u0627\u0641\u0632\u0648\u062f\u0646 \u0628\u0647 \u0633\u0628\u062f \u062e\u0631\u06cc\u062f \u0646\u06cc\u0633\u062a"))
        val deferred = CompletableDeferred<Unit>()
        // Reading the cache, registering the deferred and writing the optimistic row happen in one
        // critical section. A reader that sees the optimistic row, which has no cartId, can then
        // also find the deferred.
        val previous = mutex.withLock {
            val prev = cartStore.items.first()
            pendingAdds[priceId] = deferred
            cartStore.save(optimisticallyAdd(prev, local))
            prev
        }
        return try {
            when (val res = cartCall { cartApi.addItem(AddCartItemRequest(priceId, local.quantity)) }) {
                is Resource.Success -> {
                    // The server may merge this into an existing line, so its quantity can differ
                    // from the request. When the response has no line for this priceId, the
                    // requested quantity is reported.
                    val reconciled = res.data.firstOrNull { it.priceId == priceId }
                    CartMutationResult.Added(newQuantity = reconciled?.quantity ?: local.quantity)
                }
                is Resource.Error -> {
                    // Restores only this line to its pre-call state, so cache writes made by other
                    // calls in the meantime are kept.
                    mutex.withLock {
                        val isThisLine = { line: CartItem -> line.productId == local.productId && line.priceId == priceId }
                        val before = previous.firstOrNull(isThisLine)
                        val current = cartStore.items.first()
                        cartStore.save(
                            if (before == null) current.filterNot(isThisLine)
                            else current.map { if (isThisLine(it)) before else it }
                        )
                    }
                    res.toMutationFailure()
                }
                Resource.Loading -> CartMutationResult.Failed(UNEXPECTED)
            }
        } finally {
            withContext(NonCancellable) { mutex.withLock {
                // Removes the entry only if it is still this call's deferred. A later addItem for
                // the same priceId may have replaced it, and removing that one would let
                // resolveCartId skip waiting for it.
                if (pendingAdds[priceId] === deferred) pendingAdds.remove(priceId)
            } }
            // Completed outside the lock and after the entry is gone, so resolveCartId waiters
            // resume whether the add succeeded, failed or was cancelled.
            deferred.complete(Unit)
        }
    }

    /**
     * The server's cart line id for [item]. When the [item] value doesn't carry one, awaits the
     * in-flight [addItem] registered for its `priceId` (looked up under the mutex) and re-reads the
     * cache for the line with the same `productId` and `priceId`. Returns null when no such line
     * carries a `cartId`.
     */
    private suspend fun resolveCartId(item: CartItem): Int? {
        item.cartId?.let { return it }
        val priceId = item.priceId ?: return null
        // The await happens outside the lock. addItem's finally takes the mutex before completing
        // the deferred, so awaiting while holding it would deadlock.
        val pending = mutex.withLock { pendingAdds[priceId] }
        pending?.await()
        return cartStore.items.first()
            .firstOrNull { it.productId == item.productId && it.priceId == priceId }
            ?.cartId
    }

    /**
     * Set a line's quantity on the server, then refresh the cart. A quantity of zero or less
     * removes the line.
     */
    suspend fun setQuantity(item: CartItem, quantity: Int): Resource<List<CartItem>> {
        if (quantity <= 0) return removeItem(item)
        // A null here means that even after any pending add finished, no cached line carries a
        // cartId.
        val cartId = resolveCartId(item) ?: return NOT_ON_SERVER
        return try {
            cartApi.updateQuantity(cartId, UpdateCartQuantityRequest(quantity)).requireData()
            // The update response is only checked, and the cart is then re-fetched and persisted
            // through refresh.
            refresh()
        } catch (e: Exception) {
            // kotlinx's CancellationException is this java.util.concurrent type, so coroutine
            // cancellation is rethrown rather than turned into an error.
            if (e is CancellationException) throw e
            toResourceError(e)
        }
    }

    /**
     * Remove a line on the server. When the line has no server id, returns the current cache
     * unchanged.
     */
    suspend fun removeItem(item: CartItem): Resource<List<CartItem>> {
        // A line with no server id has nothing to remove, so the current cache counts as success.
        val cartId = resolveCartId(item) ?: return Resource.Success(cartStore.items.first())
        return cartCall { cartApi.removeLine(cartId) }
    }

    suspend fun clear(): Resource<List<CartItem>> = cartCall { cartApi.clearCart() }

    /**
     * Hydrate missing title/image/old price/weight on a cart line from [item] (no server call).
     * The line is matched by both `productId` and `priceId`.
     */
    suspend fun cacheVisuals(item: CartItem) = mutex.withLock {
        val current = cartStore.items.first()
        val updated = current.map { cart ->
            if (cart.productId == item.productId && cart.priceId == item.priceId) {
                cart.copy(
                    title = cart.title.ifBlank { item.title },
                    imageUrl = cart.imageUrl.ifBlank { item.imageUrl },
                    oldUnitPrice = cart.oldUnitPrice ?: item.oldUnitPrice,
                    weight = cart.weight ?: item.weight,
                )
            } else cart
        }
        // Skips the write when no field was blank or null.
        if (updated != current) cartStore.save(updated)
    }

    suspend fun clearCache() = mutex.withLock { cartStore.clear() }

    /** Runs a cart server call, persists the response, and returns the server cart. */
    private suspend fun cartCall(apiCall: suspend () -> Response<ApiEnvelope<CartDto>>): Resource<List<CartItem>> =
        try {
            val dto = apiCall().requireData()
            Resource.Success(persist(dto))
        } catch (e: Exception) {
            // Never swallow cooperative cancellation.
            if (e is CancellationException) throw e
            toResourceError(e)
        }

    /** Rebuilds the local cache from the server cart, reusing the matching cached lines. */
    private suspend fun persist(cart: CartDto): List<CartItem> = mutex.withLock {
        val cached = cartStore.items.first()
        val nextItems = cart.lines.orEmpty().map { line ->
            val match = cached.firstOrNull { it.priceId != null && it.priceId == line.priceId }
                ?: cached.firstOrNull { it.productId == line.productId?.toString() }
            line.toCartItem(previous = match)
        }
        cartStore.save(nextItems)
        nextItems
    }

    /** Local merge for immediate UI responsiveness before the server roundtrip returns. */
    private fun optimisticallyAdd(current: List<CartItem>, item: CartItem): List<CartItem> {
        val existing = current.firstOrNull {
            it.productId == item.productId && it.priceId == item.priceId
        }
        // A new line is capped too: requesting 5 with maxSelectable 3 stores 3.
        if (existing == null) return current + item.copy(quantity = item.quantity.coerceAtMost(item.maxSelectable))
        // Existing 2 plus an added 3 with maxSelectable 4 gives 4.
        val merged = (existing.quantity + item.quantity).coerceAtMost(item.maxSelectable)
        return current.map { line ->
            if (line.productId == item.productId && line.priceId == item.priceId) {
                line.copy(quantity = merged)
            } else line
        }
    }

    /** Maps a typed [Resource.Error] to a [CartMutationResult] by its [Resource.Error.serverCode]. */
    private fun Resource.Error.toMutationFailure(): CartMutationResult = when (serverCode) {
        "INSUFFICIENT_STOCK" -> CartMutationResult.OutOfStock
        "MAX_PER_CART_EXCEEDED" ->
            serverDetails?.get("max_allowed")?.toIntOrNull()
                ?.let { CartMutationResult.ClampedToMax(it) }
                ?: CartMutationResult.Failed(this)
        else -> CartMutationResult.Failed(this)
    }

    private companion object {
        val UNEXPECTED = Resource.Error("\u062e\u0637\u0627\u06cc \u063a\u06cc\u0631\u0645\u0646\u062a\u0638\u0631\u0647 \u0631\u062e \u062f\u0627\u062f")
        val NOT_ON_SERVER = Resource.Error("\u0627\u06cc\u0646 \u0631\u062f\u06cc\u0641 \u0631\u0648\u06cc \u0633\u0631\u0648\u0631 \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a")
    }
}
