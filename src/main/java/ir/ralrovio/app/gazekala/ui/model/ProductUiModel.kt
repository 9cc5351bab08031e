/*
 * Immutable product data for display: a current price, optional old price, discount, purity and
 * price id, plus rating, seller and flags.
 */
package ir.ralrovio.app.gazekala.ui.model

data class ProductUiModel(
    val id: String,
    val title: String,
    val imageUrl: String,
    val price: Long,
    val oldPrice: Long? = null,
    val discountPercent: Int? = null,
    val rating: Double = 0.0,
    val sellerName: String = "",
    val isAvailable: Boolean = true,
    val isFavorite: Boolean = false,
    val purityPercent: Int? = null,
    val priceId: Int? = null
)
