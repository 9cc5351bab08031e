/*
 * A product's id, name, image location and rating, as one value.
 */
package ir.ralrovio.app.gazekala.domain.model

data class Product(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val rating: Double,
)
