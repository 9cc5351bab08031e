package ir.ralrovio.app.gazekala.ui.mapper

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver
import ir.ralrovio.app.gazekala.data.remote.dto.market.AiFaqDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.CategoryDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.ProductDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.SliderDto
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.category.CategoryUiItem
import ir.ralrovio.app.gazekala.ui.screens.home.model.HomeBanner

/**
 * Mappers from remote market DTOs to the UI models. Each mapper takes a
 * [MediaUrlResolver] as an explicit argument to resolve image URLs.
 */

fun CategoryDto.toUiItem(mediaUrlResolver: MediaUrlResolver): CategoryUiItem =
    CategoryUiItem(
        id = id,
        name = name.orEmpty().ifBlank { title.orEmpty() },
        imageUrl = mediaUrlResolver.resolve(image),
    )

/**
 * Maps a [ProductDto] to the UI model. A missing or non-positive price becomes 0;
 * old price and discount are kept only when a price exists. Availability comes
 * from in_stock, otherwise status 0 marks the product unavailable.
 */
fun ProductDto.toUiModel(mediaUrlResolver: MediaUrlResolver): ProductUiModel {
    // A price of zero or less counts as missing. For example, a price of -5 gives price 0
    // and drops both oldPrice and discount.
    val current = price?.takeIf { it > 0L }
    // oldPrice is kept only when it is above the current price, for example 120 over 100. Discount
    // is kept only in 1..99. The like count is capped at 5, and negatives become 0.0. With neither
    // inStock nor status set, the product counts as available.
    return ProductUiModel(
        id = id.toString(),
        title = faName.orEmpty().ifBlank { enName.orEmpty() },
        imageUrl = mediaUrlResolver.resolve(image),
        price = current ?: 0L,
        oldPrice = oldPrice?.takeIf { current != null && it > current },
        discountPercent = discountPercent?.takeIf { current != null && it in 1..99 },
        rating = (like ?: 0).coerceAtMost(5).toDouble().takeIf { it > 0.0 } ?: 0.0,
        sellerName = "",
        isAvailable = inStock ?: (status != 0),
        isFavorite = false,
        purityPercent = resolvedPurityPercent,
        priceId = priceId,
    )
}

/**
 * Order and size are kept, and an empty list maps to an empty list.
 */
fun List<ProductDto>.toUiModel(mediaUrlResolver: MediaUrlResolver): List<ProductUiModel> =
    map { it.toUiModel(mediaUrlResolver) }

/**
 * Maps a [SliderDto] to the home feed's [HomeBanner] carousel model. The title
 * falls back to the name, and the link falls back to the url.
 */
fun SliderDto.toHomeBanner(mediaUrlResolver: MediaUrlResolver): HomeBanner =
    HomeBanner(
        id = (id ?: 0).toString(),
        title = title.orEmpty().ifBlank { name.orEmpty() },
        imageUrl = mediaUrlResolver.resolve(image),
        deeplink = link.orEmpty().ifBlank { url },
    )

/**
 * FAQ question/answer text: each field prefers its main key and falls back to
 * the alternative one; absent text becomes "".
 */
fun AiFaqDto.questionText(): String = question.orEmpty().ifBlank { title.orEmpty() }

/**
 * Blank text, not only null, triggers the fallback. If both are blank, the blank fallback is
 * returned unchanged.
 */
fun AiFaqDto.answerText(): String = answer.orEmpty().ifBlank { text.orEmpty() }
