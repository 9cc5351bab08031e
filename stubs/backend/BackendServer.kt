// Stand-in for the shop's REST backend (core/network/ApiConfig.kt's BASE_URL and MEDIA_BASE_URL),
// which can't be had: a small working replacement on the JDK's HTTP server, bound to 127.0.0.1,
// serving the endpoints that the app's Retrofit interfaces (data/remote/api) call, in the JSON
// shapes the DTOs read, from the in-memory BackendState. Two stand-ins inside it: the SMS service
// (each login or PIN-reset code is printed to stdout and kept in the state for the verify call),
// and the payment gateway (its page at baseUrl + "gateway/<id>" takes no payment; a gateway
// payment stays unpaid unless test code sets it to paid in the state).
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random

class ApiError(val status: Int, val code: String, message: String, val details: Map<String, Any?> = emptyMap()) :
    Exception(message)

fun fail(status: Int, code: String, message: String, vararg details: Pair<String, Any?>): Nothing =
    throw ApiError(status, code, message, details.toMap())

class Call(val exchange: HttpExchange, val segments: List<String>) {
    var user: User? = null
    val params = mutableMapOf<String, String>()
    val method: String = exchange.requestMethod
    val body: ByteArray = exchange.requestBody.readBytes()
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').decoded() to it.substringAfter('=', "").decoded() }
    val me: User get() = user!!

    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
    fun id(name: String = "id"): Long = params.getValue(name).toLongOrNull() ?: fail(404, "NOT_FOUND", "یافت نشد")
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)?.takeIf { it.isNotBlank() }
    fun json(): JsonObject = runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }
        .getOrElse { fail(400, "BAD_REQUEST", "بدنه‌ی درخواست JSON معتبر نیست") }

    /** Parts of a multipart/form-data body by name: (file name, bytes). */
    fun multipart(): Map<String, Pair<String?, ByteArray>> {
        val boundary = "--" + header("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        return String(body, Charsets.ISO_8859_1).split(boundary).mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            name to (file to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }

    private fun String.decoded() = URLDecoder.decode(this, Charsets.UTF_8)
}

class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handler: (Call) -> Any?) {
    fun matches(call: Call): Boolean {
        if (method != call.method || pattern.size != call.segments.size) return false
        val found = mutableMapOf<String, String>()
        pattern.zip(call.segments).forEach { (p, s) ->
            if (p.startsWith("{")) found[p.trim('{', '}')] = s else if (p != s) return false
        }
        call.params.putAll(found)
        return true
    }
}

class BackendServer private constructor(private val http: HttpServer, val state: BackendState) {
    val baseUrl = "http://127.0.0.1:${http.address.port}/api/v1/"
    val mediaBaseUrl = "http://127.0.0.1:${http.address.port}/upload/"
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val routes = mutableListOf<Route>()
    private val mobilePattern = Regex("09\\d{9}")

    fun stop() = http.stop(0)

