// Stand-in for the shop's REST backend (the host that core/network/ApiConfig.kt names), which can't
// be had: the in-memory state of stubs/backend, loaded fresh from stubs/backend/seed.json on every
// BackendServer.start(). Fields are public and mutable so that tests can read what the backend now
// holds; a gateway payment becomes paid only when test code sets its status to "paid" here.
package stubs.backend

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit

class User(
    var id: Long = 0,
    var mobile: String = "",
    /** Token the seed hands out without a login; auth/verify adds more to [BackendState.tokens]. */
    var token: String? = null,
    /** Profile fields under the names the profile DTO reads (name, family, avatar, ...). */
    var profile: JsonObject = JsonObject(),
    var mokebIds: MutableList<Int> = mutableListOf(),
    var pin: String? = null,
    var rialBalance: Long = 0,
    var salavatBalance: Long = 0,
    var walletFrozen: Boolean = false,
) {
    val fullName: String get() = listOf("name", "family").mapNotNull { profile.str(it) }.joinToString(" ").trim()
}

class Price(
    var id: Int = 0,
    /** List price; the selling price takes [discountPercent] off it. */
    var price: Long = 0,
    var discountPercent: Int = 0,
    var stock: Int = 0,
    var maxAllowToCart: Int = 0,
    var status: Int = 1,
    var weight: String? = null,
) {
    val net: Long get() = price * (100 - discountPercent) / 100
}

class Product(
    var id: Int = 0,
    var categoryId: Int = 0,
    var faName: String = "",
    var barcode: String? = null,
    var purityPercent: Int? = null,
    var sale: Int = 0,
    /** The remaining descriptive fields, as the product DTO reads them. */
    var info: JsonObject = JsonObject(),
    var prices: MutableList<Price> = mutableListOf(),
    var clean: JsonArray = JsonArray(),
    var attributes: JsonArray = JsonArray(),
) {
    /** The row that the list, cart and detail use: the first active one, else the first. */
    val primary: Price? get() = prices.firstOrNull { it.status == 1 } ?: prices.firstOrNull()
}

class ShippingMethod(
    var id: Int = 0,
    var name: String = "",
    var slug: String = "",
    var cost: Long = 0,
    var payOnDelivery: Boolean = false,
    /** Free when the goods (after product discounts) reach this sum. */
    var freeOver: Long? = null,
    /** Only for addresses in these states; empty means everywhere. */
    var stateIds: MutableList<Int> = mutableListOf(),
)

class Discount(var id: Int = 0, var code: String = "", var percent: Int = 0, var maxAmount: Long = 0, var active: Boolean = true)

class CartLine(var id: Int = 0, var priceId: Int = 0, var quantity: Int = 0)

data class Address(
    var id: Int = 0,
    var userId: Long = 0,
    var transferee: String? = null,
    var mobile: String? = null,
    var nationalcode: String? = null,
    var cityId: Int? = null,
    var parishId: Int? = null,
    var address: String? = null,
    var postalCode: String? = null,
    var latLong: String? = null,
    var isDefault: Boolean = false,
)

class OrderItem(
    var id: Long = 0, var priceId: Int = 0, var productId: Int = 0, var productName: String = "",
    var quantity: Int = 0, var unitPrice: Long = 0, var lineTotal: Long = 0,
)

class Order(
    var id: Long = 0,
    var userId: Long = 0,
    var uniqid: String = "",
    var addressId: Int = 0,
    var shipmentId: Int = 0,
    var discountId: Int? = null,
    var items: MutableList<OrderItem> = mutableListOf(),
    var gross: Long = 0,
    var amazing: Long = 0,
    var discount: Long = 0,
    var shipping: Long = 0,
    /** In toman, as the catalogue's prices are; wallet money is in rials ([amountRial]). */
    var amount: Long = 0,
    /** unpaid, paid or cancelled (an unpaid order past [reservedUntil] is cancelled and its stock freed). */
    var statusPayment: String = "unpaid",
    var reservedUntil: String? = null,
    var createdAt: String = "",
    var deliveryStatus: String? = null,
    var deliveryStatusChangedAt: String? = null,
    var deliveryEta: String? = null,
) {
    /** [amount] in rials (one toman is ten rials): what the wallet or a gateway pays of it. */
    val amountRial: Long get() = amount * 10
}

