package ir.ralrovio.app.gazekala.domain.model

/** One line of an order (a product and how many were ordered). */
data class OrderLine(
    val productId: String,
    val productName: String,
    val quantity: Int,
    val unitPrice: Long,
    val lineTotal: Long,
)
