/*
 * Cart items, paired with a flag that tells whether reading them failed.
 */
package ir.ralrovio.app.gazekala.data.local

import ir.ralrovio.app.gazekala.domain.model.CartItem

data class CartSnapshot(
    val items: List<CartItem>,
    val readFailed: Boolean,
)
