package ir.ralrovio.app.gazekala.domain.model.jobnetwork

/**
 * One page of a cursor-paginated collection. [hasMore] is true while [nextCursor] is set.
 */
data class PagedResult<out T>(
    val items: List<T>,
    val nextCursor: String?,
    val totalCount: Int?,
) {
    /**
     * totalCount plays no part: a null cursor ends paging even if items is non-empty.
     */
    val hasMore: Boolean get() = nextCursor != null
}
