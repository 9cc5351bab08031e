/*
 * Holds one product's detail data for display: pricing, stock, purity scoring, media, documents,
 * reviews, and related product lists built from ProductUiModel.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

import ir.ralrovio.app.gazekala.ui.model.ProductUiModel

/**
 * As a data class, equality and copy cover every constructor property; the nullable price fields
 * may be absent.
 */
data class ProductDetailUiModel(
    val id: String,
    val title: String,
    val code: String,
    val description: String,
    val importantNote: String,
    val price: Long,
    val oldPrice: Long?,
    val discountPercent: Int?,
    val stock: Int,
    val priceId: Int?,
    val maxAllowToCart: Int?,
    val weight: String,
    val viewCount: Int,
    val purityPercentage: Int,
    val purityCriteria: List<PurityCriterionUiModel>,
    val images: List<String>,
    val groups: List<String>,
    val attributes: List<ProductAttributeUiModel>,
    val documents: List<DocumentUiModel>,
    val reviews: List<ReviewUiModel>,
    val similarProducts: List<ProductUiModel>,
    val cleanAlternatives: List<ProductUiModel>,
    val uncleanAlternatives: List<ProductUiModel>
)
