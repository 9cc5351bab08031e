package ir.ralrovio.app.gazekala.ui.screens.product_detail

import androidx.core.text.HtmlCompat

import ir.ralrovio.app.gazekala.data.remote.dto.market.CommentDto
import ir.ralrovio.app.gazekala.util.JalaliDateFormatter

/**
 * Null fields become empty text or a 0.0 rating. The date tries date, then createdAt, then falls
 * back to the raw date text.
 */
private fun CommentDto.toReviewUiModel(): ReviewUiModel = ReviewUiModel(
    id = id?.toString().orEmpty(),
    userName = (user?.name.orEmpty() + (user?.family ?: "")),
    comment = body?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() }.orEmpty(),
    rating = this.suggested?.toDouble() ?: 0.0,
    date = JalaliDateFormatter.dateFromApi(this.date)
        ?: JalaliDateFormatter.dateFromApi(this.createdAt)
        ?: this.date.orEmpty()
)
