/*
 * Holds one document's display fields; fileSize is text, not a number.
 */
package ir.ralrovio.app.gazekala.ui.screens.product_detail

data class DocumentUiModel(
    val id: String,
    val title: String,
    val fileUrl: String,
    val fileSize: String
)
