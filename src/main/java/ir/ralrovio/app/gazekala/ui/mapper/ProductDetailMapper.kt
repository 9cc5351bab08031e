package ir.ralrovio.app.gazekala.ui.mapper

import androidx.core.text.HtmlCompat

import ir.ralrovio.app.gazekala.data.remote.MediaUrlResolver
import ir.ralrovio.app.gazekala.data.remote.dto.market.ProductAttributeDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.ProductDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.ProductPriceDto
import ir.ralrovio.app.gazekala.data.remote.dto.market.SingleProductResponseDto
import ir.ralrovio.app.gazekala.ui.model.ProductUiModel
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductAttributeUiModel
import ir.ralrovio.app.gazekala.ui.screens.product_detail.ProductDetailUiModel
import ir.ralrovio.app.gazekala.ui.screens.product_detail.PurityCriterionUiModel
import ir.ralrovio.app.gazekala.ui.screens.product_detail.PurityStatus
import ir.ralrovio.app.gazekala.ui.screens.product_detail.purityStatusOf

/**
 * Maps the raw [SingleProductResponseDto] into a [ProductDetailUiModel].
 *
 * The API can hand back multiple price rows per product. We surface the
 * *primary* active one (`status == 1`), falling back to the first row.
 *
 * Returns null when the DTO has no product.
 */
fun SingleProductResponseDto.toDetailUiModel(
    mediaUrlResolver: MediaUrlResolver,
): ProductDetailUiModel? {
    val productDto = product ?: return null
    val price = prices.primaryPrice()

    val imageUrl = mediaUrlResolver.resolve(productDto.image)
    val similar = similarities?.data.orEmpty().map { toSimilarUiModel(it, mediaUrlResolver) }
    // A blank resolved URL leaves the gallery empty rather than holding an empty entry.
    val gallery = listOfNotNull(imageUrl.ifBlank { null })

    val breadcrumb = groups.orEmpty().mapNotNull { it.name?.takeIf(String::isNotBlank) }

    val effectivePrice = price?.effectivePrice() ?: 0L
    val original = price?.oldPrice()
    val discountPercent = price?.discountPercent?.takeIf { it > 0 }

    // A missing purity value is shown as 0.
    val purityPercent = productDto.resolvedPurityPercent ?: 0

    return ProductDetailUiModel(
        id = productDto.id.toString(),
        title = productDto.faName.orEmpty().ifBlank { productDto.enName.orEmpty() },
        code = productDto.code.orEmpty(),
        description = productDto.description.orEmpty().stripHtml(),
        importantNote = productDto.important.orEmpty().stripHtml(),
        price = effectivePrice,
        oldPrice = original,
        discountPercent = discountPercent,
        stock = price?.stock ?: 0,
        priceId = price?.id,
        maxAllowToCart = price?.maxAllowToCart,
        weight = productDto.weight.orEmpty().ifBlank { price?.weight ?: "" },
        viewCount = productDto.view ?: 0,
        purityPercentage = purityPercent,
        purityCriteria = clean.orEmpty().mapNotNull { criterion ->
            val label = criterion.name?.trim()?.takeIf(String::isNotBlank) ?: return@mapNotNull null
            // Criteria with a blank name are skipped. A missing or non-numeric percent becomes
            // percentage 0.
            PurityCriterionUiModel(
                label = label,
                percentage = criterion.percent?.toIntOrNull() ?: 0,
            )
        },
        images = gallery,
        groups = breadcrumb,
        attributes = attributes.toAttributeUiModels(),
        documents = emptyList(),
        reviews = emptyList(),
        similarProducts = similar,
        cleanAlternatives = similar.filter { it.isClean() },
        uncleanAlternatives = similar.filter { it.purityPercent != null && !it.isClean() },
    )
}

/**
 * A null or empty list gives null. Otherwise the first row with status 1 wins, falling back to the
 * first row.
 */
private fun List<ProductPriceDto>?.primaryPrice(): ProductPriceDto? =
    this?.firstOrNull { it.status == 1 } ?: this?.firstOrNull()

/**
 * Takes the first non-null of totalPrice, price and netPrice. With all three missing the price is
 * 0.
 */
private fun ProductPriceDto.effectivePrice(): Long =
    totalPrice ?: price ?: netPrice ?: 0L

private fun ProductPriceDto.oldPrice(): Long? {
    val base = effectivePrice()
    val discount = discountPercent ?: 0
    // Missing, zero or negative discounts give no old price. Excluding 100 and above keeps the
    // divisor positive.
    if (discount <= 0 || discount >= 100) return null
    // Integer division recovers the pre-discount price, e.g. base 80000 at 20% gives 80000 * 100 /
    // 80 = 100000. The result rounds down, so a tiny base can yield a value that is not above
    // base; that case returns null.
    val original = (base * 100) / (100 - discount)
    return original.takeIf { it > base }
}

/**
 * Converts the raw API attribute rows into grouped UI models. The backend
 * sends one row *per value*, so rows sharing a name are merged under a
 * single heading.
 *
 * Rules:
 *  - drop rows with blank name or blank value,
 *  - group rows by trimmed name, preserving the order in which each name
 *    first appeared,
 *  - trim values and skip duplicates within a group while keeping the first
 *    occurrence's relative order.
 */
private fun List<ProductAttributeDto>?.toAttributeUiModels(): List<ProductAttributeUiModel> {
    // groupBy keeps keys in first-appearance order. The filter has already removed rows with null
    // names, which the `!!` below relies on.
    val rows = orEmpty()
        .asSequence()
        .filter { !it.name.isNullOrBlank() && !it.value.isNullOrBlank() }
        .groupBy { it.name!!.trim() }
    return rows.map { (name, group) ->
        ProductAttributeUiModel(
            name = name,
            values = group.mapNotNull { it.value?.trim() }.distinct(),
        )
    }
}

/**
 * Maps a related product; when the DTO has no `inStock` value, the product
 * counts as in stock if its `status == 1`.
 */
private fun toSimilarUiModel(
    dto: ProductDto,
    mediaUrlResolver: MediaUrlResolver,
): ProductUiModel =
    dto.toUiModel(mediaUrlResolver).copy(
        rating = 0.0,
        isAvailable = dto.inStock ?: (dto.status == 1),
    )

/** A product is "Clean" when its purity percentage maps to [PurityStatus.CLEAN]. */
private fun ProductUiModel.isClean(): Boolean =
    purityPercent?.let { purityStatusOf(it) == PurityStatus.CLEAN } ?: false

/**
 * Compact mode plus trim drops the leading and trailing blank lines left by block tags.
 */
private fun String.stripHtml(): String =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
        .toString()
        .trim()
