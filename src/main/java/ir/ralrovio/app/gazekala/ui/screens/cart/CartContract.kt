/*
 * Builds a cart line key from product id and price id, e.g. "p1_9".
 */
package ir.ralrovio.app.gazekala.ui.screens.cart

import ir.ralrovio.app.gazekala.domain.model.CartItem

fun lineKey(item: CartItem): String = "${item.productId}_${item.priceId}"