    private fun on(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Any?) {
        routes += Route(method, pattern.split('/'), auth, handler)
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        try {
            when {
                path.startsWith("/upload/") -> {
                    val file = path.removePrefix("/upload/")
                    send(exchange, 200, "image/png", synchronized(state) { state.uploads[file] } ?: placeholder(file))
                }
                path.startsWith("/api/v1/gateway/") -> gatewayPage(exchange, path.substringAfterLast('/'))
                else -> {
                    val call = Call(exchange, path.removePrefix("/api/v1/").trim('/').split('/'))
                    // A path with an entry in state.held waits on that entry before the state lock
                    // is taken, so a test can hold back one reply while other calls are still
                    // answered on their own threads.
                    state.held[call.segments.joinToString("/")]?.await()
                    val (status, body) = synchronized(state) { dispatch(call) }
                    send(exchange, status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { send(exchange, 500, "application/json", """{"message":"server error"}""".toByteArray()) }
        } finally {
            exchange.close()
        }
    }

    private fun dispatch(call: Call): Pair<Int, Any?> = try {
        // Paid gateway payments and lapsed order reservations take effect only here, at the start
        // of handling an API request. Between requests nothing changes by itself, so a test that
        // sets a payment to paid sees the credit only after the app's next call.
        settle()
        val route = routes.firstOrNull { it.matches(call) }
            ?: fail(404, "NOT_FOUND", "Not found: ${call.method} ${call.segments.joinToString("/")}")
        val path = call.segments.joinToString("/")
        // A path listed in state.down is refused with 503 SERVICE_DOWN before the login check, and
        // is added to state.refused. A test can switch off one endpoint this way and then check
        // that the app did call it.
        if (path in state.down) {
            state.refused += path
            fail(503, "SERVICE_DOWN", "سرویس در دسترس نیست")
        }
        if (route.auth) {
            val token = call.header("Authorization")?.removePrefix("Bearer ")?.trim()
            call.user = state.user(state.tokens[token]) ?: fail(401, "UNAUTHENTICATED", "ابتدا وارد شوید")
        }
        val key = call.header("X-Idempotency-Key")?.let { "${call.user?.id} ${call.method} ${call.segments} $it" }
        key?.let { state.idempotentReplies[it] } ?: (200 to route.handler(call)).also { if (key != null) state.idempotentReplies[key] = it }
    } catch (e: ApiError) {
        e.status to mapOf("message" to e.message, "error" to mapOf("code" to e.code, "message" to e.message, "details" to e.details))
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    /** One solid square per path, its colour taken from the path, so different images look different. */
    private fun placeholder(path: String): ByteArray {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.getHSBColor((path.hashCode() and 0xffff) / 65535f, 0.45f, 0.8f)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The payment gateway stand-in: it shows the payment and takes none. */
    private fun gatewayPage(exchange: HttpExchange, id: String) {
        val payment = synchronized(state) { state.payments.firstOrNull { it.id.toString() == id } }
        val text = if (payment == null) "Unknown payment." else
            "Payment ${payment.id} (${payment.referenceId}) of ${payment.amount} rial: " +
                (if (payment.status == "paid") "paid." else "not paid. This stand-in gateway takes no payment.")
        send(exchange, if (payment == null) 404 else 200, "text/html; charset=utf-8",
            "<html><body><h1>Payment gateway (stand-in)</h1><p>$text</p></body></html>".toByteArray())
    }

    // ---------------------------------------------------------------- shared rules

    private fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
    private fun later(minutes: Long): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(minutes, ChronoUnit.MINUTES).toString()
    private fun env(data: Any?, message: String? = null) = mapOf("data" to data, "message" to message)
    private fun done(message: String) = mapOf("message" to message, "success" to true)

    private fun sendSms(mobile: String, what: String): String {
        val code = (10000 + Random.nextInt(90000)).toString()
        println("[stubs.backend] SMS to $mobile: $what $code")
        return code
    }

    private fun notify(userId: Long, type: String, title: String, body: String, deeplink: String?) {
        state.notifications += Notification(state.nextId(), userId, type, title, body, deeplink, false, now())
    }

    private fun record(u: User, type: String, currency: String, amount: Long, reference: String?, counterparty: Long? = null, description: String? = null) {
        val debit = type in setOf("transfer_out", "payment", "expire")
        if (currency == "salavat") u.salavatBalance += if (debit) -amount else amount
        else u.rialBalance += if (debit) -amount else amount
        state.transactions += Transaction(
            state.nextId(), u.id, type, "completed", currency, if (debit) "debit" else "credit", amount,
            if (currency == "salavat") u.salavatBalance else u.rialBalance, reference, counterparty, description, now(),
        )
    }

    /** Applies what changed without a request: paid gateway payments and lapsed reservations. */
    private fun settle() {
        for (p in state.payments.filter { it.status == "paid" && !it.credited }) {
            val u = state.user(p.userId) ?: continue
            p.credited = true
            p.paidAt = p.paidAt ?: now()
            p.gatewayReference = p.gatewayReference ?: "GW-${p.id}"
            val order = state.orders.firstOrNull { it.id == p.orderId }
            if (p.purpose == "charge") {
                record(u, "charge", "rial", p.amount, p.referenceId, description = "شارژ از درگاه ${p.gateway}")
                notify(u.id, "wallet_transaction", "کیف پول شارژ شد", "${p.amount} ریال به کیف پول شما افزوده شد.", "gazekala://wallet")
            } else if (order != null && order.statusPayment == "unpaid") {
                markPaid(order, u, p.salavatUnits.coerceAtMost(u.salavatBalance), 0)
            } else {
                record(u, "refund", "rial", p.amount, p.referenceId, description = "بازگشت وجه سفارش لغوشده")
            }
        }
        val now = now()
        for (o in state.orders.filter { it.statusPayment == "unpaid" && (it.reservedUntil ?: now) < now }) {
            o.statusPayment = "cancelled"
            o.reservedUntil = null
            o.items.forEach { item -> state.findPrice(item.priceId)?.second?.let { it.stock += item.quantity } }
        }
    }

    private fun markPaid(o: Order, u: User, salavatUnits: Long, rialFromWallet: Long) {
        if (salavatUnits > 0) record(u, "payment", "salavat", salavatUnits, o.uniqid, description = "پرداخت سفارش ${o.uniqid}")
        if (rialFromWallet > 0) record(u, "payment", "rial", rialFromWallet, o.uniqid, description = "پرداخت سفارش ${o.uniqid}")
        o.statusPayment = "paid"
        o.reservedUntil = null
        o.deliveryStatus = "processing"
        o.deliveryStatusChangedAt = now()
        o.deliveryEta = later(state.config.deliveryDays * 24 * 60)
        o.items.forEach { item -> state.products.firstOrNull { it.id == item.productId }?.let { it.sale += item.quantity } }
        state.cart(u.id).removeAll { line -> o.items.any { it.priceId == line.priceId } }
        notify(u.id, "order_status", "سفارش ${o.uniqid} پرداخت شد", "سفارش شما در حال پردازش است.", "gazekala://order/${o.id}")
    }

    /** (salavat units, their rial worth, rial left to pay) for [amount], salavat capped by the config's percent. */
    private fun salavatSplit(u: User, amount: Long, useSalavat: Boolean): Triple<Long, Long, Long> {
        val unit = state.config.salavatUnitRial
        if (!useSalavat || unit <= 0) return Triple(0, 0, amount)
        val units = minOf(u.salavatBalance, amount * state.config.maxSalavatUsagePercent / 100 / unit)
        return Triple(units, units * unit, amount - units * unit)
    }

    private fun requirePinToken(call: Call) {
        val token = state.pinTokens[call.header("X-Pin-Token")]
        if (token == null || token.userId != call.me.id || token.expiresAt < now())
            fail(403, "PIN_TOKEN_INVALID", "رمز کیف پول را دوباره وارد کنید")
    }

    private fun checkPin(pin: String?): String =
        pin?.takeIf { Regex("\\d{4,6}").matches(it) } ?: fail(422, "INVALID_PIN_FORMAT", "رمز باید ۴ تا ۶ رقم باشد")

    private fun today(time: String) = time.take(10) == now().take(10)

    // ---------------------------------------------------------------- views (the DTOs' JSON names)

    private fun profileView(u: User): JsonObject = u.profile.deepCopy().apply {
        addProperty("id", u.id)
        addProperty("mobile", u.mobile)
        add("mokebes", gson.toJsonTree(u.mokebIds.mapNotNull { id -> state.mokebs.firstOrNull { it.int("id") == id } }))
    }

    private fun productView(p: Product): JsonObject = p.info.deepCopy().apply {
        val price = p.primary
        addProperty("id", p.id)
        addProperty("fa_name", p.faName)
        addProperty("category_id", p.categoryId)
        addProperty("sale", p.sale)
        p.barcode?.let { addProperty("barcode", it) }
        p.purityPercent?.let { addProperty("purity_percent", it) }
        if (price != null) {
            addProperty("price_id", price.id)
            addProperty("price", price.net)
            if (price.discountPercent > 0) {
                addProperty("old_price", price.price)
                addProperty("discount_percent", price.discountPercent)
            }
        }
        addProperty("in_stock", price != null && price.status == 1 && price.stock > 0)
    }

    private fun priceView(p: Product, price: Price) = mapOf(
        "id" to price.id, "product_id" to p.id, "status" to price.status, "price" to price.price,
        "discount_percent" to price.discountPercent, "total_price" to price.net, "stock" to price.stock,
        "max_allow_to_cart" to price.maxAllowToCart, "weight" to price.weight,
    )

    private fun lineView(line: CartLine): Map<String, Any?> {
        val (p, price) = state.findPrice(line.priceId)!!
        return mapOf(
            "cart_id" to line.id, "price_id" to line.priceId, "product_id" to p.id, "product_name" to p.faName,
            "quantity" to line.quantity, "unit_price" to price.net, "line_discount" to (price.price - price.net) * line.quantity,
            "line_total" to price.net * line.quantity, "max_allow_to_cart" to price.maxAllowToCart, "available" to price.stock,
        )
    }

    private fun cartView(u: User): Map<String, Any?> {
        val lines = state.cart(u.id).map { lineView(it) }
        return mapOf("lines" to lines, "subtotal" to lines.sumOf { it["line_total"] as Long }, "quantity" to lines.sumOf { it["quantity"] as Int })
    }

    private fun addressView(a: Address) = mapOf(
        "id" to a.id, "transferee" to a.transferee, "mobile" to a.mobile, "nationalcode" to a.nationalcode,
        "city_id" to a.cityId, "city_name" to state.cities.firstOrNull { it.int("id") == a.cityId }?.str("name"),
        "parish_id" to a.parishId, "address" to a.address, "postal_code" to a.postalCode, "lat_long" to a.latLong,
        "default" to a.isDefault,
    )

    private fun orderView(o: Order, withItems: Boolean = true) = mapOf(
        "id" to o.id, "uniqid" to o.uniqid, "amount_gross_order" to o.gross, "amazing" to o.amazing,
        "discount" to o.discount, "shipping" to o.shipping, "amount" to o.amount,
        "remaining_order_price" to if (o.statusPayment == "paid") 0L else o.amount,
        "quantity_item" to o.items.sumOf { it.quantity }, "status_payment" to o.statusPayment,
        "reserved_until" to o.reservedUntil, "created_at" to o.createdAt, "delivery_status" to o.deliveryStatus,
        "delivery_status_changed_at" to o.deliveryStatusChangedAt, "delivery_eta" to o.deliveryEta,
        "items" to if (!withItems) null else o.items.map {
            mapOf("id" to it.id, "price_id" to it.priceId, "product_id" to it.productId, "product_name" to it.productName,
                "quantity" to it.quantity, "unit_price" to it.unitPrice, "line_total" to it.lineTotal)
        },
    )

    private fun receiverView(u: User) = mapOf("user_id" to u.id, "name" to u.fullName, "mobile" to u.mobile)

    private fun transactionView(t: Transaction) = mapOf(
        "id" to t.id, "type" to t.type, "status" to t.status, "currency" to t.currency, "direction" to t.direction,
        "amount" to t.amount, "balance_after" to t.balanceAfter, "reference_id" to t.referenceId,
        "counterparty" to state.user(t.counterpartyUserId)?.let {
            mapOf("user_id" to it.id, "name" to it.fullName, "avatar_url" to it.profile.str("avatar"))
        },
        "description" to t.description, "created_at" to t.createdAt,
    )

    private fun walletView(u: User) = mapOf(
        "wallet_id" to u.id, "rial_balance" to u.rialBalance, "salavat_balance" to u.salavatBalance,
        "is_frozen" to u.walletFrozen, "has_pin" to (u.pin != null), "p2p_rial_enabled" to true, "p2p_salavat_enabled" to true,
        "max_salavat_usage_percent" to state.config.maxSalavatUsagePercent,
        "daily_charge_limit_remaining" to chargeRemaining(u), "daily_transfer_salavat_remaining" to salavatTransferRemaining(u),
    )

    private fun chargeRemaining(u: User) = state.config.dailyChargeLimit -
        state.payments.filter { it.userId == u.id && it.purpose == "charge" && it.credited && today(it.paidAt.orEmpty()) }.sumOf { it.amount }

    private fun salavatTransferRemaining(u: User) = state.config.dailyTransferSalavatLimit -
        state.transactions.filter { it.userId == u.id && it.type == "transfer_out" && it.currency == "salavat" && today(it.createdAt) }.sumOf { it.amount }

    private fun notificationView(n: Notification) = mapOf(
        "id" to n.id, "type" to n.type, "title" to n.title, "body" to n.body, "deeplink" to n.deeplink,
        "is_read" to n.isRead, "created_at" to n.createdAt,
    )

    private fun participationView(p: Participation?) = p?.let {
        mapOf("id" to it.id, "contributed_value" to it.contributedValue, "consecutive_rejections" to it.consecutiveRejections,
            "status" to it.status, "peer_confirmer_user_id" to it.peerConfirmerUserId)
    }

    private fun operationView(op: Operation, u: User) = mapOf(
        "id" to op.id, "campaign_id" to op.campaignId, "scope" to op.scope, "mokeb_id" to op.mokebId,
        "participation_mode" to op.participationMode, "confirmation_mode" to op.confirmationMode,
        "metric_type" to op.metricType, "target_count" to op.targetCount, "current_count" to op.currentCount,
        "max_per_submit" to op.maxPerSubmit, "reward_type" to op.rewardType, "reward_amount" to op.rewardAmount,
        "title" to op.title, "description" to op.description, "banner_url" to op.bannerUrl, "start_at" to op.startAt,
        "end_at" to op.endAt, "status" to operationStatus(op), "participation" to participationView(participation(op, u)),
    )

    private fun submissionView(s: Submission): Map<String, Any?> {
        val op = state.operations.first { it.id == s.operationId }
        val submitter = state.user(s.userId)
        return mapOf(
            "id" to s.id, "participation_id" to s.participationId, "value" to s.value, "status" to s.status,
            "peer_confirmer_user_id" to s.peerConfirmerUserId, "requested_at" to s.requestedAt,
            "responded_at" to s.respondedAt, "rejection_reason" to s.rejectionReason, "operation_id" to s.operationId,
            "operation_title" to op.title, "metric_type" to op.metricType,
            "submitter" to submitter?.let { mapOf("id" to it.id, "name" to it.profile.str("name"), "family" to it.profile.str("family")) },
            "submitter_name" to submitter?.fullName,
        )
    }

    // ---------------------------------------------------------------- lookups

    private fun address(u: User, id: Long?) = state.addresses.firstOrNull { it.id.toLong() == id && it.userId == u.id }
        ?: fail(404, "ADDRESS_NOT_FOUND", "آدرس یافت نشد")

    private fun order(u: User, id: Long) = state.orders.firstOrNull { it.id == id && it.userId == u.id }
        ?: fail(404, "ORDER_NOT_FOUND", "سفارش یافت نشد")

    private fun product(id: Long) = state.products.firstOrNull { it.id.toLong() == id } ?: fail(404, "PRODUCT_NOT_FOUND", "کالا یافت نشد")

    private fun stateOfCity(cityId: Int?) = state.cities.firstOrNull { it.int("id") == cityId }?.int("state_id")

    private fun mokebCount(cityIds: Set<Int?>) = state.mokebs.count { it.int("city_id") in cityIds }

    private fun categoryAndBelow(id: Int): Set<Int> =
        setOf(id) + state.categories.filter { it.int("parent_id") == id }.flatMap { categoryAndBelow(it.int("id")!!) }

    private fun sorted(products: List<Product>, sort: String?): List<Product> = when (sort) {
        "best_selling" -> products.sortedByDescending { it.sale }
        "newest" -> products.sortedByDescending { it.id }
        "purity_desc" -> products.sortedByDescending { it.purityPercent ?: -1 }
        "discount_desc" -> products.sortedByDescending { it.primary?.discountPercent ?: 0 }
        else -> products
    }

    private fun operationStatus(op: Operation) = if (op.status == "active" && (op.endAt ?: "~") < now()) "expired" else op.status

    private fun visible(op: Operation, u: User) = when (op.scope) {
        "mokeb", "mowkeb" -> op.mokebId?.toInt() in u.mokebIds
        "assigned" -> u.id in op.assignedUserIds
        else -> true
    }

    private fun participation(op: Operation, u: User) = state.participations.firstOrNull { it.operationId == op.id && it.userId == u.id }

    private fun visibleOperation(call: Call) = state.operations.firstOrNull { it.id == call.id() && visible(it, call.me) }
        ?: fail(404, "OPERATION_NOT_FOUND", "عملیات یافت نشد")

    /** Whether [want] units of [price] may sit in one cart; fails with the code the app reads. */
    private fun checkQuantity(price: Price, want: Int) {
        if (want < 1) fail(422, "VALIDATION_ERROR", "تعداد نامعتبر است", "quantity" to want)
        if (price.status != 1 || price.stock <= 0) fail(422, "INSUFFICIENT_STOCK", "این کالا موجود نیست", "available" to 0)
        if (price.maxAllowToCart in 1 until want)
            fail(422, "MAX_PER_CART_EXCEEDED", "حداکثر ${price.maxAllowToCart} عدد از این کالا", "max_allowed" to price.maxAllowToCart)
        if (want > price.stock) fail(422, "INSUFFICIENT_STOCK", "موجودی کافی نیست", "available" to price.stock)
    }

    private class Quote(val gross: Long, val amazing: Long, val discount: Long, val discountRef: Discount?, val shipping: Long) {
        val payable get() = gross - amazing - discount + shipping
    }

    private fun discountFor(code: String?, net: Long): Pair<Discount, Long>? {
        if (code.isNullOrBlank()) return null
        val d = state.discounts.firstOrNull { it.active && it.code.equals(code.trim(), ignoreCase = true) }
            ?: fail(422, "INVALID_DISCOUNT_CODE", "کد تخفیف معتبر نیست", "discount_code" to code)
        val amount = net * d.percent / 100
        return d to if (d.maxAmount > 0) minOf(amount, d.maxAmount) else amount
    }

    private fun methodsFor(a: Address) = state.shippingMethods.filter { it.stateIds.isEmpty() || stateOfCity(a.cityId) in it.stateIds }

    private fun shippingCost(m: ShippingMethod, net: Long) = if (m.freeOver != null && net >= m.freeOver!!) 0L else m.cost

    private fun quote(u: User, addressId: Long?, shipmentId: Long?, code: String?): Quote {
        val lines = state.cart(u.id).map { state.findPrice(it.priceId)!!.second to it.quantity }
        if (lines.isEmpty()) fail(422, "CART_EMPTY", "سبد خرید خالی است")
        val gross = lines.sumOf { (p, q) -> p.price * q }
        val amazing = lines.sumOf { (p, q) -> (p.price - p.net) * q }
        val method = methodsFor(address(u, addressId)).firstOrNull { it.id.toLong() == shipmentId }
            ?: fail(422, "SHIPPING_UNAVAILABLE", "این روش ارسال برای این آدرس در دسترس نیست")
        val discount = discountFor(code, gross - amazing)
        return Quote(gross, amazing, discount?.second ?: 0, discount?.first, shippingCost(method, gross - amazing))
    }

    private fun weightOf(line: CartLine): Long {
        val (p, price) = state.findPrice(line.priceId)!!
        val text = price.weight ?: p.info.str("weight").orEmpty()
        return (text.takeWhile { it.isDigit() }.toLongOrNull() ?: 0) * line.quantity
    }

    private fun approve(s: Submission) {
        val op = state.operations.first { it.id == s.operationId }
        val part = state.participations.first { it.id == s.participationId }
        val u = state.user(s.userId)!!
        s.status = "approved"
        s.respondedAt = now()
        part.contributedValue += s.value
        part.consecutiveRejections = 0
        part.status = if (op.metricType == "done") "approved" else "in_progress"
        op.currentCount += s.value
        val reward = s.value.toLong() * op.rewardAmount
        if (reward > 0) record(u, "reward", "salavat", reward, "OP-${op.id}", description = op.title)
        notify(u.id, "operation", "مشارکت شما تأیید شد", "$reward صلوات به کیف پول شما افزوده شد.", "gazekala://operation/${op.id}")
    }

    private fun pendingFor(call: Call) = state.submissions.firstOrNull {
        it.id == call.id("submissionId") && it.peerConfirmerUserId == call.me.id && it.status == "pending_peer_confirm"
    } ?: fail(404, "SUBMISSION_NOT_FOUND", "درخواست تأیید یافت نشد")

    // ---------------------------------------------------------------- endpoints

    init {
        // ---- auth and user
        val login: (Call) -> Any? = { c ->
            val mobile = c.json().str("mobile")?.trim().orEmpty()
            if (!mobilePattern.matches(mobile)) fail(422, "INVALID_MOBILE", "شماره موبایل معتبر نیست", "mobile" to mobile)
            state.otpCodes[mobile] = sendSms(mobile, "login code")
            mapOf("message" to "کد تأیید ارسال شد", "success" to true, "mobile" to mobile)
        }
        on("POST", "auth/login", auth = false, login)
        on("POST", "auth/verify/again", auth = false, login)
        on("POST", "auth/verify", auth = false) { c ->
            val body = c.json()
            val mobile = body.str("mobile")?.trim().orEmpty()
            if (body.str("code")?.trim().let { it == null || it != state.otpCodes[mobile] })
                fail(422, "INVALID_CODE", "کد تأیید نادرست است")
            state.otpCodes.remove(mobile)
            val user = state.users.firstOrNull { it.mobile == mobile } ?: User(state.nextId(), mobile).also { state.users += it }
            val token = UUID.randomUUID().toString()
            state.tokens[token] = user.id
            mapOf("access_token" to token, "token_type" to "Bearer", "user" to profileView(user), "message" to "خوش آمدید")
        }
        on("GET", "user/get_profile") { profileView(it.me) }
        on("POST", "user/update_profile") { c ->
            val parts = c.multipart()
            fun text(name: String) = parts[name]?.takeIf { it.first == null }?.let { String(it.second, Charsets.UTF_8).trim() }
            val (name, family) = text("name") to text("family")
            if (name.isNullOrEmpty() || family.isNullOrEmpty())
                fail(422, "VALIDATION_ERROR", "نام و نام خانوادگی الزامی است", "name" to name, "family" to family)
            text("mobile")?.takeIf { it.isNotEmpty() && it != c.me.mobile }?.let { m ->
                if (!mobilePattern.matches(m) || state.users.any { it.mobile == m }) fail(422, "INVALID_MOBILE", "شماره موبایل معتبر نیست یا تکراری است")
                c.me.mobile = m
            }
            for ((part, key) in PROFILE_PARTS) text(part)?.let { v ->
                if (part in NUMERIC_PARTS && v.toLongOrNull() != null) c.me.profile.addProperty(key, v.toLong())
                else c.me.profile.addProperty(key, v)
            }
            parts["avatar"]?.takeIf { it.second.isNotEmpty() }?.let {
                val path = "avatars/${c.me.id}-${state.nextId()}.jpg"
                state.uploads[path] = it.second
                c.me.profile.addProperty("avatar", path)
            }
            done("پروفایل با موفقیت به‌روزرسانی شد")
        }

        // ---- places and mokebs
        on("GET", "public/get_state", auth = false) { c ->
            state.states.map { s ->
                s.deepCopy().apply { addProperty("mokeb_count", mokebCount(state.cities.filter { it.int("state_id") == s.int("id") }.map { it.int("id") }.toSet())) }
            }.filter { c.q("has_mokeb") != "1" || it.int("mokeb_count")!! > 0 }
        }
        on("GET", "public/get_city/{stateId}", auth = false) { c ->
            val stateId = c.id("stateId").toInt()
            state.cities.filter { it.int("state_id") == stateId }.map { city ->
                city.deepCopy().apply {
                    addProperty("state_name", state.states.firstOrNull { it.int("id") == stateId }?.str("name"))
                    addProperty("mokeb_count", mokebCount(setOf(city.int("id"))))
                }
            }.filter { c.q("has_mokeb") != "1" || it.int("mokeb_count")!! > 0 }
        }
        on("GET", "public/get_parish/{cityId}", auth = false) { c -> state.parishes.filter { it.long("city_id") == c.id("cityId") } }
        on("GET", "public/get_mokeb/{cityId}", auth = false) { c -> state.mokebs.filter { it.long("city_id") == c.id("cityId") } }
        on("POST", "user/add_mokeb_user") { c ->
            val id = c.q("mokeb_id")?.toIntOrNull()
            if (state.mokebs.none { it.int("id") == id }) fail(404, "MOKEB_NOT_FOUND", "موکب یافت نشد")
            if (id!! !in c.me.mokebIds) c.me.mokebIds += id
            done("به موکب پیوستید")
        }
        on("POST", "user/remove_mokeb_user") { c ->
            if (!c.me.mokebIds.remove(c.q("mokeb_id")?.toIntOrNull())) fail(404, "NOT_A_MEMBER", "عضو این موکب نیستید")
            done("از موکب خارج شدید")
        }

        // ---- market
        on("GET", "public/get_category", auth = false) { c ->
            state.categories.filter { it.int("parent_id") == null && (c.q("name") == null || it.str("name").orEmpty().contains(c.q("name")!!)) }
        }
        on("GET", "public/get_category_child", auth = false) { c ->
            val parents = state.categories.filter { c.q("name") == null || it.str("name") == c.q("name") }.map { it.int("id") }
            state.categories.filter { it.int("parent_id") != null && it.int("parent_id") in parents }
        }
        on("GET", "public/get_slider/{type}", auth = false) { c -> state.sliders.filter { it.str("type") == c.params["type"] } }
        on("GET", "public/get_ai_faq", auth = false) { state.faqs }
        on("GET", "public/get_product", auth = false) { c ->
            var list = state.products.filter { p ->
                (c.q("fa_name")?.let { p.faName.contains(it, ignoreCase = true) } ?: true) &&
                    (c.q("code")?.let { p.info.str("code") == it } ?: true) &&
                    (c.q("brand_id")?.let { p.info.str("brand_id") == it } ?: true) &&
                    (c.q("category_id")?.toIntOrNull()?.let { p.categoryId in categoryAndBelow(it) } ?: true) &&
                    (c.q("min_purity")?.toIntOrNull()?.let { (p.purityPercent ?: 0) >= it } ?: true) &&
                    (c.q("has_discount") != "1" || (p.primary?.discountPercent ?: 0) > 0)
            }
            list = sorted(list, c.q("sort"))
            c.q("limit")?.toIntOrNull()?.let { list = list.take(it) }
            list.map { productView(it) }
        }
        on("GET", "public/get_product_by_category/{id}", auth = false) { c ->
            val ids = categoryAndBelow(c.id().toInt())
            sorted(state.products.filter { it.categoryId in ids }, c.q("sort"))
                .take(c.q("limit")?.toIntOrNull() ?: Int.MAX_VALUE).map { productView(it) }
        }
        on("GET", "public/get_single_product/{id}", auth = false) { c ->
            val p = product(c.id())
            p.info.addProperty("view", (p.info.int("view") ?: 0) + 1)
            var category = state.categories.firstOrNull { it.int("id") == p.categoryId }
            val groups = mutableListOf<Map<String, Any?>>()
            while (category != null) {
                groups.add(0, mapOf("id" to category.int("id"), "name" to category.str("name"), "category_id" to category.int("id")))
                category = state.categories.firstOrNull { it.int("id") == category!!.int("parent_id") }
            }
            mapOf(
                "product" to productView(p), "prices" to p.prices.map { priceView(p, it) },
                "similarities" to mapOf("data" to state.products.filter { it.categoryId == p.categoryId && it.id != p.id }.map { productView(it) }),
                "groups" to groups, "clean" to p.clean, "attributes" to p.attributes,
            )
        }
        on("GET", "public/get_product_by_barcode/{barcode}", auth = false) { c ->
            val p = state.products.firstOrNull { it.barcode != null && it.barcode == c.params["barcode"] }
                ?: fail(404, "PRODUCT_NOT_FOUND", "کالایی با این بارکد ثبت نشده است")
            productView(p).apply {
                add("clean_alternatives", gson.toJsonTree(state.products
                    .filter { it.categoryId == p.categoryId && (it.purityPercent ?: 0) > (p.purityPercent ?: 0) }
                    .sortedByDescending { it.purityPercent }.map { productView(it) }))
            }
        }
        on("GET", "public/get_comment/{id}", auth = false) { c ->
            val all = state.comments.filter { it.productId.toLong() == c.id() }.sortedByDescending { it.id }
            val perPage = state.config.commentsPerPage
            val page = c.q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            mapOf(
                "data" to all.drop((page - 1) * perPage).take(perPage).map { m ->
                    val author = state.user(m.userId)
                    mapOf("id" to m.id, "product_id" to m.productId, "title" to m.title, "body" to m.body,
                        "suggested" to m.suggested, "created_at" to m.createdAt,
                        "user" to mapOf("name" to author?.profile?.str("name"), "family" to author?.profile?.str("family")))
                },
                "current_page" to page, "last_page" to maxOf(1, (all.size + perPage - 1) / perPage),
                "per_page" to perPage, "total" to all.size,
            )
        }
        on("POST", "user/store_comment") { c ->
            val body = c.json()
            val p = product(body.long("product_id") ?: 0)
            val text = body.str("body")?.trim()
            if (text.isNullOrEmpty()) fail(422, "VALIDATION_ERROR", "متن نظر خالی است", "body" to "required")
            state.comments += Comment(state.nextId(), p.id, c.me.id, body.str("title")?.trim(), text, body.int("suggested"), now())
            done("نظر شما با موفقیت ثبت شد")
        }
        on("GET", "search") { c ->
            val q = c.q("q")?.trim().orEmpty()
            val wantsProducts = "products" in (c.q("types") ?: "products").split(',')
            val found = if (!wantsProducts || q.isEmpty()) emptyList() else state.products.filter { p ->
                listOf(p.faName, p.info.str("en_name"), p.info.str("code")).any { it?.contains(q, ignoreCase = true) == true }
            }
            env(mapOf("products" to found.take(c.q("limit")?.toIntOrNull() ?: 20).map { productView(it) }))
        }

        // ---- cart
        on("GET", "cart") { env(cartView(it.me)) }
        on("POST", "cart") { c ->
            val body = c.json()
            val (_, price) = state.findPrice(body.int("price_id")) ?: fail(404, "PRICE_NOT_FOUND", "این کالا قابل افزودن نیست")
            val add = body.int("quantity") ?: 1
            if (add < 1) fail(422, "VALIDATION_ERROR", "تعداد نامعتبر است", "quantity" to add)
            val cart = state.cart(c.me.id)
            val line = cart.firstOrNull { it.priceId == price.id }
            checkQuantity(price, (line?.quantity ?: 0) + add)
            if (line != null) line.quantity += add else cart += CartLine(state.nextId().toInt(), price.id, add)
            env(cartView(c.me), "به سبد خرید افزوده شد")
        }
        on("PATCH", "cart/{id}") { c ->
            val line = state.cart(c.me.id).firstOrNull { it.id.toLong() == c.id() } ?: fail(404, "CART_LINE_NOT_FOUND", "ردیف سبد یافت نشد")
            val quantity = c.json().int("quantity") ?: 0
            checkQuantity(state.findPrice(line.priceId)!!.second, quantity)
            line.quantity = quantity
            env(mapOf("cart_id" to line.id, "quantity" to line.quantity))
        }
        on("DELETE", "cart/{id}") { c ->
            if (!state.cart(c.me.id).removeIf { it.id.toLong() == c.id() }) fail(404, "CART_LINE_NOT_FOUND", "ردیف سبد یافت نشد")
            env(cartView(c.me))
        }
        on("DELETE", "cart") { c -> state.cart(c.me.id).clear(); env(cartView(c.me)) }

        // ---- checkout and orders
        on("GET", "checkout/shipping-methods") { c ->
            val net = state.cart(c.me.id).sumOf { state.findPrice(it.priceId)!!.second.net * it.quantity }
            env(methodsFor(address(c.me, c.q("address_id")?.toLongOrNull())).map { m ->
                mapOf("shipment_id" to m.id, "name" to m.name, "slug" to m.slug, "cost" to shippingCost(m, net), "pay_on_delivery" to m.payOnDelivery)
            })
        }
        on("GET", "checkout/quote") { c ->
            val addressId = c.q("address_id")?.toLongOrNull()
            val shipmentId = c.q("shipment_id")?.toLongOrNull()
            val q = quote(c.me, addressId, shipmentId, c.q("discount_code"))
            val cart = state.cart(c.me.id)
            env(mapOf(
                "lines" to cart.map { lineView(it) }, "subtotal" to q.gross, "amazing" to q.amazing, "discount" to q.discount,
                "discount_id" to q.discountRef?.id, "shipping" to q.shipping, "payable" to q.payable,
                "quantity" to cart.sumOf { it.quantity }, "weight" to cart.sumOf { weightOf(it) },
                "address_id" to addressId, "shipment_id" to shipmentId,
            ))
        }
        on("POST", "checkout/discount/preview") { c ->
            val code = c.json().str("code")
            val net = state.cart(c.me.id).sumOf { state.findPrice(it.priceId)!!.second.net * it.quantity }
            val (d, amount) = discountFor(code, net) ?: fail(422, "INVALID_DISCOUNT_CODE", "کد تخفیف را وارد کنید")
            env(mapOf("discount_id" to d.id, "code" to d.code, "percent" to d.percent, "discount" to amount))
        }
        on("POST", "orders") { c ->
            val body = c.json()
            val q = quote(c.me, body.long("address_id"), body.long("shipment_id"), body.str("discount_code"))
            val lines = state.cart(c.me.id).map { it to state.findPrice(it.priceId)!! }
            lines.firstOrNull { (line, pp) -> line.quantity > pp.second.stock }?.let { (line, pp) ->
                fail(422, "INSUFFICIENT_STOCK", "موجودی ${pp.first.faName} کافی نیست", "price_id" to line.priceId, "available" to pp.second.stock)
            }
            val id = state.nextId()
            val order = Order(
                id, c.me.id, "GK-$id", body.int("address_id")!!, body.int("shipment_id")!!, q.discountRef?.id,
                lines.map { (line, pp) ->
                    pp.second.stock -= line.quantity
                    OrderItem(state.nextId(), line.priceId, pp.first.id, pp.first.faName, line.quantity, pp.second.net, pp.second.net * line.quantity)
                }.toMutableList(),
                q.gross, q.amazing, q.discount, q.shipping, q.payable, "unpaid", later(state.config.reserveMinutes), now(),
            )
            state.orders += order
            env(orderView(order), "سفارش ثبت شد")
        }
        on("GET", "orders") { c -> env(state.orders.filter { it.userId == c.me.id }.sortedByDescending { it.id }.map { orderView(it, withItems = false) }) }
        on("GET", "orders/{id}") { c -> env(orderView(order(c.me, c.id()))) }
        on("POST", "orders/{id}/pay") { c ->
            val o = order(c.me, c.id())
            if (o.statusPayment != "unpaid") fail(409, "ORDER_NOT_PAYABLE", "این سفارش قابل پرداخت نیست", "status_payment" to o.statusPayment)
            val body = c.json()
            val (units, _, rial) = salavatSplit(c.me, o.amountRial, body.bool("use_salavat") ?: true)
            when (body.str("source")) {
                "wallet" -> {
                    requirePinToken(c)
                    if (c.me.rialBalance < rial)
                        fail(422, "INSUFFICIENT_BALANCE", "موجودی کیف پول کافی نیست", "required" to rial, "balance" to c.me.rialBalance)
                    markPaid(o, c.me, units, rial)
                    env(mapOf("amount_rial" to rial, "salavat_units" to units, "status" to "paid", "status_payment" to o.statusPayment))
                }
                "gateway" -> {
                    if (rial == 0L) {
                        markPaid(o, c.me, units, 0)
                        return@on env(mapOf("amount_rial" to 0L, "salavat_units" to units, "status" to "paid", "status_payment" to o.statusPayment))
                    }
                    val id = state.nextId()
                    val payment = Payment(id, c.me.id, "order", o.id, rial, units, body.str("gateway") ?: "gateway", "PAY-$id", createdAt = now())
                    state.payments += payment
                    env(mapOf("payment_id" to id, "payment_url" to baseUrl + "gateway/$id", "amount_rial" to rial,
                        "salavat_units" to units, "status" to payment.status, "status_payment" to o.statusPayment))
                }
                else -> fail(422, "INVALID_SOURCE", "روش پرداخت نامعتبر است", "source" to body.str("source"))
            }
        }

        // ---- addresses
        fun saveAddress(c: Call, base: Address): Address {
            val body = c.json()
            val a = base.copy()
            body.str("transferee")?.let { a.transferee = it.trim() }
            body.str("mobile")?.let { a.mobile = it.trim() }
            body.str("nationalcode")?.let { a.nationalcode = it.trim() }
            body.int("city_id")?.let { a.cityId = it }
            body.int("parish_id")?.let { a.parishId = it }
            body.str("address")?.let { a.address = it.trim() }
            body.str("postal_code")?.let { a.postalCode = it.trim() }
            body.str("lat_long")?.let { a.latLong = it.trim() }
            val errors = listOfNotNull(
                ("transferee" to "required").takeIf { a.transferee.isNullOrBlank() },
                ("mobile" to "invalid").takeIf { !mobilePattern.matches(a.mobile.orEmpty()) },
                ("city_id" to "invalid").takeIf { state.cities.none { it.int("id") == a.cityId } },
                ("parish_id" to "invalid").takeIf { a.parishId != null && state.parishes.none { it.int("id") == a.parishId && it.int("city_id") == a.cityId } },
                ("address" to "required").takeIf { a.address.isNullOrBlank() },
            )
            if (errors.isNotEmpty()) fail(422, "VALIDATION_ERROR", "اطلاعات آدرس کامل نیست", *errors.toTypedArray())
            state.addresses.remove(base)
            state.addresses += a
            return a
        }
        on("GET", "addresses") { c -> env(state.addresses.filter { it.userId == c.me.id }.map { addressView(it) }) }
        on("POST", "addresses") { c ->
            val first = state.addresses.none { it.userId == c.me.id }
            env(addressView(saveAddress(c, Address(state.nextId().toInt(), c.me.id, isDefault = first))), "آدرس ذخیره شد")
        }
        on("PATCH", "addresses/{id}") { c -> env(addressView(saveAddress(c, address(c.me, c.id()))), "آدرس به‌روزرسانی شد") }
        on("DELETE", "addresses/{id}") { c ->
            val a = address(c.me, c.id())
            state.addresses.remove(a)
            if (a.isDefault) state.addresses.firstOrNull { it.userId == c.me.id }?.isDefault = true
            env(mapOf("deleted" to true))
        }
        on("POST", "addresses/{id}/default") { c ->
            val a = address(c.me, c.id())
            state.addresses.filter { it.userId == c.me.id }.forEach { it.isDefault = it === a }
            env(addressView(a))
        }

        // ---- wallet
        on("GET", "wallet") { env(walletView(it.me)) }
        on("GET", "wallet/transactions") { c ->
            val all = state.transactions.filter { t ->
                t.userId == c.me.id && (c.q("currency") ?: t.currency) == t.currency && (c.q("type") ?: t.type) == t.type &&
                    (c.q("status") ?: t.status) == t.status && t.createdAt.take(10) >= (c.q("from") ?: "") && t.createdAt.take(10) <= (c.q("to") ?: "~")
            }.sortedByDescending { it.id }
            val perPage = (c.q("per_page")?.toIntOrNull() ?: 20).coerceIn(1, 100)
            val page = (c.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            mapOf(
                "data" to all.drop((page - 1) * perPage).take(perPage).map { transactionView(it) },
                "meta" to mapOf("current_page" to page, "last_page" to maxOf(1, (all.size + perPage - 1) / perPage), "per_page" to perPage, "total" to all.size),
            )
        }
        on("POST", "wallet/charge") { c ->
            val body = c.json()
            val amount = body.long("amount") ?: 0
            if (amount < state.config.minCharge) fail(422, "AMOUNT_TOO_LOW", "حداقل مبلغ شارژ ${state.config.minCharge} ریال است", "min" to state.config.minCharge)
            if (amount > chargeRemaining(c.me)) fail(422, "DAILY_LIMIT_EXCEEDED", "از سقف شارژ روزانه بیشتر است", "remaining" to chargeRemaining(c.me))
            val id = state.nextId()
            val payment = Payment(id, c.me.id, "charge", null, amount, 0, body.str("gateway") ?: "gateway", "CHG-$id", createdAt = now())
            state.payments += payment
            env(mapOf("payment_id" to id, "reference_id" to payment.referenceId, "gateway" to payment.gateway,
                "payment_url" to baseUrl + "gateway/$id", "status" to payment.status))
        }
        on("GET", "wallet/charge/{id}/status") { c ->
            val p = state.payments.firstOrNull { it.id == c.id() && it.userId == c.me.id && it.purpose == "charge" }
                ?: fail(404, "PAYMENT_NOT_FOUND", "پرداخت یافت نشد")
            env(mapOf("payment_id" to p.id, "status" to p.status, "amount" to p.amount, "gateway_reference" to p.gatewayReference,
                "credited" to p.credited, "created_at" to p.createdAt, "paid_at" to p.paidAt))
        }
        on("POST", "wallet/pin/set") { c ->
            if (c.me.pin != null) fail(409, "PIN_ALREADY_SET", "رمز کیف پول قبلاً تعیین شده است")
            c.me.pin = checkPin(c.json().str("pin"))
            env(mapOf("has_pin" to true), "رمز کیف پول تعیین شد")
        }
        on("POST", "wallet/pin/verify") { c ->
            val pin = c.me.pin ?: fail(422, "PIN_NOT_SET", "ابتدا رمز کیف پول را تعیین کنید")
            if (c.json().str("pin") != pin) fail(422, "INVALID_PIN", "رمز کیف پول نادرست است")
            val token = UUID.randomUUID().toString()
            state.pinTokens[token] = PinToken(c.me.id, later(state.config.pinTokenMinutes))
            env(mapOf("pin_token" to token, "expires_at" to state.pinTokens.getValue(token).expiresAt))
        }
        on("POST", "wallet/pin/reset/request") { c ->
            state.pinResetCodes[c.me.id] = sendSms(c.me.mobile, "wallet PIN reset code")
            env(mapOf("sent" to true), "کد بازیابی ارسال شد")
        }
        on("POST", "wallet/pin/reset") { c ->
            val body = c.json()
            if (body.str("code")?.trim().let { it == null || it != state.pinResetCodes[c.me.id] }) fail(422, "INVALID_CODE", "کد بازیابی نادرست است")
            c.me.pin = checkPin(body.str("new_pin"))
            state.pinResetCodes.remove(c.me.id)
            env(mapOf("has_pin" to true), "رمز کیف پول تغییر کرد")
        }
        on("POST", "wallet/transfer") { c ->
            requirePinToken(c)
            val body = c.json()
            val receiver = state.user(body.long("receiver_user_id"))?.takeIf { it !== c.me }
                ?: fail(422, "INVALID_RECEIVER", "گیرنده نامعتبر است")
            val currency = body.str("currency")?.takeIf { it == "rial" || it == "salavat" } ?: fail(422, "INVALID_CURRENCY", "واحد نامعتبر است")
            val amount = body.long("amount")?.takeIf { it > 0 } ?: fail(422, "INVALID_AMOUNT", "مبلغ نامعتبر است")
            val balance = if (currency == "rial") c.me.rialBalance else c.me.salavatBalance
            if (amount > balance) fail(422, "INSUFFICIENT_BALANCE", "موجودی کافی نیست", "balance" to balance)
            if (currency == "salavat" && amount > salavatTransferRemaining(c.me))
                fail(422, "DAILY_LIMIT_EXCEEDED", "از سقف انتقال روزانه بیشتر است", "remaining" to salavatTransferRemaining(c.me))
            val id = state.nextId()
            record(c.me, "transfer_out", currency, amount, "TR-$id", receiver.id)
            record(receiver, "transfer_in", currency, amount, "TR-$id", c.me.id)
            notify(receiver.id, "wallet_transaction", "انتقال دریافتی", "$amount ${if (currency == "rial") "ریال" else "صلوات"} از ${c.me.fullName}", "gazekala://wallet")
            env(mapOf("transfer_id" to id, "currency" to currency, "amount" to amount, "status" to "completed"))
        }
        on("GET", "wallet/receiver/search") { c ->
            val q = c.q("q")?.trim().orEmpty()
            val others = state.users.filter { it !== c.me }
            val found = others.firstOrNull { it.mobile == q }
                ?: others.firstOrNull { q.length >= 4 && (it.mobile.contains(q) || it.fullName.contains(q, ignoreCase = true)) }
                ?: fail(404, "RECEIVER_NOT_FOUND", "کاربری یافت نشد")
            env(receiverView(found))
        }
        on("GET", "wallet/qr/me") { c ->
            val token = state.qrTokens.entries.firstOrNull { it.value == c.me.id }?.key
                ?: "GKQR-${UUID.randomUUID()}".also { state.qrTokens[it] = c.me.id }
            env(mapOf("qr_token" to token))
        }
        on("POST", "wallet/qr/resolve") { c ->
            env(receiverView(state.user(state.qrTokens[c.json().str("qr_token")?.trim()]) ?: fail(404, "QR_NOT_FOUND", "کد QR معتبر نیست")))
        }
        on("POST", "wallet/checkout/quote") { c ->
            val o = order(c.me, c.json().long("order_id") ?: 0)
            val (units, salavatRial, rial) = salavatSplit(c.me, o.amountRial, true)
            env(mapOf("order_id" to o.id, "order_amount_rial" to o.amountRial, "salavat_units" to units, "salavat_rial" to salavatRial,
                "rial_portion" to rial, "sufficient" to (c.me.rialBalance >= rial), "wallet_rial_balance" to c.me.rialBalance))
        }

        // ---- activities and notifications
        on("GET", "activities/ongoing") { c ->
            val orders = state.orders.filter {
                it.userId == c.me.id && (it.statusPayment == "unpaid" || (it.statusPayment == "paid" && it.deliveryStatus !in setOf("delivered", "cancelled")))
            }.sortedByDescending { it.id }.map {
                mapOf("type" to "order", "id" to it.id, "uniqid" to it.uniqid, "delivery_status" to it.deliveryStatus,
                    "quantity_item" to it.items.sumOf { i -> i.quantity }, "delivery_eta" to it.deliveryEta)
            }
            val operations = state.participations.filter { it.userId == c.me.id && it.status != "approved" }.mapNotNull { p ->
                val op = state.operations.first { it.id == p.operationId }.takeIf { operationStatus(it) == "active" } ?: return@mapNotNull null
                mapOf("type" to "operation", "id" to op.id, "title" to op.title, "participation_status" to p.status,
                    "progress_percent" to op.targetCount?.takeIf { it > 0 }?.let { op.currentCount * 100 / it },
                    "reward_amount" to op.rewardAmount, "ends_at" to op.endAt)
            }
            env(orders + operations)
        }
        on("GET", "notifications") { c ->
            val limit = (c.q("limit")?.toIntOrNull() ?: 20).coerceIn(1, 50)
            val all = state.notifications.filter { it.userId == c.me.id && it.id < (c.q("cursor")?.toLongOrNull() ?: Long.MAX_VALUE) }
                .sortedByDescending { it.id }
            val page = all.take(limit)
            env(mapOf("items" to page.map { notificationView(it) }, "next_cursor" to page.lastOrNull()?.id?.toString()?.takeIf { all.size > limit }))
        }
        on("GET", "notifications/unread-count") { c -> env(mapOf("count" to state.notifications.count { it.userId == c.me.id && !it.isRead })) }
        on("POST", "notifications/{id}/read") { c ->
            val n = state.notifications.firstOrNull { it.id == c.id() && it.userId == c.me.id } ?: fail(404, "NOTIFICATION_NOT_FOUND", "اعلان یافت نشد")
            n.isRead = true
            env(notificationView(n))
        }
        on("POST", "notifications/read-all") { c ->
            val unread = state.notifications.filter { it.userId == c.me.id && !it.isRead }
            unread.forEach { it.isRead = true }
            env(mapOf("updated" to unread.size))
        }

        // ---- operations
        on("GET", "operations") { c ->
            env(state.operations.filter { op ->
                visible(op, c.me) && (c.q("scope") ?: op.scope) == op.scope && (c.q("status") ?: operationStatus(op)) == operationStatus(op) &&
                    (c.q("campaign_id")?.toLongOrNull() ?: op.campaignId) == op.campaignId
            }.map { operationView(it, c.me) })
        }
        on("GET", "operations/{id}") { c ->
            val op = visibleOperation(c)
            val part = participation(op, c.me)
            env(mapOf(
                "operation" to operationView(op, c.me), "participation" to participationView(part),
                "open_submission" to state.submissions.lastOrNull { it.participationId == part?.id && it.status == "pending_peer_confirm" }?.let { submissionView(it) },
            ))
        }
        on("POST", "operations/{id}/join") { c ->
            val op = visibleOperation(c)
            if (operationStatus(op) != "active") fail(422, "OPERATION_NOT_ACTIVE", "این عملیات فعال نیست")
            val part = participation(op, c.me) ?: Participation(state.nextId(), op.id, c.me.id).also { state.participations += it }
            env(mapOf("participation_id" to part.id, "contributed_value" to part.contributedValue))
        }
        on("POST", "operations/{id}/submit") { c ->
            val op = visibleOperation(c)
            val part = participation(op, c.me) ?: fail(422, "NOT_JOINED", "ابتدا به این عملیات بپیوندید")
            if (operationStatus(op) != "active") fail(422, "OPERATION_NOT_ACTIVE", "این عملیات فعال نیست")
            if (state.submissions.any { it.participationId == part.id && it.status == "pending_peer_confirm" })
                fail(409, "SUBMISSION_PENDING", "مشارکت قبلی شما در انتظار تأیید است")
            if (op.metricType == "done" && part.status == "approved") fail(409, "ALREADY_DONE", "این عملیات را انجام داده‌اید")
            val body = c.json()
            val value = body.int("value") ?: 0
            val max = if (op.metricType == "done") 1 else op.maxPerSubmit ?: Int.MAX_VALUE
            if (value !in 1..max) fail(422, "INVALID_VALUE", "مقدار باید بین ۱ و $max باشد", "max" to max)
            val s = Submission(state.nextId(), part.id, op.id, c.me.id, value, "pending_peer_confirm", requestedAt = now())
            if (op.confirmationMode == "peer") {
                val peer = state.user(body.long("peer_confirmer_user_id"))?.takeIf { it !== c.me }
                    ?: fail(422, "INVALID_PEER", "تأییدکننده را انتخاب کنید")
                s.peerConfirmerUserId = peer.id
                part.status = "pending_peer_confirm"
                part.peerConfirmerUserId = peer.id
                state.submissions += s
                notify(peer.id, "operation", "درخواست تأیید", "${c.me.fullName} برای «${op.title}» منتظر تأیید شماست.", "gazekala://operation-confirmations")
            } else {
                state.submissions += s
                approve(s)
            }
            env(submissionView(s))
        }
        on("GET", "operation-confirmations/pending") { c ->
            env(state.submissions.filter { it.peerConfirmerUserId == c.me.id && it.status == "pending_peer_confirm" }.map { submissionView(it) })
        }
        on("POST", "operation-confirmations/{submissionId}/approve") { c -> pendingFor(c).also { approve(it) }.let { env(submissionView(it)) } }
        on("POST", "operation-confirmations/{submissionId}/reject") { c ->
            val s = pendingFor(c)
            s.status = "rejected"
            s.respondedAt = now()
            s.rejectionReason = "رد توسط تأییدکننده"
            state.participations.first { it.id == s.participationId }.apply { status = "rejected"; consecutiveRejections++ }
            notify(s.userId, "operation", "مشارکت شما رد شد", "تأییدکننده مشارکت شما را رد کرد.", "gazekala://operation/${s.operationId}")
            env(submissionView(s))
        }
    }

    companion object {
        /** Multipart part of user/update_profile -> key of the profile JSON. */
        private val PROFILE_PARTS = mapOf(
            "name" to "name", "family" to "family", "nationalcode" to "nationalcode", "phone" to "phone",
            "address" to "address", "state" to "state_id", "city" to "city_id", "sex" to "sex", "birthday" to "birthday",
        )
        private val NUMERIC_PARTS = setOf("state", "city", "sex")

        /** Starts on [port] (0: a free one) at 127.0.0.1 with fresh state from stubs/backend/seed.json. */
        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
            val server = BackendServer(http, BackendState.load())
            http.createContext("/") { server.serve(it) }
            // A thread a call, so that a reply held back ([BackendState.held]) keeps no other waiting.
            http.executor = java.util.concurrent.Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            http.start()
            return server
        }
    }
}

fun main(args: Array<String>) {
    val server = BackendServer.start(args.firstOrNull()?.toIntOrNull() ?: 8080)
    println("Backend stand-in at ${server.baseUrl} (media ${server.mediaBaseUrl})")
}