/** A gateway payment: purpose "charge" (wallet) or "order". Only test code sets [status] to "paid". */
class Payment(
    var id: Long = 0,
    var userId: Long = 0,
    var purpose: String = "charge",
    var orderId: Long? = null,
    var amount: Long = 0,
    var salavatUnits: Long = 0,
    var gateway: String = "",
    var referenceId: String = "",
    var status: String = "pending",
    var credited: Boolean = false,
    var gatewayReference: String? = null,
    var createdAt: String = "",
    var paidAt: String? = null,
)

class Transaction(
    var id: Long = 0,
    var userId: Long = 0,
    var type: String = "",
    var status: String = "completed",
    var currency: String = "rial",
    var direction: String = "credit",
    var amount: Long = 0,
    var balanceAfter: Long? = null,
    var referenceId: String? = null,
    var counterpartyUserId: Long? = null,
    var description: String? = null,
    var createdAt: String = "",
)

class Notification(
    var id: Long = 0, var userId: Long = 0, var type: String = "general", var title: String = "",
    var body: String = "", var deeplink: String? = null, var isRead: Boolean = false, var createdAt: String = "",
)

class Comment(
    var id: Long = 0, var productId: Int = 0, var userId: Long = 0, var title: String? = null,
    var body: String = "", var suggested: Int? = null, var createdAt: String = "",
)

class Operation(
    var id: Long = 0,
    var campaignId: Long? = null,
    /** public, mokeb (members of [mokebId]) or assigned (users in [assignedUserIds]). */
    var scope: String = "public",
    var mokebId: Long? = null,
    var assignedUserIds: MutableList<Long> = mutableListOf(),
    var participationMode: String = "individual",
    /** self (approved at once) or peer (waits for the named peer). */
    var confirmationMode: String = "self",
    var metricType: String = "count",
    var targetCount: Int? = null,
    var currentCount: Int = 0,
    var maxPerSubmit: Int? = null,
    var rewardType: String = "salavat",
    /** Salavat units paid per unit of an approved value. */
    var rewardAmount: Int = 0,
    var title: String = "",
    var description: String? = null,
    var bannerUrl: String? = null,
    var startAt: String? = null,
    var endAt: String? = null,
    var status: String = "active",
)

class Participation(
    var id: Long = 0, var operationId: Long = 0, var userId: Long = 0, var contributedValue: Int = 0,
    var consecutiveRejections: Int = 0, var status: String = "in_progress", var peerConfirmerUserId: Long? = null,
)

class Submission(
    var id: Long = 0, var participationId: Long = 0, var operationId: Long = 0, var userId: Long = 0,
    var value: Int = 0, var status: String = "", var peerConfirmerUserId: Long? = null,
    var requestedAt: String = "", var respondedAt: String? = null, var rejectionReason: String? = null,
)

class PinToken(var userId: Long = 0, var expiresAt: String = "")

class Config(
    var salavatUnitRial: Long = 0,
    var maxSalavatUsagePercent: Int = 0,
    var dailyChargeLimit: Long = 0,
    var minCharge: Long = 0,
    var dailyTransferSalavatLimit: Long = 0,
    var reserveMinutes: Long = 0,
    var pinTokenMinutes: Long = 0,
    var commentsPerPage: Int = 0,
    var deliveryDays: Long = 0,
)

