/*
 * Extension functions that turn remote DTOs for cart lines, addresses, shipping, discounts, quotes
 * and orders into domain models, mostly by copying fields one to one with defaults for missing
 * values. Nullable strings mostly become empty strings, and a missing payment status becomes
 * "unpaid", so callers never get null there. The cart mapper is the only one that reads earlier
 * state: it takes the CartItem already held and keeps its values wherever the server line leaves
 * them null. Order detail maps its item list through the OrderItemDto mapper, and both order
 * mappers convert the raw delivery status with DeliveryStatus.fromApi.
 */
package ir.ralrovio.app.gazekala.data.mapper

import ir.ralrovio.app.gazekala.data.remote.dto.AddressDto
import ir.ralrovio.app.gazekala.data.remote.dto.CartLineDto
import ir.ralrovio.app.gazekala.data.remote.dto.DiscountPreviewDto
import ir.ralrovio.app.gazekala.data.remote.dto.OrderDto
import ir.ralrovio.app.gazekala.data.remote.dto.OrderItemDto
import ir.ralrovio.app.gazekala.data.remote.dto.OrderQuoteDto
import ir.ralrovio.app.gazekala.data.remote.dto.OrderSummaryDto
import ir.ralrovio.app.gazekala.data.remote.dto.ShippingMethodDto
import ir.ralrovio.app.gazekala.data.remote.dto.WalletCheckoutQuoteResponse
import ir.ralrovio.app.gazekala.domain.model.AppliedDiscount
import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.domain.model.DeliveryStatus
import ir.ralrovio.app.gazekala.domain.model.OrderDetail
import ir.ralrovio.app.gazekala.domain.model.OrderLine
import ir.ralrovio.app.gazekala.domain.model.OrderPriceQuote
import ir.ralrovio.app.gazekala.domain.model.OrderSummary
import ir.ralrovio.app.gazekala.domain.model.PlacedOrder
import ir.ralrovio.app.gazekala.domain.model.ShippingMethod
import ir.ralrovio.app.gazekala.domain.model.UserAddress
import ir.ralrovio.app.gazekala.domain.model.WalletPaymentQuote

/**
 * Merges a server cart line into the CartItem already held, if there is one, and server values win
 * when present. imageUrl and weight come only from previous, so when previous is null they end up
 * empty and null.
 */
fun CartLineDto.toCartItem(previous: CartItem?): CartItem {
    // Old unit price is rebuilt from the line discount spread over the quantity
    val hasLineDiscount = lineDiscount > 0 && quantity > 0
    return CartItem(
        productId = productId?.toString() ?: previous?.productId.orEmpty(),
        priceId = priceId ?: previous?.priceId,
        title = productName?.takeIf { it.isNotBlank() } ?: previous?.title.orEmpty(),
        imageUrl = previous?.imageUrl.orEmpty(),
        unitPrice = unitPrice,
        oldUnitPrice = if (hasLineDiscount) unitPrice + lineDiscount / quantity else previous?.oldUnitPrice,
        quantity = quantity,
        stock = available ?: previous?.stock,
        maxAllowToCart = maxAllowToCart ?: previous?.maxAllowToCart,
        weight = previous?.weight,
        cartId = cartId,
    )
}

fun AddressDto.toDomain() = UserAddress(
    id = id,
    transferee = transferee.orEmpty(),
    mobile = mobile.orEmpty(),
    nationalCode = nationalCode,
    cityId = cityId,
    cityName = cityName,
    parishId = parishId,
    address = address.orEmpty(),
    postalCode = postalCode,
    isDefault = isDefault,
)

fun ShippingMethodDto.toDomain() = ShippingMethod(
    shipmentId = shipmentId,
    name = name.orEmpty(),
    slug = slug,
    cost = cost,
    payOnDelivery = payOnDelivery,
)

/**
 * The code echoed by the server is preferred, and a null or blank one falls back to the code the
 * caller requested.
 */
fun DiscountPreviewDto.toDomain(requestedCode: String) = AppliedDiscount(
    discountId = discountId,
    code = this.code?.takeIf { it.isNotBlank() } ?: requestedCode,
    percent = percent,
    amount = discount,
)

fun OrderQuoteDto.toDomain() = OrderPriceQuote(
    subtotal = subtotal,
    amazing = amazing,
    discount = discount,
    discountId = discountId,
    shipping = shipping,
    payable = payable,
    quantity = quantity,
    addressId = addressId,
    shipmentId = shipmentId,
)

fun OrderDto.toPlacedOrder() = PlacedOrder(
    orderId = id,
    uniqid = uniqid.orEmpty(),
    amount = amount,
    remainingOrderPrice = remainingOrderPrice,
    quantityItem = quantityItem,
    statusPayment = statusPayment ?: "unpaid",
    reservedUntil = reservedUntil,
)

/**
 * The fields are renamed to domain terms, and payableFromWallet copies the server's sufficient
 * flag.
 */
fun WalletCheckoutQuoteResponse.toWalletPaymentQuote() = WalletPaymentQuote(
    orderTotal = orderAmountRial,
    salavatApplied = salavatRial,
    salavatUnits = salavatUnits,
    rialPayable = rialPortion,
    walletRialBalance = walletRialBalance,
    payableFromWallet = sufficient,
)

/**
 * Unlike the OrderDto mappers, a blank status also becomes "unpaid" here, not only a null one.
 */
fun OrderSummaryDto.toDomain() = OrderSummary(
    orderId = id,
    uniqid = uniqid.orEmpty(),
    amount = amount,
    remainingOrderPrice = remainingOrderPrice,
    statusPayment = statusPayment?.takeIf { it.isNotBlank() } ?: "unpaid",
    reservedUntil = reservedUntil,
    createdAt = createdAt,
    deliveryStatus = DeliveryStatus.fromApi(deliveryStatus),
    deliveryEta = deliveryEta,
)

fun OrderDto.toOrderDetail() = OrderDetail(
    orderId = id,
    uniqid = uniqid.orEmpty(),
    grossAmount = amountGrossOrder,
    amazing = amazing,
    discount = discount,
    shipping = shipping,
    amount = amount,
    remainingOrderPrice = remainingOrderPrice,
    quantityItem = quantityItem,
    statusPayment = statusPayment ?: "unpaid",
    reservedUntil = reservedUntil,
    items = items.orEmpty().map { it.toDomain() },
    createdAt = createdAt,
    deliveryStatus = DeliveryStatus.fromApi(deliveryStatus),
    deliveryEta = deliveryEta,
)

fun OrderItemDto.toDomain(): OrderLine {
    val qty = quantity
    // A positive lineTotal from the server is used as is, while zero or below is recomputed; for
    // example, unitPrice 500 times quantity 2 gives 1000.
    val line = if (lineTotal > 0L) lineTotal else unitPrice * qty
    return OrderLine(
        productId = productId?.toString().orEmpty(),
        productName = productName.orEmpty(),
        quantity = qty,
        unitPrice = unitPrice,
        lineTotal = line,
    )
}
