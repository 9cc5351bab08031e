/*
 * Groups nine string constants, each equal to its own name, for comparing error code strings
 * against fixed values. Being const val, they are inlined at every use site.
 */
package ir.ralrovio.app.gazekala.domain.utils

object ShopErrorCode {
    const val PIN_REQUIRED = "PIN_REQUIRED"
    const val ADDRESS_NOT_FOUND = "ADDRESS_NOT_FOUND"
    const val CART_EMPTY = "CART_EMPTY"
    const val INSUFFICIENT_BALANCE = "INSUFFICIENT_BALANCE"
    const val INSUFFICIENT_STOCK = "INSUFFICIENT_STOCK"
    const val DISCOUNT_NOT_APPLICABLE = "DISCOUNT_NOT_APPLICABLE"
    const val DISCOUNT_USAGE_EXCEEDED = "DISCOUNT_USAGE_EXCEEDED"
    const val MAX_PER_CART_EXCEEDED = "MAX_PER_CART_EXCEEDED"
    const val ORDER_EXPIRED = "ORDER_EXPIRED"
}