class BackendState {
    var config = Config()
    var users = mutableListOf<User>()
    /** Bearer token -> user id. */
    var tokens = mutableMapOf<String, Long>()
    /** The login code last sent to each mobile (the SMS stand-in also prints it). */
    var otpCodes = mutableMapOf<String, String>()
    /** The wallet-PIN reset code last sent to each user id. */
    var pinResetCodes = mutableMapOf<Long, String>()
    var pinTokens = mutableMapOf<String, PinToken>()
    /** QR transfer token -> user id. */
    var qrTokens = mutableMapOf<String, Long>()
    var states = mutableListOf<JsonObject>()
    var cities = mutableListOf<JsonObject>()
    var parishes = mutableListOf<JsonObject>()
    var mokebs = mutableListOf<JsonObject>()
    var categories = mutableListOf<JsonObject>()
    var sliders = mutableListOf<JsonObject>()
    var faqs = mutableListOf<JsonObject>()
    var products = mutableListOf<Product>()
    var comments = mutableListOf<Comment>()
    var shippingMethods = mutableListOf<ShippingMethod>()
    var discounts = mutableListOf<Discount>()
    /** User id -> cart lines. */
    var carts = mutableMapOf<Long, MutableList<CartLine>>()
    var addresses = mutableListOf<Address>()
    var orders = mutableListOf<Order>()
    var payments = mutableListOf<Payment>()
    var transactions = mutableListOf<Transaction>()
    var notifications = mutableListOf<Notification>()
    var operations = mutableListOf<Operation>()
    var participations = mutableListOf<Participation>()
    var submissions = mutableListOf<Submission>()
    /** Uploaded files (avatars) by path under the media URL. */
    @Transient var uploads = mutableMapOf<String, ByteArray>()
    /** Replies already given, by user, method, path and X-Idempotency-Key. */
    @Transient var idempotentReplies = mutableMapOf<String, Pair<Int, Any?>>()
    /** API paths ("wallet", "notifications/read-all") that answer 503 as if that service were down: tests' error paths. */
    @Transient var down: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** The calls that [down] refused, by path, in order. */
    @Transient var refused = mutableListOf<String>()
    /** API paths whose replies wait until the test counts their latch down: a reply that comes late. */
    @Transient var held: MutableMap<String, java.util.concurrent.CountDownLatch> = java.util.concurrent.ConcurrentHashMap()
    var lastId = 10_000L

    fun nextId(): Long = ++lastId
    fun user(id: Long?): User? = users.firstOrNull { it.id == id }
    fun cart(userId: Long): MutableList<CartLine> = carts.getOrPut(userId) { mutableListOf() }
    fun findPrice(priceId: Int?): Pair<Product, Price>? =
        products.firstNotNullOfOrNull { p -> p.prices.firstOrNull { it.id == priceId }?.let { p to it } }

    companion object {
        private val seedGson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

        /** Fresh state from the seed; relative times there ("-3d", "+20d", "-45m") count from now. */
        fun load(seed: File = File("stubs/backend/seed.json")): BackendState {
            val json = resolveTimes(JsonParser.parseString(seed.readText())) as JsonObject
            val state = seedGson.fromJson(json, BackendState::class.java)
            state.users.forEach { u -> u.token?.let { state.tokens[it] = u.id } }
            return state
        }

        private val relativeTime = Regex("([+-]\\d+)([dhm])")

        private fun resolveTimes(e: JsonElement): JsonElement = when {
            e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, resolveTimes(v)) } }
            e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(resolveTimes(it)) } }
            e.isJsonPrimitive && e.asJsonPrimitive.isString -> relativeTime.matchEntire(e.asString)?.let { m ->
                val unit = mapOf("d" to ChronoUnit.DAYS, "h" to ChronoUnit.HOURS, "m" to ChronoUnit.MINUTES).getValue(m.groupValues[2])
                JsonPrimitive(Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(m.groupValues[1].toLong(), unit).toString())
            } ?: e
            else -> e
        }
    }
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.long(key: String): Long? = str(key)?.trim()?.toLongOrNull()
fun JsonObject.int(key: String): Int? = long(key)?.toInt()
fun JsonObject.bool(key: String): Boolean? = get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive?.let {
    if (it.isBoolean) it.asBoolean else it.asString.let { s -> s == "1" || s.equals("true", true) }
}
