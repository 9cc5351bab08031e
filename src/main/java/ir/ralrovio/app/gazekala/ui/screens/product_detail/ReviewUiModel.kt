/*
 * One review as shown on screen, with its rating and formatted date.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

data class ReviewUiModel(
    val id: String,
    val userName: String,
    val comment: String,
    val rating: Double,
    val date: String
)
