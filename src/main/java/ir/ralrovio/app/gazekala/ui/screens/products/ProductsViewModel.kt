package ir.ralrovio.app.gazekala.ui.screens.products

import ir.ralrovio.app.gazekala.domain.model.CartItem
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

/** Snapshot → the cart write-model. The fields after quantity stay null. */
internal fun ProductUiModel.toCartItem(priceId: Int): CartItem = CartItem(
    productId = id,
    priceId = priceId,
    title = title,
    imageUrl = imageUrl,
    price = price,
    oldPrice = oldPrice,
    quantity = 1,
    null,
    null,
    null,
)
